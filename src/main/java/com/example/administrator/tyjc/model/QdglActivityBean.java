/*
 * Four-string record with getters, setters and a toString; all fields start null and are stored
 * exactly as given.
 */
package com.example.administrator.tyjc.model;

public class QdglActivityBean {
    /**
     * A String rather than a boolean, so callers compare it as text and must allow for null.
     */
    private String flag;
    private String loginName;
    private String vipName;
    private String vipTypeSName;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints vipTypeSName before loginName and vipName, which differs from the declaration
        // order.
        return "QdglActivityBean{" +
                "flag='" + flag + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", vipName='" + vipName + '\'' +
                '}';
    }

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}

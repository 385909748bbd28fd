/*
 * Holds five strings for one row behind plain accessors with no checks; every field stays null
 * until its setter runs.
 */
package com.example.administrator.tyjc.model;

public class XjszActivityBean {
    /**
     * flag is a String, not an int, so comparisons must call equals on text such as "1" rather
     * than use ==.
     */
    private String flag;//代表vip类型
    private String vipTypeSName;//vip类型名称
    private String loginName;//登录名
    private String vipName;//单位名称
    private String kxgxid;//客户关系id

    public String getKxgxid() {
        return kxgxid;
    }

    public void setKxgxid(String kxgxid) {
        this.kxgxid = kxgxid;
    }

    /**
     * Prints kxgxid first even though it is declared last, so the output order differs from the
     * field order; unset fields show as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "XjszActivityBean{" +
                "kxgxid='" + kxgxid + '\'' +
                ", flag='" + flag + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", vipName='" + vipName + '\'' +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

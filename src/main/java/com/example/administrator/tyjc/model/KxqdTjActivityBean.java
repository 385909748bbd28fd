/*
 * Holds seven String fields about one entry, from loginName through tel, each with a getter and
 * setter that store and return the value unchanged. A toString prints them in declaration order.
 */
package com.example.administrator.tyjc.model;

public class KxqdTjActivityBean {

    private String loginName;
    private String vipName;
    private String vipTypeSName;
    /**
     * provinceName, cityName and countyName are three separate Strings; nothing here checks that
     * they fit together or builds one from another.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * tel is kept as a String, so leading zeros and symbols survive, and no format is checked.
     */
    private String tel;

    @Override
    public String toString() {
        // Every field prints quoted, so an unset one shows as 'null', as in tel='null'.
        return "KxqdTjActivityBean{" +
                "loginName='" + loginName + '\'' +
                ", vipName='" + vipName + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", tel='" + tel + '\'' +
                '}';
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

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

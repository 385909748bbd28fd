/*
 * Describes one channel user that can be picked, holding id, channel level, province, city,
 * county, channel name, login account and phone number as strings. DjszXjActivityBean extends it
 * with a checked flag, so any field added here also appears there.
 */
package com.example.administrator.tyjc.model;

/**
 * 一行可选的渠道用户（省级/地级节点，或未绑定的县级）
 */
public class qxzdjactivityBean {
    /**
     * No constructor is declared, so all eight fields are null until their setters run, and
     * subclasses rely on the implicit constructor.
     */
    private String id;//用户ID
    private String vipTypeSName;//渠道等级
    private String provinceName;//省
    private String cityName;//市
    private String countyName;//县
    private String vipName;//渠道名称
    private String loginName;//登录账号
    private String tel;//手机号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

/*
 * Holds one channel's application to bind a pharmaceutical company: the channel's id, level,
 * province, city and county, its name, the company's name and the approval state, all as strings
 * with getters and setters.
 */
package com.example.administrator.tyjc.model;

/**
 * 渠道绑定医药公司的申请；id 是渠道的用户ID，applyState "1" 待审批 "2" 已审批
 */
public class SpqdyygsActivityBean {
    private String id;//渠道ID
    private String vipTypeSName;//渠道等级
    /**
     * Province, city and county are separate fields, so showing a full location means joining the
     * three.
     */
    private String provinceName;//省
    private String cityName;//市
    private String countyName;//县
    private String vipName;//渠道名称
    private String purchaseVipName;//医药公司名称
    /**
     * Kept as text, so checks must compare strings such as "1" or "2"; it is null until set and
     * then matches neither.
     */
    private String applyState;//审批状态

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

    public String getPurchaseVipName() {
        return purchaseVipName;
    }

    public void setPurchaseVipName(String purchaseVipName) {
        this.purchaseVipName = purchaseVipName;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }
}

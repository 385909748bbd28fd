/*
 * Holds seven strings for one selectable entry, with plain getters and setters and no checks, and
 * prints all of them through toString in declaration order.
 */
package com.example.administrator.tyjc.model;

public class XzzdActivityBean {
    /**
     * Stored as text; comparing with a constant on the left, as in "1".equals(getZdlx()), simply
     * yields false when the field is null instead of throwing.
     */
    private String zdlx;//类型
    private String zdid;//主键
    private String zdName;//名称
    /**
     * A string, so leading zeros and non-digit characters are kept exactly as they were set.
     */
    private String zddwbh;//单位编号
    private String zdProvinceName;//省份
    private String zdCityName;//城市
    private String zdCountyName;//区县

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

    /**
     * Every field is a string, so every value appears in single quotes, for example zdName='null'
     * when it was never set.
     */
    @Override
    public String toString() {
        return "XzzdActivityBean{" +
                "zdlx='" + zdlx + '\'' +
                ", zdid='" + zdid + '\'' +
                ", zdName='" + zdName + '\'' +
                ", zddwbh='" + zddwbh + '\'' +
                ", zdProvinceName='" + zdProvinceName + '\'' +
                ", zdCityName='" + zdCityName + '\'' +
                ", zdCountyName='" + zdCountyName + '\'' +
                '}';
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    public String getZdName() {
        return zdName;
    }

    public void setZdName(String zdName) {
        this.zdName = zdName;
    }

    public String getZddwbh() {
        return zddwbh;
    }

    public void setZddwbh(String zddwbh) {
        this.zddwbh = zddwbh;
    }

    public String getZdProvinceName() {
        return zdProvinceName;
    }

    public void setZdProvinceName(String zdProvinceName) {
        this.zdProvinceName = zdProvinceName;
    }

    public String getZdCityName() {
        return zdCityName;
    }

    public void setZdCityName(String zdCityName) {
        this.zdCityName = zdCityName;
    }

    public String getZdCountyName() {
        return zdCountyName;
    }

    public void setZdCountyName(String zdCountyName) {
        this.zdCountyName = zdCountyName;
    }
}

/*
 * Serializable record of one row: an id, a g_ group of fields, an s_ group that adds location IDs
 * and names, and a set of product fields. Each of the 28 fields has a plain getter and setter, and
 * toString prints all of them. No serialVersionUID is declared, so Java computes one from the
 * class shape. Adding, removing or retyping a field changes it, and bytes written before such a
 * change then fail to read back with InvalidClassException.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

//我的客户/供应商  商品清单 授权的实体类
public class SpqdSqjgActivityBean implements Serializable{
    private String id; //授权单的Id
    /**
     * The g_ fields hold an ID, a VipName, VipTypeFID and VipTypeSID, two prices and a state
     * string.
     */
    private String g_ID;
    private String g_VipName;
    private String g_VipTypeFID;
    private String g_VipTypeSID;
    /**
     * Both prices are primitive doubles, so they read 0.0 when never set and cannot hold null; a
     * stored 0.0 looks the same as a price that was never set.
     */
    private double g_KX_JS_Price;
    private double g_KXPrice;
    /**
     * A String rather than a boolean or enum, so any text or null may be stored and callers
     * compare it as text.
     */
    private String g_KXState;
    /**
     * The s_ fields repeat the ID, VipName, VipTypeFID and VipTypeSID shape of the g_ group and
     * add s_ParentID, s_QDName, s_registerType and ID-and-name pairs for province, city and
     * county.
     */
    private String s_ParentID;
    private String s_ID;
    private String s_VipName;
    private String s_VipTypeFID;
    private String s_VipTypeSID;
    private String s_QDName;
    private String s_registerType;
    /**
     * Each ID and its name are separate fields; nothing here keeps them in step, so setting one
     * without the other leaves them disagreeing.
     */
    private String s_PorvinceID;
    private String s_ProvinceName;
    private String s_CityID;
    private String s_CityName;
    private String s_CountyID;
    private String s_CountyName;
    /**
     * The product fields are all Strings, and productID is kept apart from the id field at the
     * top.
     */
    private String productID;
    private String cymc;
    private String spjm;
    private String spbm;
    private String spgg;
    private String spbh;
    private String scqy;

    @Override
    public String toString() {
        // Prints fields in declaration order; strings sit inside single quotes so an unset one
        // shows as 'null', and the two prices print as doubles such as 0.0.
        return "SpqdSqjgActivityBean{" +
                "id='" + id + '\'' +
                ", g_ID='" + g_ID + '\'' +
                ", g_VipName='" + g_VipName + '\'' +
                ", g_VipTypeFID='" + g_VipTypeFID + '\'' +
                ", g_VipTypeSID='" + g_VipTypeSID + '\'' +
                ", g_KX_JS_Price=" + g_KX_JS_Price +
                ", g_KXPrice=" + g_KXPrice +
                ", g_KXState='" + g_KXState + '\'' +
                ", s_ParentID='" + s_ParentID + '\'' +
                ", s_ID='" + s_ID + '\'' +
                ", s_VipName='" + s_VipName + '\'' +
                ", s_VipTypeFID='" + s_VipTypeFID + '\'' +
                ", s_VipTypeSID='" + s_VipTypeSID + '\'' +
                ", s_QDName='" + s_QDName + '\'' +
                ", s_registerType='" + s_registerType + '\'' +
                ", s_PorvinceID='" + s_PorvinceID + '\'' +
                ", s_ProvinceName='" + s_ProvinceName + '\'' +
                ", s_CityID='" + s_CityID + '\'' +
                ", s_CityName='" + s_CityName + '\'' +
                ", s_CountyID='" + s_CountyID + '\'' +
                ", s_CountyName='" + s_CountyName + '\'' +
                ", productID='" + productID + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spjm='" + spjm + '\'' +
                ", spbm='" + spbm + '\'' +
                ", spgg='" + spgg + '\'' +
                ", spbh='" + spbh + '\'' +
                ", scqy='" + scqy + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * From here on each accessor reads or writes one field directly, with no trimming, copying or
     * null check.
     */
    public String getG_ID() {
        return g_ID;
    }

    public void setG_ID(String g_ID) {
        this.g_ID = g_ID;
    }

    public String getG_VipName() {
        return g_VipName;
    }

    public void setG_VipName(String g_VipName) {
        this.g_VipName = g_VipName;
    }

    public String getG_VipTypeFID() {
        return g_VipTypeFID;
    }

    public void setG_VipTypeFID(String g_VipTypeFID) {
        this.g_VipTypeFID = g_VipTypeFID;
    }

    public String getG_VipTypeSID() {
        return g_VipTypeSID;
    }

    public void setG_VipTypeSID(String g_VipTypeSID) {
        this.g_VipTypeSID = g_VipTypeSID;
    }

    /**
     * Returns the primitive, so a caller never gets null; a value never set comes back as 0.0.
     */
    public double getG_KX_JS_Price() {
        return g_KX_JS_Price;
    }

    public void setG_KX_JS_Price(double g_KX_JS_Price) {
        this.g_KX_JS_Price = g_KX_JS_Price;
    }

    public double getG_KXPrice() {
        return g_KXPrice;
    }

    public void setG_KXPrice(double g_KXPrice) {
        this.g_KXPrice = g_KXPrice;
    }

    /**
     * Returned exactly as stored, so a null or unexpected state string reaches the caller
     * unchanged.
     */
    public String getG_KXState() {
        return g_KXState;
    }

    public void setG_KXState(String g_KXState) {
        this.g_KXState = g_KXState;
    }

    public String getS_ParentID() {
        return s_ParentID;
    }

    public void setS_ParentID(String s_ParentID) {
        this.s_ParentID = s_ParentID;
    }

    public String getS_ID() {
        return s_ID;
    }

    public void setS_ID(String s_ID) {
        this.s_ID = s_ID;
    }

    public String getS_VipName() {
        return s_VipName;
    }

    public void setS_VipName(String s_VipName) {
        this.s_VipName = s_VipName;
    }

    public String getS_VipTypeFID() {
        return s_VipTypeFID;
    }

    public void setS_VipTypeFID(String s_VipTypeFID) {
        this.s_VipTypeFID = s_VipTypeFID;
    }

    public String getS_VipTypeSID() {
        return s_VipTypeSID;
    }

    public void setS_VipTypeSID(String s_VipTypeSID) {
        this.s_VipTypeSID = s_VipTypeSID;
    }

    public String getS_QDName() {
        return s_QDName;
    }

    public void setS_QDName(String s_QDName) {
        this.s_QDName = s_QDName;
    }

    public String getS_registerType() {
        return s_registerType;
    }

    public void setS_registerType(String s_registerType) {
        this.s_registerType = s_registerType;
    }

    public String getS_PorvinceID() {
        return s_PorvinceID;
    }

    /**
     * The getter, setter and toString label all use the s_PorvinceID spelling, so renaming the
     * field means renaming all three together.
     */
    public void setS_PorvinceID(String s_PorvinceID) {
        this.s_PorvinceID = s_PorvinceID;
    }

    public String getS_ProvinceName() {
        return s_ProvinceName;
    }

    public void setS_ProvinceName(String s_ProvinceName) {
        this.s_ProvinceName = s_ProvinceName;
    }

    public String getS_CityID() {
        return s_CityID;
    }

    public void setS_CityID(String s_CityID) {
        this.s_CityID = s_CityID;
    }

    public String getS_CityName() {
        return s_CityName;
    }

    public void setS_CityName(String s_CityName) {
        this.s_CityName = s_CityName;
    }

    public String getS_CountyID() {
        return s_CountyID;
    }

    public void setS_CountyID(String s_CountyID) {
        this.s_CountyID = s_CountyID;
    }

    public String getS_CountyName() {
        return s_CountyName;
    }

    public void setS_CountyName(String s_CountyName) {
        this.s_CountyName = s_CountyName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * cymc, spjm, spbm, spgg, spbh and scqy are opaque strings here; nothing in the class checks
     * their format or links them to productID.
     */
    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getSpjm() {
        return spjm;
    }

    public void setSpjm(String spjm) {
        this.spjm = spjm;
    }

    public String getSpbm() {
        return spbm;
    }

    public void setSpbm(String spbm) {
        this.spbm = spbm;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getScqy() {
        return scqy;
    }

    /**
     * Like every setter here, it overwrites the field as given, so passing null clears it.
     */
    public void setScqy(String scqy) {
        this.scqy = scqy;
    }
}

/*
 * Holds one row of data as eleven private fields, each with a plain getter and setter and no
 * validation, so every string starts as null and both numbers start at zero until set. Nothing in
 * the class links one field to another: a caller fills them one at a time, reads them back the
 * same way, and toString prints all of them in declaration order.
 */
package com.example.administrator.tyjc.model;

public class SqszActivityBean {
    private String id;//会员上下级关系ID
    private String spbh;//商品编号
    private String cymc;//商品名称
    private String spgg;//商品规格
    private String scqy;//厂商
    /**
     * Held as a double, so a decimal value such as 0.1 is stored only approximately, and sums of
     * several such amounts can drift in the last digits.
     */
    private double kX_JS_Price;//金额
    /**
     * Stays 0 until setKxState is called, so an unset state reads exactly the same as a stored 0.
     */
    private int kxState;//申请状态
    private String kxgx_KXGXID;//供应方已审核申请的客服关系ID
    private String sQ_kxgxpdtID;//供应方已审核申请的ID
    private String sQ_VipUserID;//供应方已审核申请的供应方ID
    private String sQ_KXCreateDate;//供应方已审核申请时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }


    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    /**
     * The accessor names keep the field's mixed case (getkX_JS_Price, setkX_JS_Price), so any
     * caller must use exactly these spellings.
     */
    public double getkX_JS_Price() {
        return kX_JS_Price;
    }

    public void setkX_JS_Price(double kX_JS_Price) {
        this.kX_JS_Price = kX_JS_Price;
    }

    public int getKxState() {
        return kxState;
    }

    public void setKxState(int kxState) {
        this.kxState = kxState;
    }


    public String getKxgx_KXGXID() {
        return kxgx_KXGXID;
    }

    public void setKxgx_KXGXID(String kxgx_KXGXID) {
        this.kxgx_KXGXID = kxgx_KXGXID;
    }

    public String getsQ_kxgxpdtID() {
        return sQ_kxgxpdtID;
    }

    public void setsQ_kxgxpdtID(String sQ_kxgxpdtID) {
        this.sQ_kxgxpdtID = sQ_kxgxpdtID;
    }

    public String getsQ_VipUserID() {
        return sQ_VipUserID;
    }

    public void setsQ_VipUserID(String sQ_VipUserID) {
        this.sQ_VipUserID = sQ_VipUserID;
    }

    public String getsQ_KXCreateDate() {
        return sQ_KXCreateDate;
    }

    public void setsQ_KXCreateDate(String sQ_KXCreateDate) {
        this.sQ_KXCreateDate = sQ_KXCreateDate;
    }

    /**
     * Each string is wrapped in single quotes, so an unset id prints as id='null'; numbers are
     * unquoted, so a price of 12.5 prints as kX_JS_Price=12.5 and an unset one as kX_JS_Price=0.0.
     */
    @Override
    public String toString() {
        return "SqszActivityBean{" +
                "id='" + id + '\'' +
                ", spbh='" + spbh + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", kX_JS_Price=" + kX_JS_Price +
                ", kxState=" + kxState +
                ", kxgx_KXGXID='" + kxgx_KXGXID + '\'' +
                ", sQ_kxgxpdtID='" + sQ_kxgxpdtID + '\'' +
                ", sQ_VipUserID='" + sQ_VipUserID + '\'' +
                ", sQ_KXCreateDate='" + sQ_KXCreateDate + '\'' +
                '}';
    }
}

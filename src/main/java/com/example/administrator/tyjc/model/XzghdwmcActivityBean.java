/*
 * Carries one record of eleven values, ten strings and one double, behind plain accessors with no
 * checks; because it is Serializable, the whole record can travel as a single object.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; changing
 * fields or methods makes data serialized earlier fail to load with InvalidClassException.
 */
public class XzghdwmcActivityBean implements Serializable{

    private String orderid;//订单id
    private String orderno;//订单编号
    private String ghdwid;//供货单位Id
    private String ghdwname;//供货单位名称
    private String ghdwbh;//供货单位编号
    private String hkzh;//供货单位银行账号
    /**
     * A double that starts at 0.0, so an unset amount reads as zero, and decimal amounts such as
     * 0.1 are held only approximately.
     */
    private double yhkze;//供货单位银行卡额度
    private String createpersonname;//创建人名称

    /**
     * Kept as the text received; no date parsing happens here.
     */
    private String createdate;//单据创建时间
    private String buyer_id;//购买单位id
    private String seller_id;//供货单位联系人id

    public String getOrderid() {
        return orderid;
    }

    /**
     * Prints yhkze unquoted in Double.toString form, so 1500 shows as yhkze=1500.0, while each
     * string is quoted and an unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "XzghdwmcActivityBean{" +
                "orderid='" + orderid + '\'' +
                ", orderno='" + orderno + '\'' +
                ", ghdwid='" + ghdwid + '\'' +
                ", ghdwname='" + ghdwname + '\'' +
                ", ghdwbh='" + ghdwbh + '\'' +
                ", hkzh='" + hkzh + '\'' +
                ", yhkze=" + yhkze +
                ", createpersonname='" + createpersonname + '\'' +
                ", createdate='" + createdate + '\'' +
                ", buyer_id='" + buyer_id + '\'' +
                ", seller_id='" + seller_id + '\'' +
                '}';
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getGhdwid() {
        return ghdwid;
    }

    public void setGhdwid(String ghdwid) {
        this.ghdwid = ghdwid;
    }

    public String getGhdwname() {
        return ghdwname;
    }

    public void setGhdwname(String ghdwname) {
        this.ghdwname = ghdwname;
    }

    public String getGhdwbh() {
        return ghdwbh;
    }

    public void setGhdwbh(String ghdwbh) {
        this.ghdwbh = ghdwbh;
    }

    public String getHkzh() {
        return hkzh;
    }

    public void setHkzh(String hkzh) {
        this.hkzh = hkzh;
    }

    public double getYhkze() {
        return yhkze;
    }

    public void setYhkze(double yhkze) {
        this.yhkze = yhkze;
    }

    public String getCreatepersonname() {
        return createpersonname;
    }

    public void setCreatepersonname(String createpersonname) {
        this.createpersonname = createpersonname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
}

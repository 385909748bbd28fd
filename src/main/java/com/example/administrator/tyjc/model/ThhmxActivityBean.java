/*
 * Holds every value of one detail line: identifiers, descriptive texts, quantities and amounts,
 * all as strings, plus one boolean flag, onclickItem. Each field is reached through a plain getter
 * and setter with no checks, and no value is computed from another, so a caller must parse
 * quantities and amounts before doing any arithmetic with them. Because the class is Serializable,
 * a whole instance, the flag included, can be written out and read back as a single object.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes instances serialized earlier fail to load with
 * InvalidClassException.
 */
public class ThhmxActivityBean implements Serializable{

    /**
     * Stored as a string, so ordering rows by it compares text, and '10' sorts before '9'.
     */
    private String rows;//第几行

    private String id;//id
    private String mainid;//退货订单ID
    private String xsdetailid;//发货订单详情id
    private String orderid;//退货订单编号
    private String spid;//商品ID
    private String spbh;//商品编号
    private String spmc;//商品名称
    private String ktcount;//可退数量
    /**
     * ktcount and thcount are text, so comparing them, for example '12' against '9', needs Integer
     * parsing first; compared as strings, '12' sorts before '9'.
     */
    private String thcount;//退货数量
    private String spgg;//商品规格
    private String spph;//商品批号
    private String scqy;//厂商
    private String zxsl;//最小包装数量
    private String jxmc;//剂型名称
    private String dwmc;//单位名称
    private String pzwh;//批准文号
    private String yygsddh;//医院购送单单号
    private String yygskdrq;//医院购送单开单日期
    private String yxq;//有效期至
    private String cd;//产地
    /**
     * thje is not derived from thdj or from any count here; each field holds only what its own
     * setter last received.
     */
    private String thdj;//退货单价
    private String thje;//退货金额

    /**
     * Starts as an empty string rather than null, so getThorderstate returns a non-null value
     * until setThorderstate is given null, unlike the other string fields, which start as null.
     */
    private String thorderstate ="";//退货订单状态

    /**
     * Not transient, so its value is serialized along with the data; it starts as false.
     */
    private boolean onclickItem;//列表项是否已点选

    public String getThdj() {
        return thdj;
    }

    public void setThdj(String thdj) {
        this.thdj = thdj;
    }

    public String getThje() {
        return thje;
    }

    public void setThje(String thje) {
        this.thje = thje;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getScqy() {
        return scqy;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainid() {
        return mainid;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
    }

    public String getXsdetailid() {
        return xsdetailid;
    }

    public void setXsdetailid(String xsdetailid) {
        this.xsdetailid = xsdetailid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }


    public String getKtcount() {
        return ktcount;
    }

    public void setKtcount(String ktcount) {
        this.ktcount = ktcount;
    }

    public String getThcount() {
        return thcount;
    }

    public void setThcount(String thcount) {
        this.thcount = thcount;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpph() {
        return spph;
    }

    public void setSpph(String spph) {
        this.spph = spph;
    }

    /**
     * Sits apart from getScqy, but the two methods still read and write the same field.
     */
    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getZxsl() {
        return zxsl;
    }

    public void setZxsl(String zxsl) {
        this.zxsl = zxsl;
    }

    public String getJxmc() {
        return jxmc;
    }

    public void setJxmc(String jxmc) {
        this.jxmc = jxmc;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public String getYygsddh() {
        return yygsddh;
    }

    public void setYygsddh(String yygsddh) {
        this.yygsddh = yygsddh;
    }

    public String getYygskdrq() {
        return yygskdrq;
    }

    public void setYygskdrq(String yygskdrq) {
        this.yygskdrq = yygskdrq;
    }

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getThorderstate() {
        return thorderstate;
    }

    public void setThorderstate(String thorderstate) {
        this.thorderstate = thorderstate;
    }

    public boolean isOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(boolean onclickItem) {
        this.onclickItem = onclickItem;
    }
}

/*
 * Represents one line item as twenty String fields plus a Boolean selection flag, with a getter
 * and setter for each. Values such as ktcount, thcount, thdj and thje are kept as text, so any
 * comparison or arithmetic requires the caller to parse them and to handle null or non-numeric
 * strings. toString prints the twenty string fields but not isOnclickItem. Unlike several
 * neighbouring beans, it does not implement Serializable.
 */
package com.example.administrator.tyjc.model;

public class thhglxjactivityBean {
    private String xsdetailid;
    private String spmc;
    private String orderid;
    private String spid;
    private String spbh;
    private String spgg;
    private String scqy;
    private String jxmc;
    private String dwmc;
    private String ktcount;
    /**
     * thcount and ktcount are independent strings, and nothing here checks one against the other.
     */
    private String thcount;
    private String thdj;
    private String thje;
    private String spph;
    private String yxq;
    private String cd;
    private String pzwh;
    private String zxsl;
    private String yygsddh;
    private String yygskdrq;
    /**
     * Uses the wrapper type with an initial false. Setting null is allowed, and unboxing that
     * null, for example in an if test, throws a NullPointerException.
     */
    private Boolean isOnclickItem=false;

    @Override
    public String toString() {
        // isOnclickItem is left out, so two beans that differ only in that flag print identically.
        return "thhglxjactivityBean{" +
                "xsdetailid='" + xsdetailid + '\'' +
                ", spmc='" + spmc + '\'' +
                ", orderid='" + orderid + '\'' +
                ", spid='" + spid + '\'' +
                ", spbh='" + spbh + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", jxmc='" + jxmc + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", ktcount='" + ktcount + '\'' +
                ", thcount='" + thcount + '\'' +
                ", thdj='" + thdj + '\'' +
                ", thje='" + thje + '\'' +
                ", spph='" + spph + '\'' +
                ", yxq='" + yxq + '\'' +
                ", cd='" + cd + '\'' +
                ", pzwh='" + pzwh + '\'' +
                ", zxsl='" + zxsl + '\'' +
                ", yygsddh='" + yygsddh + '\'' +
                ", yygskdrq='" + yygskdrq + '\'' +
                '}';
    }

    public String getXsdetailid() {
        return xsdetailid;
    }

    public void setXsdetailid(String xsdetailid) {
        this.xsdetailid = xsdetailid;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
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

    /**
     * Returns the raw text; a value of "12", for example, must go through Integer.parseInt or
     * similar before use, and parsing a null throws NumberFormatException.
     */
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

    public String getThdj() {
        return thdj;
    }

    public void setThdj(String thdj) {
        this.thdj = thdj;
    }

    /**
     * thje is stored as given and is not recomputed from thdj and thcount when either of them
     * changes.
     */
    public String getThje() {
        return thje;
    }

    public void setThje(String thje) {
        this.thje = thje;
    }

    public String getSpph() {
        return spph;
    }

    public void setSpph(String spph) {
        this.spph = spph;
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

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public String getZxsl() {
        return zxsl;
    }

    public void setZxsl(String zxsl) {
        this.zxsl = zxsl;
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

    /**
     * The accessors drop the is prefix, so bean introspection derives the property name
     * onclickItem from them, while the field itself is named isOnclickItem.
     */
    public Boolean getOnclickItem() {
        return isOnclickItem;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier; a null
     * argument replaces the default false.
     */
    public void setOnclickItem(Boolean onclickItem) {
        isOnclickItem = onclickItem;
    }
}

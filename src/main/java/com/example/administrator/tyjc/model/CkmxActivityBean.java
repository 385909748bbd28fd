/*
 * Represents one detail row as sixteen mutable fields, each with a getter and setter, plus a
 * toString that lists them in declaration order. It has the same product, count and price fields
 * as Cghkdialogproducts, and adds hkdjid, a field name also used by CghkglBean. No method computes
 * anything, so counts and prices stay exactly as set.
 */
package com.example.administrator.tyjc.model;

public class CkmxActivityBean {
    private String id ;
    /**
     * Null until set, and the class does not check it against orderid or any other field.
     */
    private String hkdjid ;
    private String orderid ;
    private String productid ;
    private String productbh ;
    private String productname ;
    private String gg ;
    private String scqy ;
    private String spph ;
    /**
     * Both counts begin at 0 and are independent, so an hkcount above spcount is accepted as is.
     */
    private int spcount ;
    private int hkcount ;
    /**
     * All three money values are doubles starting at 0.0, and binary floating point cannot hold
     * most decimal fractions exactly, e.g. 0.1.
     */
    private double price ;
    private double zhprice ;
    /**
     * Set directly by the caller and not recalculated when price, zhprice or the counts change.
     */
    private double totalprice ;
    private String pbid ;
    private String batchid ;

    /**
     * Strings are wrapped in single quotes and numbers are not, so a fresh instance prints
     * spcount=0 and pbid='null'.
     */
    @Override
    public String toString() {
        return "CkmxActivityBean{" +
                "id='" + id + '\'' +
                ", hkdjid='" + hkdjid + '\'' +
                ", orderid='" + orderid + '\'' +
                ", productid='" + productid + '\'' +
                ", productbh='" + productbh + '\'' +
                ", productname='" + productname + '\'' +
                ", gg='" + gg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", spph='" + spph + '\'' +
                ", spcount=" + spcount +
                ", hkcount=" + hkcount +
                ", price=" + price +
                ", zhprice=" + zhprice +
                ", totalprice=" + totalprice +
                ", pbid='" + pbid + '\'' +
                ", batchid='" + batchid + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHkdjid() {
        return hkdjid;
    }

    public void setHkdjid(String hkdjid) {
        this.hkdjid = hkdjid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductbh() {
        return productbh;
    }

    public void setProductbh(String productbh) {
        this.productbh = productbh;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getSpph() {
        return spph;
    }

    public void setSpph(String spph) {
        this.spph = spph;
    }

    public int getSpcount() {
        return spcount;
    }

    public void setSpcount(int spcount) {
        this.spcount = spcount;
    }

    public int getHkcount() {
        return hkcount;
    }

    public void setHkcount(int hkcount) {
        this.hkcount = hkcount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getZhprice() {
        return zhprice;
    }

    public void setZhprice(double zhprice) {
        this.zhprice = zhprice;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

}

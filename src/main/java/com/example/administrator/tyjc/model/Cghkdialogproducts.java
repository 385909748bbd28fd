/*
 * Carries one product row as mutable fields: identifiers and descriptive text as Strings, two
 * counts as ints and three prices as doubles, each exposed through a getter and setter, with
 * toString listing all fifteen. The class performs no arithmetic, so totalprice is whatever the
 * caller sets and does not follow from price, zhprice or the counts. CkmxActivityBean holds the
 * same fields plus hkdjid.
 */
package com.example.administrator.tyjc.model;

public class Cghkdialogproducts {
    private String orderid ;
    private String productid ;
    private String productbh ;
    private String productname ;
    private String gg ;
    private String scqy ;
    private String spph ;
    /**
     * spcount and hkcount are separate ints starting at 0, and nothing keeps hkcount within
     * spcount.
     */
    private int spcount ;
    private int hkcount ;
    private double price ;
    private double zhprice ;
    /**
     * Not derived: changing price or spcount leaves this value untouched.
     */
    private double totalprice ;
    /**
     * pbid and batchid are opaque String identifiers that the class neither parses nor compares.
     */
    private String  pbid ;
    private String batchid ;
    private String id ;


    /**
     * Quotes each String, so a missing id prints as id='null', while numbers print bare, e.g.
     * price=0.0 before any setter runs.
     */
    @Override
    public String toString() {
        return "Cghkdialogproducts{" +
                "orderid='" + orderid + '\'' +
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
                ", id='" + id + '\'' +
                '}';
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

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductbh(String productbh) {
        this.productbh = productbh;
    }

    public String getProductbh() {
        return productbh;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductname() {
        return productname;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getGg() {
        return gg;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getScqy() {
        return scqy;
    }

    public void setSpph(String spph) {
        this.spph = spph;
    }

    public String getSpph() {
        return spph;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPbid() {
        return pbid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

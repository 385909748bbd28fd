/*
 * Holds one order line as plain mutable state: twenty-one private fields, each read and written
 * through its own getter and setter, plus a toString that prints them all. Nothing validates or
 * links the values, so counts, prices and the amount are taken as given and never recomputed from
 * one another. The date and expiry values stay as text. Two price setters have int overloads that
 * widen into the same double field as their double versions.
 */
package com.example.administrator.tyjc.model;

public class CgddXQActivityBean {
    /**
     * Defaults to 0 until setState is called, and the class attaches no meaning to any value.
     */
    private int state ;
    private String orderid;
    private String orderno;
    private String orderdate;
    private String spbh;
    private String productname;
    private String spec;
    private String production;
    private String dosageform;
    private String product_unit;
    /**
     * The three counts are independent, and nothing checks that confirm_count or send_out_count
     * stay within order_count.
     */
    private int order_count;
    private int confirm_count;
    private int send_out_count;
    /**
     * Prices are doubles, so decimal fractions are held only approximately in binary; 0.1, for
     * example, is not stored exactly.
     */
    private double productprice;
    private double discount_price;
    private int currentcount;
    /**
     * Kept apart from currentcount and the prices, so setting a count or price never updates this
     * total.
     */
    private double currentamount;
    private String batch;
    /**
     * Text rather than a date type, so no format or range check happens here.
     */
    private String valid_until;
    private int fcl;
    private String approval_no;

    public String getProduct_unit() {
        return product_unit;
    }

    /**
     * Strings are printed inside single quotes and numbers bare, so an unset String shows as
     * 'null' and an unset double as 0.0, for example productprice=0.0.
     */
    @Override
    public String toString() {
        return "CgddXQActivityBean{" +
                "state=" + state +
                ", orderid='" + orderid + '\'' +
                ", orderno='" + orderno + '\'' +
                ", orderdate='" + orderdate + '\'' +
                ", spbh='" + spbh + '\'' +
                ", productname='" + productname + '\'' +
                ", spec='" + spec + '\'' +
                ", production='" + production + '\'' +
                ", dosageform='" + dosageform + '\'' +
                ", product_unit='" + product_unit + '\'' +
                ", order_count=" + order_count +
                ", confirm_count=" + confirm_count +
                ", send_out_count=" + send_out_count +
                ", productprice=" + productprice +
                ", discount_price=" + discount_price +
                ", currentcount=" + currentcount +
                ", currentamount=" + currentamount +
                ", batch='" + batch + '\'' +
                ", valid_until='" + valid_until + '\'' +
                ", fcl=" + fcl +
                ", approval_no='" + approval_no + '\'' +
                '}';
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public int getConfirm_count() {
        return confirm_count;
    }

    public void setConfirm_count(int confirm_count) {
        this.confirm_count = confirm_count;
    }

    public int getSend_out_count() {
        return send_out_count;
    }

    public void setSend_out_count(int send_out_count) {
        this.send_out_count = send_out_count;
    }

    public double getProductprice() {
        return productprice;
    }

    public void setProductprice(double productprice) {
        this.productprice = productprice;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * Widens the int to double, which is exact for every int, so setDiscount_price(5) leaves
     * getDiscount_price() returning 5.0.
     */
    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public double getCurrentamount() {
        return currentamount;
    }

    public void setCurrentamount(double currentamount) {
        this.currentamount = currentamount;
    }

    public String getValid_until() {
        return valid_until;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }

    public String getApproval_no() {
        return approval_no;
    }

    public void setApproval_no(String approval_no) {
        this.approval_no = approval_no;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductname() {
        return productname;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpec() {
        return spec;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getProduction() {
        return production;
    }

    public void setDosageform(String dosageform) {
        this.dosageform = dosageform;
    }

    public String getDosageform() {
        return dosageform;
    }

    /**
     * Same widening as the int discount setter: setProductprice(12) stores 12.0 in the double
     * field.
     */
    public void setProductprice(int productprice) {
        this.productprice = productprice;
    }

    public void setCurrentcount(int currentcount) {
        this.currentcount = currentcount;
    }

    public int getCurrentcount() {
        return currentcount;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBatch() {
        return batch;
    }

    public void setFcl(int fcl) {
        this.fcl = fcl;
    }

    public int getFcl() {
        return fcl;
    }
}

/*
 * Holds ten fields describing one product line, each with a getter and setter that store and
 * return the value as is, and a toString that prints them all. Unlike FpglDetalisActivityBean, it
 * does not implement Serializable.
 */
package com.example.administrator.tyjc.model;

public class FpglMxBean {

    private String product_id;
    private String product_cymc;
    private String product_ph;
    private String product_gg;
    /**
     * product_count defaults to 0, and the two doubles below default to 0.0, until set.
     */
    private int product_count;
    private double product_price;
    /**
     * product_amount is stored separately, so setting product_price or product_count never updates
     * it.
     */
    private double product_amount;
    /**
     * ticket_id is a String like the product fields and stays null until set.
     */
    private String ticket_id;
    private String product_jxmc;
    private String product_dw;

    @Override
    public String toString() {
        // Fields print in declaration order with Strings quoted. With only product_count set to 3,
        // the output shows product_id='null' and product_count=3.
        return "FpglMxBean{" +
                "product_id='" + product_id + '\'' +
                ", product_cymc='" + product_cymc + '\'' +
                ", product_ph='" + product_ph + '\'' +
                ", product_gg='" + product_gg + '\'' +
                ", product_count=" + product_count +
                ", product_price=" + product_price +
                ", product_amount=" + product_amount +
                ", ticket_id='" + ticket_id + '\'' +
                ", product_jxmc='" + product_jxmc + '\'' +
                ", product_dw='" + product_dw + '\'' +
                '}';
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_cymc() {
        return product_cymc;
    }

    public void setProduct_cymc(String product_cymc) {
        this.product_cymc = product_cymc;
    }

    public String getProduct_ph() {
        return product_ph;
    }

    public void setProduct_ph(String product_ph) {
        this.product_ph = product_ph;
    }

    public String getProduct_gg() {
        return product_gg;
    }

    public void setProduct_gg(String product_gg) {
        this.product_gg = product_gg;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public double getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(double product_amount) {
        this.product_amount = product_amount;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getProduct_jxmc() {
        return product_jxmc;
    }

    public void setProduct_jxmc(String product_jxmc) {
        this.product_jxmc = product_jxmc;
    }

    public String getProduct_dw() {
        return product_dw;
    }

    public void setProduct_dw(String product_dw) {
        this.product_dw = product_dw;
    }
}

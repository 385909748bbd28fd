/*
 * Carries one detail row of twenty-one fields, each exposed through a matching getter and setter
 * that store and return the value with no checks, and a toString that lists every field. The class
 * is Serializable, so a whole instance can be written and read back with Java serialization. Every
 * field is a String, int or double, all of which serialize without extra work.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
 * removing or retyping a field changes it, and instances serialized before such a change then fail
 * to deserialize with InvalidClassException.
 */
public class FpglDetalisActivityBean implements Serializable {

    /**
     * Identifiers are kept as Strings, so they are compared and passed on as text; an unset one is
     * null.
     */
    private String id;
    private String order_product_id;
    private String order_id;
    private String order_no;
    private String product_id;
    private String product_tymc;
    private String product_cymc;
    private String product_phid;
    private String product_ph;
    private String product_bh;
    private String product_jm;
    private String product_sccs;
    private String product_pp;
    private String product_gg;
    /**
     * The int fields default to 0 when never set, so a 0 here may mean either a real zero or a
     * value that was never supplied.
     */
    private int product_count;
    /**
     * send_out_count is independent of product_count here; no method compares them or limits one
     * by the other.
     */
    private int send_out_count;
    /**
     * Price and amount are doubles, so a value such as 0.1 is held only approximately. Nothing
     * here ties product_amount to product_price times product_count: a price of 2.5 with count 4
     * leaves amount at whatever was set, not 10.0.
     */
    private double product_price;
    private double product_amount;
    private int product_zxsl;
    private String product_dw;
    private String product_jxmc;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. Doubles print in Java's
        // default form, so 10 shows as 10.0, and a null String shows as 'null'.
        return "FpglDetalisActivityBean{" +
                "id='" + id + '\'' +
                ", order_product_id='" + order_product_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_tymc='" + product_tymc + '\'' +
                ", product_cymc='" + product_cymc + '\'' +
                ", product_phid='" + product_phid + '\'' +
                ", product_ph='" + product_ph + '\'' +
                ", product_bh='" + product_bh + '\'' +
                ", product_jm='" + product_jm + '\'' +
                ", product_sccs='" + product_sccs + '\'' +
                ", product_pp='" + product_pp + '\'' +
                ", product_gg='" + product_gg + '\'' +
                ", product_count=" + product_count +
                ", send_out_count=" + send_out_count +
                ", product_price=" + product_price +
                ", product_amount=" + product_amount +
                ", product_zxsl=" + product_zxsl +
                ", product_dw='" + product_dw + '\'' +
                ", product_jxmc='" + product_jxmc + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_tymc() {
        return product_tymc;
    }

    public void setProduct_tymc(String product_tymc) {
        this.product_tymc = product_tymc;
    }

    public String getProduct_cymc() {
        return product_cymc;
    }

    public void setProduct_cymc(String product_cymc) {
        this.product_cymc = product_cymc;
    }

    public String getProduct_phid() {
        return product_phid;
    }

    public void setProduct_phid(String product_phid) {
        this.product_phid = product_phid;
    }

    public String getProduct_ph() {
        return product_ph;
    }

    public void setProduct_ph(String product_ph) {
        this.product_ph = product_ph;
    }

    public String getProduct_bh() {
        return product_bh;
    }

    public void setProduct_bh(String product_bh) {
        this.product_bh = product_bh;
    }

    public String getProduct_jm() {
        return product_jm;
    }

    public void setProduct_jm(String product_jm) {
        this.product_jm = product_jm;
    }

    public String getProduct_sccs() {
        return product_sccs;
    }

    public void setProduct_sccs(String product_sccs) {
        this.product_sccs = product_sccs;
    }

    public String getProduct_pp() {
        return product_pp;
    }

    public void setProduct_pp(String product_pp) {
        this.product_pp = product_pp;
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

    public int getSend_out_count() {
        return send_out_count;
    }

    public void setSend_out_count(int send_out_count) {
        this.send_out_count = send_out_count;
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

    public int getProduct_zxsl() {
        return product_zxsl;
    }

    public void setProduct_zxsl(int product_zxsl) {
        this.product_zxsl = product_zxsl;
    }

    public String getProduct_dw() {
        return product_dw;
    }

    public void setProduct_dw(String product_dw) {
        this.product_dw = product_dw;
    }

    public String getProduct_jxmc() {
        return product_jxmc;
    }

    public void setProduct_jxmc(String product_jxmc) {
        this.product_jxmc = product_jxmc;
    }
}

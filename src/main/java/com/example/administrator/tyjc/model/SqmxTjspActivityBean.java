/*
 * Holds one product that can be authorized: product id, product code, name, specification and
 * manufacturer, all strings with getters and setters.
 */
package com.example.administrator.tyjc.model;

/**
 * 一行可授权的商品；id 是商品ID
 */
public class SqmxTjspActivityBean {
    /**
     * No constructor is declared, so every field is null until its setter runs.
     */
    private String id;//商品ID
    private String spbh;//商品编号
    private String cymc;//商品名称
    private String spgg;//规格
    private String scqy;//生产企业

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
}

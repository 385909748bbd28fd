/*
 * Carries nine String values with a getter and setter each and a toString that lists them in
 * declaration order; all start null, and none is checked or converted. The class declares no
 * constructor, so only the implicit no-argument one exists, and fields are filled after creation.
 */
package com.example.administrator.tyjc.model;

public class xpBean {


    private String num;
    private String cymc;
    private String picture;
    /**
     * picture and url are plain strings; nothing here checks that they form a valid address or
     * that the two agree.
     */
    private String url;
    private String gg;
    private String gx;
    private String scqy;
    private String pp;
    private String ord;

    public String getNum() {
        return num;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so null prints as 'null' and an empty string as
        // ''.
        return "xpBean{" +
                "num='" + num + '\'' +
                ", cymc='" + cymc + '\'' +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", gg='" + gg + '\'' +
                ", gx='" + gx + '\'' +
                ", scqy='" + scqy + '\'' +
                ", pp='" + pp + '\'' +
                ", ord='" + ord + '\'' +
                '}';
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getGx() {
        return gx;
    }

    public void setGx(String gx) {
        this.gx = gx;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }
}

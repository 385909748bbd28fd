/*
 * Holds four String fields, each with a setter and getter and no other logic; with no toString
 * override, printing an instance falls back to Object's class-name-and-hash form.
 */
package com.example.administrator.tyjc.model;

public class CgqxListActivityAdapterBean {
    private String id;
    private String cymc;
    private String spgg;
    private String scqy;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getCymc() {
        return cymc;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getScqy() {
        return scqy;
    }
}

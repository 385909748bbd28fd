/*
 * Keeps six String fields for one list row, each with a getter and setter, and a toString that
 * quotes all of them; no value is checked or converted.
 */
package com.example.administrator.tyjc.model;

public class CgsqglActivityBean {
    private String id ;
    private String gysmc ;
    private String cymc ;
    private String spgg ;
    private String scqy ;
    /**
     * A String rather than a boolean, so any text is accepted and null is possible; callers must
     * compare its contents with equals, not ==.
     */
    private String flag ;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "CgsqglActivityBean{" +
                "id='" + id + '\'' +
                ", gysmc='" + gysmc + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGysmc() {
        return gysmc;
    }

    public void setGysmc(String gysmc) {
        this.gysmc = gysmc;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

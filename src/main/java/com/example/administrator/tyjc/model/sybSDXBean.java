/*
 * Stores three string values, an ID, a name and a user type, each null until its setter runs; the
 * getters return whatever was last set, with no checks or conversion.
 */
package com.example.administrator.tyjc.model;

public class sybSDXBean {
    private String sybShengDiXianID;
    private String sybShengDiXianName;
    private String sybShengDiXianUsertype;

    public String getSybShengDiXianID() {
        return sybShengDiXianID;
    }

    public void setSybShengDiXianID(String sybShengDiXianID) {
        this.sybShengDiXianID = sybShengDiXianID;
    }

    public String getSybShengDiXianName() {
        return sybShengDiXianName;
    }

    public void setSybShengDiXianName(String sybShengDiXianName) {
        this.sybShengDiXianName = sybShengDiXianName;
    }

    public String getSybShengDiXianUsertype() {
        return sybShengDiXianUsertype;
    }

    public void setSybShengDiXianUsertype(String sybShengDiXianUsertype) {
        this.sybShengDiXianUsertype = sybShengDiXianUsertype;
    }
}

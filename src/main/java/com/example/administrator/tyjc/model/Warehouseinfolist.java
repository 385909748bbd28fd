/*
 * Holds five string values for one record, each with a plain setter and getter and no checks;
 * there is no toString, so printing an instance gives only the class name and hash code.
 */
package com.example.administrator.tyjc.model;

public class Warehouseinfolist {
    //库房信息List
    private String infospph;
    private String infoscqr;
    private String infoyxqz;
    /**
     * infokfsl and infokfjian are strings, so any count they carry must be parsed before
     * arithmetic; as text, '100' sorts before '20'.
     */
    private String infokfsl;
    private String infokfjian;

    public void setInfospph(String infospph) {
        this.infospph = infospph;
    }

    public String getInfospph() {
        return infospph;
    }

    public void setInfoscqr(String infoscqr) {
        this.infoscqr = infoscqr;
    }

    public String getInfoscqr() {
        return infoscqr;
    }

    public void setInfoyxqz(String infoyxqz) {
        this.infoyxqz = infoyxqz;
    }

    public String getInfoyxqz() {
        return infoyxqz;
    }

    public void setInfokfsl(String infokfsl) {
        this.infokfsl = infokfsl;
    }

    public String getInfokfsl() {
        return infokfsl;
    }

    public void setInfokfjian(String infokfjian) {
        this.infokfjian = infokfjian;
    }

    public String getInfokfjian() {
        return infokfjian;
    }
}

/*
 * Holds one summary row of five String fields with getters, setters and a toString; hkje and
 * hkdate are kept as text, so no numeric or date parsing or checking happens here.
 */
package com.example.administrator.tyjc.model;

/**
 * 采购回款管理
 */

public class CghkglBean {
    /**
     * Starts as null, and nothing here requires it to be set before the other fields.
     */
    private String hkdjid ;
    private String hkdjno ;
    private String statename ;
    private String hkje ;
    private String hkdate ;

    public String getHkdjid() {        return hkdjid;    }

    /**
     * Prints every field in quotes, so unset ones appear as 'null', for example hkje='null'.
     */
    @Override
    public String toString() {
        return "CghkglBean{" +
                "hkdjid='" + hkdjid + '\'' +
                ", hkdjno='" + hkdjno + '\'' +
                ", statename='" + statename + '\'' +
                ", hkje='" + hkje + '\'' +
                ", hkdate='" + hkdate + '\'' +
                '}';
    }

    public void setHkdjid(String hkdjid) {
        this.hkdjid = hkdjid;
    }

    public String getHkdjno() {
        return hkdjno;
    }

    public void setHkdjno(String hkdjno) {
        this.hkdjno = hkdjno;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getHkje() {
        return hkje;
    }

    public void setHkje(String hkje) {
        this.hkje = hkje;
    }

    public String getHkdate() {
        return hkdate;
    }

    public void setHkdate(String hkdate) {
        this.hkdate = hkdate;
    }



}

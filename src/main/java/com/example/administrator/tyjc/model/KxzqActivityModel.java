/*
 * Holds six String fields for one product entry, with a setter and getter for each and a toString
 * that prints them in declaration order. No method validates or derives a value.
 */
package com.example.administrator.tyjc.model;

public class KxzqActivityModel {
    private String id;
    /**
     * producturl is stored as plain text; nothing here parses it or checks that it is a valid URL.
     */
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * producttype is a free String rather than a fixed set of values, so any text is accepted.
     */
    private String producttype;

    @Override
    public String toString() {
        // Each field is quoted in the output, so an unset one appears as 'null'.
        return "KxzqActivityModel{" +
                "id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", producttype='" + producttype + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
    public String getProducturl() {
        return producturl;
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

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }
    public String getProducttype() {
        return producttype;
    }

}

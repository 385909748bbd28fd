/*
 * Holds five product Strings and a list of Tpfqypist items through plain accessors, plus a
 * toString that prints them all. It has the same fields as JsonsRootBean except letter and
 * Checked.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class NewMainThreeFragmentBean {
    @Override
    public String toString() {
        // toString sits above the field declarations, which Java allows. The list prints through
        // its own toString, or as null when unset.
        return "NewMainThreeFragmentBean{" +
                "id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", tpfqypist=" + tpfqypist +
                '}';
    }

    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    private List<Tpfqypist> tpfqypist;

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

    /**
     * The list reference is kept as passed in, so the caller and the bean share it, and changes
     * made through either side show in both.
     */
    public void setTpfqypist(List<Tpfqypist> tpfqypist) {
        this.tpfqypist = tpfqypist;
    }
    public List<Tpfqypist> getTpfqypist() {
        return tpfqypist;
    }

}

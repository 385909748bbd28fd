/*
 * Holds one product entry with a letter, a Checked flag and a list of Tpfqypist items, each
 * reached through plain accessors. letter and Checked start as an empty string and false, so they
 * have values before any setter runs, while the other fields start as null.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class JsonsRootBean {
    private String letter="";
    /**
     * Checked is a Boolean object, not a primitive. setChecked(null) is accepted, and unboxing
     * getChecked() into a boolean then throws NullPointerException.
     */
    private Boolean Checked=false;
    @Override
    public String toString() {
        // tpfqypist prints through the list's own toString, or as null when no list was set.
        return "JsonsRootBean{" +
                "letter='" + letter + '\'' +
                ", Checked=" + Checked +
                ", id='" + id + '\'' +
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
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

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through getTpfqypist.
     */
    public void setTpfqypist(List<Tpfqypist> tpfqypist) {
        this.tpfqypist = tpfqypist;
    }
    public List<Tpfqypist> getTpfqypist() {
        return tpfqypist;
    }

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }
}

/*
 * Holds five product Strings, a Checked flag that starts as false and a list of Orderproductcxlist
 * items, each with plain accessors, plus a toString that prints them all. The List import serves
 * that list field, which is declared after its accessors.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class NewThreeFragment2Bean {
    private String id;
    private String producturl;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * Checked is a Boolean object, so setChecked(null) leaves it null, and unboxing getChecked()
     * into a boolean then throws NullPointerException.
     */
    private Boolean Checked = false;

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

    @Override
    public String toString() {
        // Checked prints first and unquoted. The list goes through its own toString, or prints
        // null when unset.
        return "NewThreeFragment2Bean{" +
                "Checked=" + Checked +
                ", id='" + id + '\'' +
                ", producturl='" + producturl + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", orderproductcxlist=" + orderproductcxlist +
                '}';
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show in the bean.
     */
    public void setOrderproductcxlist(List<Orderproductcxlist> orderproductcxlist) {
        this.orderproductcxlist = orderproductcxlist;
    }

    public List<Orderproductcxlist> getOrderproductcxlist() {
        return orderproductcxlist;
    }

    private List<Orderproductcxlist> orderproductcxlist;


    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

}

/*
 * Groups three summary strings with a list of Cghkdialogproducts items; the list is stored and
 * returned as the very object that was passed in.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class XjcghkActivityBean {

    //    productnames    商品名称
    //    ggs    商品规格
    //    scqys    生产厂家
    private String productnames;
    private String ggs;
    private String scqys;
    // cghkdialogproducts: 明细
    private List<Cghkdialogproducts> cghkdialogproducts;

    public void setProductnames(String productnames) {
        this.productnames = productnames;
    }

    public String getProductnames() {
        return productnames;
    }

    public void setGgs(String ggs) {
        this.ggs = ggs;
    }

    public String getGgs() {
        return ggs;
    }

    public void setScqys(String scqys) {
        this.scqys = scqys;
    }

    public String getScqys() {
        return scqys;
    }

    /**
     * Embeds the list's own toString, so the output grows with the number of items, and each item
     * prints however its own class defines toString.
     */
    @Override
    public String toString() {
        return "XjcghkActivityBean{" +
                "productnames='" + productnames + '\'' +
                ", ggs='" + ggs + '\'' +
                ", scqys='" + scqys + '\'' +
                ", cghkdialogproducts=" + cghkdialogproducts +
                '}';
    }

    /**
     * Keeps the reference it is given, so later changes the caller makes to that list show up
     * through getCghkdialogproducts; null is stored as it is.
     */
    public void setCghkdialogproducts(List<Cghkdialogproducts> cghkdialogproducts) {
        this.cghkdialogproducts = cghkdialogproducts;
    }

    public List<Cghkdialogproducts> getCghkdialogproducts() {
        return cghkdialogproducts;
    }
}

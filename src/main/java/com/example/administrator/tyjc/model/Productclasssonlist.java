/*
 * Carries an id, a name and a list of Grandsonlist children; the getter hands back the very list
 * the setter stored, so changes made through either reference are seen by both, and the list is
 * null until set.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class Productclasssonlist {
    private String id;
    private String productclassname;
    private List<Grandsonlist> grandsonlist;
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setProductclassname(String productclassname) {
        this.productclassname = productclassname;
    }
    public String getProductclassname() {
        return productclassname;
    }

    public void setGrandsonlist(List<Grandsonlist> grandsonlist) {
        this.grandsonlist = grandsonlist;
    }
    public List<Grandsonlist> getGrandsonlist() {
        return grandsonlist;
    }

}

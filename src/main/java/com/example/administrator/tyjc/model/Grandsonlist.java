/*
 * Holds an id and a productclassname as Strings, set and read through plain accessors; neither is
 * validated, and both start as null.
 */
package com.example.administrator.tyjc.model;

public class Grandsonlist {
    private String id;
    private String productclassname;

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

}

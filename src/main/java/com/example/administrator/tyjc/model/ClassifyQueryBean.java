/*
 * Pairs an id and a name with a list of Productclasssonlist children, each reachable through a
 * getter and setter.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

/**
 * 类别查询 一级菜单和二级菜单 有子菜单
 */

public class ClassifyQueryBean {
    private String id ;
    private String productclassname ;
    private List<Productclasssonlist> productclasssonlist ;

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

    /**
     * Keeps the given reference rather than a copy, so later changes to the caller's list show
     * through the getter, and a null argument stays null.
     */
    public void setProductclasssonlist(List<Productclasssonlist> productclasssonlist) {
        this.productclasssonlist = productclasssonlist;
    }

    public List<Productclasssonlist> getProductclasssonlist() {
        return productclasssonlist;
    }
}

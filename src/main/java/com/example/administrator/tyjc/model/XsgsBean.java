/*
 * Holds one sales company's id and name for the product stock query, with an explicit empty
 * constructor.
 */
package com.example.administrator.tyjc.model;

/**
 * 商品库存查询：销售公司
 */
public class XsgsBean {
    private String id;//销售公司ID
    private String vipname;//销售公司名称

    public XsgsBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipname() {
        return vipname;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }
}

/*
 * Describes one supplier of a terminal together with the invoice types it can issue, held as a
 * list of Invoicetype.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

/**
 * 选择供货单位：终端的供货单位及其可开的发票类型
 */
public class SelectGhdwActivityBean {
    private String supplierid;//供货单位ID
    private String suppliername;//供货单位名称
    /**
     * Null until set; setInvoicetype keeps the given list object itself, so later changes to that
     * list show here.
     */
    private List<Invoicetype> invoicetype;//发票类型

    public SelectGhdwActivityBean() {
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public void setSuppliername(String suppliername) {
        this.suppliername = suppliername;
    }

    public List<Invoicetype> getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(List<Invoicetype> invoicetype) {
        this.invoicetype = invoicetype;
    }
}

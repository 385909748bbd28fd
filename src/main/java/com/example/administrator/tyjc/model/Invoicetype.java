/*
 * Holds an invoicetypeid and an invoicetypename as Strings through plain setters and getters. No
 * method links or checks them, and both stay null until set.
 */
package com.example.administrator.tyjc.model;

public class Invoicetype {
    private String invoicetypeid;
    private String invoicetypename;

    public void setInvoicetypeid(String invoicetypeid) {
        this.invoicetypeid = invoicetypeid;
    }

    public String getInvoicetypeid() {
        return invoicetypeid;
    }

    public void setInvoicetypename(String invoicetypename) {
        this.invoicetypename = invoicetypename;
    }

    public String getInvoicetypename() {
        return invoicetypename;
    }

}

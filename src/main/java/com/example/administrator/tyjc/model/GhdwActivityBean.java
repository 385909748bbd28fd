/*
 * Holds a pair of Strings, buyPFQYID and buyPFQYName, through plain getters and setters with no
 * checks; both are null until set.
 */
package com.example.administrator.tyjc.model;

public class GhdwActivityBean {
    private String buyPFQYID;
    private String buyPFQYName;

    public String getBuyPFQYID() {
        return buyPFQYID;
    }

    public void setBuyPFQYID(String buyPFQYID) {
        this.buyPFQYID = buyPFQYID;
    }

    public String getBuyPFQYName() {
        return buyPFQYName;
    }

    public void setBuyPFQYName(String buyPFQYName) {
        this.buyPFQYName = buyPFQYName;
    }
}

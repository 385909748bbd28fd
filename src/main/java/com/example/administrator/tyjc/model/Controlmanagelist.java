/*
 * Holds one record of sixteen String fields, including amounts, a price, a count and a date, each
 * with a setter and getter and no conversion. Because every value is text, nothing here parses
 * numbers or dates, and no total is derived from price and count. The class is Serializable, so
 * its field values are written out with the object.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

/**
 * Serializable requires every field to be serializable as well; all declared fields are String,
 * which qualifies, and a new field of another type must also be Serializable or be marked
 * transient.
 */
public class Controlmanagelist implements Serializable {

    private  String id ;
    private String shzt ;
    /**
     * Text, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String number ;

    private String yfje ;   //预付款金额
    /**
     * Kept as a String with no date format imposed.
     */
    private String createdate ;
    private String detailsid ;
    private String sellname ;  //供货商
    private String sellglname ;


    private String buyname ;   //购货商
    private String buyglname ;
    private String productid ;
    private String cymc ;
    private String spgg ;
    private String scqy ;           //制造商

    /**
     * price and count stay Strings, so a caller must parse them before any arithmetic, and a
     * non-numeric value fails only at that point.
     */
    private String price ;
    private String count ;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getShzt() {
        return shzt;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setYfje(String yfje) {
        this.yfje = yfje;
    }

    public String getYfje() {
        return yfje;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setDetailsid(String detailsid) {
        this.detailsid = detailsid;
    }

    public String getDetailsid() {
        return detailsid;
    }

    public void setSellname(String sellname) {
        this.sellname = sellname;
    }

    public String getSellname() {
        return sellname;
    }

    public void setSellglname(String sellglname) {
        this.sellglname = sellglname;
    }

    public String getSellglname() {
        return sellglname;
    }


    public void setBuyname(String buyname) {
        this.buyname = buyname;
    }

    public String getBuyname() {
        return buyname;
    }

    public void setBuyglname(String buyglname) {
        this.buyglname = buyglname;
    }

    public String getBuyglname() {
        return buyglname;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductid() {
        return productid;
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




    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

}

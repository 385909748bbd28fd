/*
 * Models one record as sixteen String fields, with a getter and setter for each and a toString
 * that prints all sixteen in declaration order. Several values come in pairs, a display field next
 * to a field ending in id, such as sybseller and sybsellerid; each setter stores its value
 * independently, so keeping a pair consistent is up to the caller. Implementing Serializable
 * allows the whole record to be written with Java serialization, since String is itself
 * serializable.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

public class thhddActivityBean implements Serializable {
    /**
     * Every field is a String, so nothing is parsed or validated here, and each value stays null
     * until it is set.
     */
    private String state;
    private String orderno;
    private String id;
    private String providercompany;
    private String buyername;
    private String createdate;
    private String confirmpersonid;
    private String createpersonid;
    private String sybseller;
    private String sybsellerid ;
    private String sybbuyer;
    private String sybbuyerid;
    private String xiaoshougongsis;
    private String xiaoshougongsisid;
    private String xiaoshougongsib;
    private String xiaoshougongsibid;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', which looks
        // the same as the text null, while an empty string prints as ''.
        return "thhddActivityBean{" +
                "state='" + state + '\'' +
                ", orderno='" + orderno + '\'' +
                ", id='" + id + '\'' +
                ", providercompany='" + providercompany + '\'' +
                ", buyername='" + buyername + '\'' +
                ", createdate='" + createdate + '\'' +
                ", confirmpersonid='" + confirmpersonid + '\'' +
                ", createpersonid='" + createpersonid + '\'' +
                ", sybseller='" + sybseller + '\'' +
                ", sybsellerid='" + sybsellerid + '\'' +
                ", sybbuyer='" + sybbuyer + '\'' +
                ", sybbuyerid='" + sybbuyerid + '\'' +
                ", xiaoshougongsis='" + xiaoshougongsis + '\'' +
                ", xiaoshougongsisid='" + xiaoshougongsisid + '\'' +
                ", xiaoshougongsib='" + xiaoshougongsib + '\'' +
                ", xiaoshougongsibid='" + xiaoshougongsibid + '\'' +
                '}';
    }

    /**
     * Getters return the stored reference directly; because String is immutable, callers cannot
     * change the bean through it.
     */
    public String getState() {
        return state;
    }

    /**
     * Setters accept any value, null included, and overwrite the previous one without notifying
     * anything.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvidercompany() {
        return providercompany;
    }

    public void setProvidercompany(String providercompany) {
        this.providercompany = providercompany;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getCreatedate() {
        return createdate;
    }

    /**
     * The value is stored exactly as received; any interpretation of its content must happen in
     * the code that reads it.
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getConfirmpersonid() {
        return confirmpersonid;
    }

    public void setConfirmpersonid(String confirmpersonid) {
        this.confirmpersonid = confirmpersonid;
    }

    public String getCreatepersonid() {
        return createpersonid;
    }

    public void setCreatepersonid(String createpersonid) {
        this.createpersonid = createpersonid;
    }

    public String getSybseller() {
        return sybseller;
    }

    public void setSybseller(String sybseller) {
        this.sybseller = sybseller;
    }

    public String getSybsellerid() {
        return sybsellerid;
    }

    /**
     * Changing sybsellerid alone leaves sybseller as it was; the same holds for each name and id
     * pair in this class.
     */
    public void setSybsellerid(String sybsellerid) {
        this.sybsellerid = sybsellerid;
    }

    public String getSybbuyer() {
        return sybbuyer;
    }

    public void setSybbuyer(String sybbuyer) {
        this.sybbuyer = sybbuyer;
    }

    public String getSybbuyerid() {
        return sybbuyerid;
    }

    public void setSybbuyerid(String sybbuyerid) {
        this.sybbuyerid = sybbuyerid;
    }

    public String getXiaoshougongsis() {
        return xiaoshougongsis;
    }

    public void setXiaoshougongsis(String xiaoshougongsis) {
        this.xiaoshougongsis = xiaoshougongsis;
    }

    public String getXiaoshougongsisid() {
        return xiaoshougongsisid;
    }

    public void setXiaoshougongsisid(String xiaoshougongsisid) {
        this.xiaoshougongsisid = xiaoshougongsisid;
    }

    public String getXiaoshougongsib() {
        return xiaoshougongsib;
    }

    public void setXiaoshougongsib(String xiaoshougongsib) {
        this.xiaoshougongsib = xiaoshougongsib;
    }

    public String getXiaoshougongsibid() {
        return xiaoshougongsibid;
    }

    /**
     * Last accessor. The class defines neither equals nor hashCode, so two beans with identical
     * fields still compare unequal and hash by identity.
     */
    public void setXiaoshougongsibid(String xiaoshougongsibid) {
        this.xiaoshougongsibid = xiaoshougongsibid;
    }
}

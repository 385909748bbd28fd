/*
 * Pairs an id string and a name string with a selection flag, each behind plain accessors, and is
 * Serializable, so an instance can be passed around as one object.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

public class Viptypejyfw implements Serializable {
    private String vipjyfwid;
    private String vipjyfwname;
    /**
     * A Boolean object, not a primitive: it starts false, but setCheck(null) is accepted, and code
     * that later unboxes getCheck() in an if or with ! would then throw NullPointerException.
     */
    private Boolean Check =false;

    public Boolean getCheck() {
        return Check;
    }

    public void setCheck(Boolean check) {
        Check = check;
    }

    @Override
    public String toString() {
        return "Viptypejyfw{" +
                "Check=" + Check +
                ", vipjyfwid='" + vipjyfwid + '\'' +
                ", vipjyfwname='" + vipjyfwname + '\'' +
                '}';
    }

    public void setVipjyfwid(String vipjyfwid) {
        this.vipjyfwid = vipjyfwid;
    }

    public String getVipjyfwid() {
        return vipjyfwid;
    }

    public void setVipjyfwname(String vipjyfwname) {
        this.vipjyfwname = vipjyfwname;
    }

    public String getVipjyfwname() {
        return vipjyfwname;
    }
}

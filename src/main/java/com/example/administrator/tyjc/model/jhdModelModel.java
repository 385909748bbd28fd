/*
 * Keeps one product row as three strings plus a Boolean checkbox flag, with a plain getter and
 * setter for each and a toString for debug output. Implementing Serializable lets instances go
 * through Java serialization, which writes every non-transient field; here those are all String or
 * Boolean.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

public class jhdModelModel implements Serializable {
    private String chanpin_shuliang;
    private String chanpin_danjia;
    private String chanpin_Name;
    /**
     * Starts as false, but the setter accepts null, and unboxing a null result from the getter to
     * boolean throws a NullPointerException.
     */
    private Boolean chanpin_Checkbox_Tag=false;

    @Override
    public String toString() {
        return "jhdModelModel{" +
                "chanpin_shuliang='" + chanpin_shuliang + '\'' +
                ", chanpin_danjia='" + chanpin_danjia + '\'' +
                ", chanpin_Name='" + chanpin_Name + '\'' +
                ", chanpin_Checkbox_Tag=" + chanpin_Checkbox_Tag +
                '}';
    }

    public String getChanpin_shuliang() {
        return chanpin_shuliang;
    }

    public void setChanpin_shuliang(String chanpin_shuliang) {
        this.chanpin_shuliang = chanpin_shuliang;
    }

    public String getChanpin_danjia() {
        return chanpin_danjia;
    }

    public void setChanpin_danjia(String chanpin_danjia) {
        this.chanpin_danjia = chanpin_danjia;
    }

    public String getChanpin_Name() {
        return chanpin_Name;
    }

    public void setChanpin_Name(String chanpin_Name) {
        this.chanpin_Name = chanpin_Name;
    }

    public Boolean getChanpin_Checkbox_Tag() {
        return chanpin_Checkbox_Tag;
    }

    public void setChanpin_Checkbox_Tag(Boolean chanpin_Checkbox_Tag) {
        this.chanpin_Checkbox_Tag = chanpin_Checkbox_Tag;
    }
}

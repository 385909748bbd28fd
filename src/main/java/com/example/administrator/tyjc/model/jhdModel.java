/*
 * Wraps a list of jhdModelModel items together with a Boolean selection tag, both behind plain
 * accessors; the list reference is stored and returned unchanged.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance succeeds only if the stored list and each jhdModelModel in it are
 * serializable themselves; otherwise writeObject throws NotSerializableException.
 */
public class jhdModel implements Serializable{
    private List<jhdModelModel> ChanPin_list;
    /**
     * Starts as false but accepts null through setCheckBoxTag, after which unboxing
     * getCheckBoxTag() throws NullPointerException.
     */
    private Boolean CheckBoxTag = false;

    public List<jhdModelModel> getChanPin_list() {
        return ChanPin_list;
    }

    @Override
    public String toString() {
        return "jhdModel{" +
                "CheckBoxTag=" + CheckBoxTag +
                ", ChanPin_list=" + ChanPin_list +
                '}';
    }

    public void setChanPin_list(List<jhdModelModel> chanPin_list) {
        ChanPin_list = chanPin_list;
    }

    public Boolean getCheckBoxTag() {
        return CheckBoxTag;
    }

    public void setCheckBoxTag(Boolean checkBoxTag) {
        CheckBoxTag = checkBoxTag;
    }
}

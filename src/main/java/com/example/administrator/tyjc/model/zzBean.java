/*
 * Holds one business type with its id, its text and a selected flag, and is Serializable so it can
 * be passed as an Intent extra.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;

/**
 * 经营类型（GetQRBG 的 jylxlist），通过 Intent 传给选择资质页面，所以可序列化。
 */
public class zzBean implements Serializable {
    private String id;
    private String text;
    /**
     * Starts false and is serialized along with id and text.
     */
    private boolean onclickItem = false;//是否选中

    public boolean getOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(boolean onclickItem) {
        this.onclickItem = onclickItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

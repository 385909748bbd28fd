/*
 * Holds one unbound terminal's id and display name as a plain bean with an empty constructor,
 * getters and setters.
 */
package com.example.administrator.tyjc.model;

/**
 * 绑定终端：未绑定的终端
 */
public class BdzzActivityBean {
    private String id;//终端ID
    private String vipName;//终端名称

    public BdzzActivityBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}

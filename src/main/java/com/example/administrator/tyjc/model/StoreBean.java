/*
 * Groups cart items by seller in the older cart. It keeps the seven values passed to the
 * constructor, but only the name and the checked flag can be read.
 */
package com.example.administrator.tyjc.model;

/**
 * 进货单（旧版）商家分组：序号、商家名称、选中
 */
public class StoreBean {
    private String id;
    private String name;
    private boolean isChecked;
    private boolean isEditing;
    private String logo;
    private String address;
    private String tel;

    public StoreBean(String id, String name, boolean isChecked, boolean isEditing, String logo, String address, String tel) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
        this.isEditing = isEditing;
        this.logo = logo;
        this.address = address;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The checked flag is the only field that can change after construction.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

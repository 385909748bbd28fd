/*
 * Plain holder of one delivery address at checkout, keeping its id, recipient name, phone and
 * address text as strings.
 */
package com.example.administrator.tyjc.model;

/**
 * 结算页的收货地址（/ShopCart/{uid}/GetUserReceiptList）。
 */
public class DizhiBean {
    /**
     * Only the implicit no-argument constructor exists, so every field is null until its setter
     * runs.
     */
    private String id;
    private String name;
    private String phone;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

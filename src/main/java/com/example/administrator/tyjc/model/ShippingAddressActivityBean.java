/*
 * Plain string holder for one delivery or invoice address row; the region text, street address,
 * contact numbers, email and default flag are kept exactly as set.
 */
package com.example.administrator.tyjc.model;

/**
 * 收货地址 / 发票地址列表的一行（/user/{uid}/100/1/GetUserReceiptList 等）。porvinceName 是整段地区文字，isDefault "1" 为默认地址。
 */
public class ShippingAddressActivityBean {
    private String id;
    private String name;
    /**
     * Getter and setter names follow this spelling, so renaming the field means renaming them too.
     */
    private String porvinceName;
    private String address;
    private String mobile;
    private String phone;
    private String email;
    /**
     * A string, not a boolean: compare it with "1" as text, and expect null when it was never set.
     */
    private String isDefault;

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

    public String getPorvinceName() {
        return porvinceName;
    }

    public void setPorvinceName(String porvinceName) {
        this.porvinceName = porvinceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}

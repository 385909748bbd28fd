/*
 * Groups a list of Shoppingcartkx items under an ordertype and a provider, with a Checked flag
 * that starts as false and plain accessors for all four fields.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class MainThreeFragmentBean {
    private String ordertype;
    private String provider;
    /**
     * The list is stored and returned by reference, so edits the caller makes to it show through
     * the bean; it is null until set.
     */
    private List<Shoppingcartkx> shoppingcartkx;
    /**
     * Checked is a Boolean object, so it can be set to null, and unboxing that into a boolean
     * throws NullPointerException.
     */
    private Boolean Checked = false;

    @Override
    public String toString() {
        return "MainThreeFragmentBean{" +
                "Checked=" + Checked +
                ", ordertype='" + ordertype + '\'' +
                ", provider='" + provider + '\'' +
                ", shoppingcartkx=" + shoppingcartkx +
                '}';
    }

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public void setShoppingcartkx(List<Shoppingcartkx> shoppingcartkx) {
        this.shoppingcartkx = shoppingcartkx;
    }

    public List<Shoppingcartkx> getShoppingcartkx() {
        return shoppingcartkx;
    }

}

/*
 * Carries one row of the purchase-payable query: order id, order number, amount payable and state
 * name, all as strings with getters and setters.
 */
package com.example.administrator.tyjc.model;

/**
 * 采购应付查询的一行
 */
public class CgyfcxActivityBean {
    private String orderid;//订单id
    private String orderNumber;//订单编号
    /**
     * Kept as text, so sums or number formatting need it parsed first, and a null or non-numeric
     * value has to be handled by the caller.
     */
    private String paymentAmount;//应付金额
    private String orderStateName;//订单状态

    public CgyfcxActivityBean() {
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }
}

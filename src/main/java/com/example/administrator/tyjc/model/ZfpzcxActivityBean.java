/*
 * Carries one row of the payment-voucher query: order id, order number, amount paid and state, all
 * as strings.
 */
package com.example.administrator.tyjc.model;

/**
 * 支付凭证查询的一行
 */
public class ZfpzcxActivityBean {
    private String orderid;//订单id
    private String orderNumber;//订单编号
    /**
     * Stored as text, so sums or formatting need it parsed first; a null or non-numeric value must
     * be handled by the caller.
     */
    private String paymentAmount;//支付金额
    private String state;//订单状态

    public ZfpzcxActivityBean() {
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

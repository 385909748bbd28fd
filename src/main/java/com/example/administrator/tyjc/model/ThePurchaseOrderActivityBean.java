/*
 * Carries four text values for one order row, stored and returned through plain accessors with no
 * checks, so any of them may be null.
 */
package com.example.administrator.tyjc.model;

public class ThePurchaseOrderActivityBean {
    /**
     * Kept as free text rather than a number, so code that branches on it has to compare strings
     * with equals, not ==.
     */
    private String state;//状态
    private String orderId;// 订单ID
    private String order_No;//订单编号
    private String createDate;//订单生成时间

    /**
     * Lists the four fields in declaration order, each in quotes, so a field that was never set
     * shows as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "ThePurchaseOrderActivityBean{" +
                "state='" + state + '\'' +
                ", orderId='" + orderId + '\'' +
                ", order_No='" + order_No + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrder_No() {
        return order_No;
    }

    public void setOrder_No(String order_No) {
        this.order_No = order_No;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

/*
 * One row of the invoice list, holding ids, a number and a date as strings; the same fields serve
 * both orders still awaiting an application and existing invoice applications.
 */
package com.example.administrator.tyjc.model;

/**
 * 发票列表一行（待申请的订单，或某状态下的发票申请单）
 */
public class FpglListActivityBean {
    /**
     * No constructor is declared, so each field is null until set.
     */
    private String id;//发票申请单ID（待申请时为空）
    private String order_id;//订单ID
    private String order_no;//订单编号或发票申请单号
    private String create_date;//订单日期或申请日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}

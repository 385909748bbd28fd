/*
 * Declares two private String fields and nothing else, so both stay null in any new instance.
 */
package com.example.administrator.tyjc.model;

/**
 * 购物车
 */

public class CartBean {
    private String goodsid;
    private String storeid;
}

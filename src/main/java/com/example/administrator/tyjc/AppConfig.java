/*
 * Holds two static base URLs; request URLs elsewhere are built from HTTP_URL.
 */
package com.example.administrator.tyjc;

/**
 * 项目接口地址配置
 */

public final class AppConfig {

    public static String HTTP_URL = "http://api.shop.example";
    public static String HTTP_IMAGE_URL = "http://shop.example";
}

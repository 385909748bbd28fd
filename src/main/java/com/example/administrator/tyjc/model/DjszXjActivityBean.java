/*
 * Adds a local checked flag, false by default, to the user fields inherited from
 * qxzdjactivityBean.
 */
package com.example.administrator.tyjc.model;

/**
 * 一行未绑定的地级用户（字段同 qxzdjactivityBean）；ischeck 只在本地记录勾选
 */
public class DjszXjActivityBean extends qxzdjactivityBean {
    private boolean ischeck;//是否勾选

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}

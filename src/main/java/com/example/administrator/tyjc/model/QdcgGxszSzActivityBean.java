/*
 * Plain holder for one supplier that can be picked when setting channel purchase relations,
 * keeping its user id, type name and name as strings, with only the implicit constructor.
 */
package com.example.administrator.tyjc.model;

/**
 * 可选的供货单位（渠道采购关系设置）；id 是供货单位的用户ID
 */
public class QdcgGxszSzActivityBean {
    private String id;//供货单位ID
    private String vipTypeSName;//类型
    private String vipName;//名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}

/*
 * Holds four string fields for one list row behind plain getters and setters; nothing is validated
 * or derived, and every field stays null until its setter runs.
 */
package com.example.administrator.tyjc.model;

public class ThhglActivityBean {
    private String id;//退货订单ID
    private String statename;//订单状态
    private String thorderno;//退货订单编号
    /**
     * Stored as the text received and never parsed as a date, so sorting on it orders strings, not
     * points in time.
     */
    private String createtime;//创建时间

    public String getId() {
        return id;
    }

    /**
     * Its position between getId and setId has no effect. Each field is quoted, so an unset
     * createtime prints as createtime='null'.
     */
    @Override
    public String toString() {
        return "ThhglActivityBean{" +
                "id='" + id + '\'' +
                ", statename='" + statename + '\'' +
                ", thorderno='" + thorderno + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getThorderno() {
        return thorderno;
    }

    public void setThorderno(String thorderno) {
        this.thorderno = thorderno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}

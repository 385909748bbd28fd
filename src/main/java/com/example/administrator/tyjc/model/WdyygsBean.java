/*
 * Holds one listed record of ten strings and six ints, each with a plain setter and getter and no
 * validation. The int fields start at 0, so an unset flag, state or number cannot be told apart
 * from a stored 0. The class declares no toString, so printing an instance shows only the class
 * name and hash code.
 */
package com.example.administrator.tyjc.model;

public class WdyygsBean {
    //    id,代表 该活动的主键
    private String id;

    /**
     * Declared, with its accessors, ahead of the other fields; field order makes no difference to
     * behaviour in Java.
     */
    private int rownum;//序号

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getRownum() {
        return rownum;
    }

    //  vipuserid 医院、连锁机构、连锁药店对应的 vip用户id
    private String vipuserid;

    //vipname 代表单位名称
    private String vipname;
    //    provincename    省信息
    private String provincename;
    //    cityname   市信息
    private String cityname;
    //    countyname    县信息
    private String countyname;
    //    registertime 注册时间
    private String registertime;
    //    applyflag    创建标识
    private int applyflag;
    //    applystate   审核状态
    private int applystate;
    //    flag     授权状态
    private int flag;
    //    cz     操作

    private int cz;
    //    dwbh     单位编号
    private int dwbh;
    //    yyzhh     营业执照号
    private String yyzhh;
    //    createtime  创建时间
    private String createtime;
    //    applytime   申请时间
    private String applytime;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVipuserid(String vipuserid) {
        this.vipuserid = vipuserid;
    }

    public String getVipuserid() {
        return vipuserid;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }

    public String getVipname() {
        return vipname;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getRegistertime() {
        return registertime;
    }

    /**
     * applyflag, applystate and flag are separate ints, and setting one leaves the others
     * unchanged, so a caller updating a status must set each field that applies.
     */
    public void setApplyflag(int applyflag) {
        this.applyflag = applyflag;
    }

    public int getApplyflag() {
        return applyflag;
    }

    public void setApplystate(int applystate) {
        this.applystate = applystate;
    }

    public int getApplystate() {
        return applystate;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Stored and returned as given; nothing in this class acts on its value.
     */
    public void setCz(int cz) {
        this.cz = cz;
    }

    public int getCz() {
        return cz;
    }

    /**
     * dwbh is an int, so a value written as 007 is kept as 7, and nothing above 2147483647 can be
     * stored.
     */
    public void setDwbh(int dwbh) {
        this.dwbh = dwbh;
    }

    public int getDwbh() {
        return dwbh;
    }

    public void setYyzhh(String yyzhh) {
        this.yyzhh = yyzhh;
    }

    public String getYyzhh() {
        return yyzhh;
    }

    /**
     * createtime, applytime and registertime are plain strings; nothing here parses or compares
     * them as dates.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getApplytime() {
        return applytime;
    }
}

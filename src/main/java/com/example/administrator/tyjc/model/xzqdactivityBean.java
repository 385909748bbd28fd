/*
 * Describes one record as eighteen String fields, with a getter and setter each and a toString
 * that prints every field. Region data comes as id and name pairs for province, city and county,
 * plus viptypesid with viptypesname; setters store each half independently, so a caller that
 * changes an id must also set its name to keep the pair consistent. Nothing is parsed, so
 * registertime, updatetime and flag stay as the text that was set.
 */
package com.example.administrator.tyjc.model;

public class xzqdactivityBean {
    private String id;
    private String loginname;
    private String vipname;
    private String viptypesid;
    private String viptypesname;
    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String countyid;
    private String countyname;
    private String linkpersonname;
    /**
     * tel and cardnumber are kept as strings, so leading zeros are preserved and no length or
     * digit check is made.
     */
    private String tel;
    private String cardnumber;
    private String registertime;
    private String flag;
    private String updatetime;
    /**
     * Like every field here, it is null until setKxgxid is called, and toString then shows
     * kxgxid='null'.
     */
    private String kxgxid;

    public void setKxgxid(String kxgxid){
        this.kxgxid = kxgxid;
    }

    @Override
    public String toString() {
        // Output order differs from declaration order: kxgxid comes first, then the other
        // seventeen in declared order, so the printed field order does not match the source.
        return "xzqdactivityBean{" +
                "kxgxid='" + kxgxid + '\'' +
                ", id='" + id + '\'' +
                ", loginname='" + loginname + '\'' +
                ", vipname='" + vipname + '\'' +
                ", viptypesid='" + viptypesid + '\'' +
                ", viptypesname='" + viptypesname + '\'' +
                ", provinceid='" + provinceid + '\'' +
                ", provincename='" + provincename + '\'' +
                ", cityid='" + cityid + '\'' +
                ", cityname='" + cityname + '\'' +
                ", countyid='" + countyid + '\'' +
                ", countyname='" + countyname + '\'' +
                ", linkpersonname='" + linkpersonname + '\'' +
                ", tel='" + tel + '\'' +
                ", cardnumber='" + cardnumber + '\'' +
                ", registertime='" + registertime + '\'' +
                ", flag='" + flag + '\'' +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }

    public String getKxgxid(){
        return this.kxgxid;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setLoginname(String loginname){
        this.loginname = loginname;
    }
    public String getLoginname(){
        return this.loginname;
    }
    public void setVipname(String vipname){
        this.vipname = vipname;
    }
    public String getVipname(){
        return this.vipname;
    }
    public void setViptypesid(String viptypesid){
        this.viptypesid = viptypesid;
    }
    public String getViptypesid(){
        return this.viptypesid;
    }
    public void setViptypesname(String viptypesname){
        this.viptypesname = viptypesname;
    }
    public String getViptypesname(){
        return this.viptypesname;
    }
    /**
     * Setting provinceid leaves provincename untouched, and the same holds for the city and county
     * pairs; nothing clears a dependent city or county when the province changes.
     */
    public void setProvinceid(String provinceid){
        this.provinceid = provinceid;
    }
    public String getProvinceid(){
        return this.provinceid;
    }
    public void setProvincename(String provincename){
        this.provincename = provincename;
    }
    public String getProvincename(){
        return this.provincename;
    }
    public void setCityid(String cityid){
        this.cityid = cityid;
    }
    public String getCityid(){
        return this.cityid;
    }
    public void setCityname(String cityname){
        this.cityname = cityname;
    }
    public String getCityname(){
        return this.cityname;
    }
    public void setCountyid(String countyid){
        this.countyid = countyid;
    }
    public String getCountyid(){
        return this.countyid;
    }
    public void setCountyname(String countyname){
        this.countyname = countyname;
    }
    public String getCountyname(){
        return this.countyname;
    }
    public void setLinkpersonname(String linkpersonname){
        this.linkpersonname = linkpersonname;
    }
    public String getLinkpersonname(){
        return this.linkpersonname;
    }
    public void setTel(String tel){
        this.tel = tel;
    }
    public String getTel(){
        return this.tel;
    }
    public void setCardnumber(String cardnumber){
        this.cardnumber = cardnumber;
    }
    public String getCardnumber(){
        return this.cardnumber;
    }
    public void setRegistertime(String registertime){
        this.registertime = registertime;
    }
    public String getRegistertime(){
        return this.registertime;
    }
    /**
     * flag is free text here; this setter enforces none of the values that other code may compare
     * it against.
     */
    public void setFlag(String flag){
        this.flag = flag;
    }
    public String getFlag(){
        return this.flag;
    }
    public void setUpdatetime(String updatetime){
        this.updatetime = updatetime;
    }
    /**
     * The class overrides neither equals nor hashCode, so two instances with the same field values
     * are distinct keys in a HashMap or HashSet.
     */
    public String getUpdatetime(){
        return this.updatetime;
    }
}

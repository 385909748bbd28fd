/*
 * Record of twelve strings whose names match the sample JSON keys at the top of the class, with
 * one getter and setter per field and a toString that prints them all. Unlike SpqdSqjgActivityBean
 * it does not implement Serializable, so ObjectOutputStream rejects it with
 * NotSerializableException.
 */
package com.example.administrator.tyjc.model;

//处理授权明细的实体类
public class SqmxActivityBean {
    /*"id": "83434A781AC945B18C1323ED14A9E3D3",
    "kxgxid": "A82284C984944ADEB0FE7B496B1D7243",
    "productInfoID": "57E0D544EDE948BDBB65BBE22791A6C8",
    "vipTypeSName": "生产厂商",
    "vipName": "111",
    "cymc": "清眩透骨丸",
    "spgg": "30袋",
    "scqy": "111",
    "provinceName": "北京市",
    "cityName": "北京市",
    "countyName": "东城区",
    "spbh": "S0032"*/
    private String id; //授权单的Id
    private String kxgxid; //客户/供应商Id
    /**
     * The IDs are Strings, so comparing two of them needs equals rather than ==; nothing here
     * trims, parses or checks them.
     */
    private String productInfoID;
    private String vipTypeSName;
    private String vipName;
    private String cymc;
    private String spgg;
    private String scqy;
    /**
     * provinceName, cityName and countyName hold names only, with no matching ID fields, unlike
     * the s_ pairs in SpqdSqjgActivityBean.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String spbh;

    @Override
    public String toString() {
        // Prints fields in declaration order, each inside single quotes, so an unset field shows
        // as 'null' rather than being dropped.
        return "SqmxActivityBean{" +
                "id='" + id + '\'' +
                ", kxgxid='" + kxgxid + '\'' +
                ", productInfoID='" + productInfoID + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                ", vipName='" + vipName + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", spbh='" + spbh + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored value unchanged, null if the field was never set.
     */
    public String getKxgxid() {
        return kxgxid;
    }

    public void setKxgxid(String kxgxid) {
        this.kxgxid = kxgxid;
    }

    public String getProductInfoID() {
        return productInfoID;
    }

    public void setProductInfoID(String productInfoID) {
        this.productInfoID = productInfoID;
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

    /**
     * cymc, spgg, scqy and spbh are carried as opaque text; nothing here links them to
     * productInfoID.
     */
    public String getCymc() {
        return cymc;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getSpbh() {
        return spbh;
    }

    /**
     * Like every setter here, it overwrites the field as given, so passing null clears it.
     */
    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }
}

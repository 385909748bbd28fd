/*
 * Models one selectable line: product text as Strings, cgdj and je as doubles, a quantity kept as
 * text, dwsl and spkc as ints, and two further doubles, cgdjsx and cgdjxx, each behind a getter
 * and setter. A Checked flag starts true, so every new instance begins selected until
 * setChecked(false) is called. No method computes or validates anything: je is not derived from
 * cgdj and counts, and cgdj is never compared with cgdjsx or cgdjxx. toString lists all
 * twenty-four fields.
 */
package com.example.administrator.tyjc.model;

/**
 * 定向单
 */

public class DxdActivityBean {

    private String id;
    private String spid;
    private String spbm;
    private String spmc;
    private String gg;
    private String scqy;
    private double cgdj;
    /**
     * A String while cgdj and je are doubles, so multiplying a quantity by the price requires
     * parsing this first; a blank or non-numeric value would fail there, not here.
     */
    private String counts;
    /**
     * Set independently: for cgdj 2.5 and counts "4", the class still holds whatever je was set
     * to, not 10.0.
     */
    private double je;
    private String zjcl;
    private int dwsl;  //单位数量

    private String sellerID;  //下单人id
    private String seller; //下单人姓名
    private String sellerPFQYID; //下单人  批发企业id

    /**
     * kxgxUserID and kxgxID are kept as separate Strings, with no check that they agree.
     */
    private String kxgxUserID;
    private String kxgxID;
    /**
     * Starts at 0, and nothing compares it with counts.
     */
    private int spkc;
    private String productUrl;
    /**
     * minyxqz and maxyxqz are plain text, so their order is neither parsed nor enforced.
     */
    private String minyxqz;
    private String maxyxqz;
    private String mjName;


    /**
     * Both default to 0.0 and are never checked against each other or against cgdj.
     */
    private double cgdjsx;
    private double cgdjxx;

    /**
     * Initialised to true, so a freshly built bean reports isChecked() true; the field name starts
     * in upper case while its accessors are isChecked and setChecked.
     */
    private boolean Checked =true;

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    /**
     * Quotes Strings and leaves numbers and the boolean bare, so a new instance's output ends with
     * Checked=true.
     */
    @Override
    public String toString() {
        return "DxdActivityBean{" +
                "id='" + id + '\'' +
                ", spid='" + spid + '\'' +
                ", spbm='" + spbm + '\'' +
                ", spmc='" + spmc + '\'' +
                ", gg='" + gg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", cgdj=" + cgdj +
                ", counts='" + counts + '\'' +
                ", je=" + je +
                ", zjcl='" + zjcl + '\'' +
                ", dwsl=" + dwsl +
                ", sellerID='" + sellerID + '\'' +
                ", seller='" + seller + '\'' +
                ", sellerPFQYID='" + sellerPFQYID + '\'' +
                ", kxgxUserID='" + kxgxUserID + '\'' +
                ", kxgxID='" + kxgxID + '\'' +
                ", spkc=" + spkc +
                ", productUrl='" + productUrl + '\'' +
                ", minyxqz='" + minyxqz + '\'' +
                ", maxyxqz='" + maxyxqz + '\'' +
                ", mjName='" + mjName + '\'' +
                ", cgdjsx=" + cgdjsx +
                ", cgdjxx=" + cgdjxx +
                ", Checked=" + Checked +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpbm() {
        return spbm;
    }

    public void setSpbm(String spbm) {
        this.spbm = spbm;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public double getCgdj() {
        return cgdj;
    }

    public void setCgdj(double cgdj) {
        this.cgdj = cgdj;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getZjcl() {
        return zjcl;
    }

    public void setZjcl(String zjcl) {
        this.zjcl = zjcl;
    }

    public int getDwsl() {
        return dwsl;
    }

    public void setDwsl(int dwsl) {
        this.dwsl = dwsl;
    }

    public String getSellerID() {
        return sellerID;
    }

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerPFQYID() {
        return sellerPFQYID;
    }

    public void setSellerPFQYID(String sellerPFQYID) {
        this.sellerPFQYID = sellerPFQYID;
    }

    public String getKxgxUserID() {
        return kxgxUserID;
    }

    public void setKxgxUserID(String kxgxUserID) {
        this.kxgxUserID = kxgxUserID;
    }

    public String getKxgxID() {
        return kxgxID;
    }

    public void setKxgxID(String kxgxID) {
        this.kxgxID = kxgxID;
    }

    public int getSpkc() {
        return spkc;
    }

    public void setSpkc(int spkc) {
        this.spkc = spkc;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getMinyxqz() {
        return minyxqz;
    }

    public void setMinyxqz(String minyxqz) {
        this.minyxqz = minyxqz;
    }

    public String getMaxyxqz() {
        return maxyxqz;
    }

    public void setMaxyxqz(String maxyxqz) {
        this.maxyxqz = maxyxqz;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public double getCgdjsx() {
        return cgdjsx;
    }

    public void setCgdjsx(double cgdjsx) {
        this.cgdjsx = cgdjsx;
    }

    public double getCgdjxx() {
        return cgdjxx;
    }

    public void setCgdjxx(double cgdjxx) {
        this.cgdjxx = cgdjxx;
    }
}

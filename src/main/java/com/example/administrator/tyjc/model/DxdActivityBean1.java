/*
 * Holds one order line as plain data: sixteen private fields, each with a getter and setter that
 * store and return the value unchanged, plus a toString that prints them all. No method checks or
 * derives anything, so callers can fill it field by field in any order and read it back the same
 * way.
 */
package com.example.administrator.tyjc.model;

public class DxdActivityBean1 {
    private String ID;// 订单条目明细Id，类型：String
    private String SPID;// 商品ID，类型：String
     private String SPBM;// 商品编码，类型：String
     private String SPMC;// 商品名称，类型：String
    private String GG;// 规格，类型：String
     private String SCQY;// 生产企业，类型：String
     /**
      * CGDJ, Counts, JE and DWSL are primitives, so an unset one reads as 0 or 0.0 rather than
      * null, and a real zero cannot be told apart from a missing value.
      */
     private double CGDJ;// 采购单价，类型：Double
     private int Counts;// 提货数量，类型：Int32
      /**
       * JE is stored as given, and nothing here recomputes it from CGDJ and Counts. If only some
       * of the three are set, they can disagree: CGDJ 2.5 with Counts 4 leaves JE at whatever was
       * last set, not 10.0.
       */
      private double JE;// 总金额，类型：Double
     private String ZJCL;// 中间处理，类型：String
     private int DWSL;// 对外销售数量，类型：Int32
     private String SellerID;// 供应商用户ID，类型：String
     private String Seller;
     private String SellerPFQYID;
     private String kxgxUserID;
     private String kxgxID;

    @Override
    public String toString() {
        // String fields are quoted and numbers are not. A String that was never set prints as
        // 'null', as in ID='null', because concatenating a null reference yields the text null.
        return "DxdActivityBean1{" +
                "ID='" + ID + '\'' +
                ", SPID='" + SPID + '\'' +
                ", SPBM='" + SPBM + '\'' +
                ", SPMC='" + SPMC + '\'' +
                ", GG='" + GG + '\'' +
                ", SCQY='" + SCQY + '\'' +
                ", CGDJ=" + CGDJ +
                ", Counts=" + Counts +
                ", JE=" + JE +
                ", ZJCL='" + ZJCL + '\'' +
                ", DWSL=" + DWSL +
                ", SellerID='" + SellerID + '\'' +
                ", Seller='" + Seller + '\'' +
                ", SellerPFQYID='" + SellerPFQYID + '\'' +
                ", kxgxUserID='" + kxgxUserID + '\'' +
                ", kxgxID='" + kxgxID + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSPID() {
        return SPID;
    }

    public void setSPID(String SPID) {
        this.SPID = SPID;
    }

    public String getSPBM() {
        return SPBM;
    }

    public void setSPBM(String SPBM) {
        this.SPBM = SPBM;
    }

    public String getSPMC() {
        return SPMC;
    }

    public void setSPMC(String SPMC) {
        this.SPMC = SPMC;
    }

    public String getGG() {
        return GG;
    }

    public void setGG(String GG) {
        this.GG = GG;
    }

    public String getSCQY() {
        return SCQY;
    }

    public void setSCQY(String SCQY) {
        this.SCQY = SCQY;
    }

    public double getCGDJ() {
        return CGDJ;
    }

    public void setCGDJ(double CGDJ) {
        this.CGDJ = CGDJ;
    }

    public int getCounts() {
        return Counts;
    }

    /**
     * Counts starts with a capital letter, so the parameter counts is a different name and the
     * assignment needs no this prefix.
     */
    public void setCounts(int counts) {
        Counts = counts;
    }

    public double getJE() {
        return JE;
    }

    public void setJE(double JE) {
        this.JE = JE;
    }

    public String getZJCL() {
        return ZJCL;
    }

    public void setZJCL(String ZJCL) {
        this.ZJCL = ZJCL;
    }

    public int getDWSL() {
        return DWSL;
    }

    public void setDWSL(int DWSL) {
        this.DWSL = DWSL;
    }

    public String getSellerID() {
        return SellerID;
    }

    /**
     * As with Counts, the capitalised field name differs from the lowercase parameter, so the
     * plain assignment targets the field.
     */
    public void setSellerID(String sellerID) {
        SellerID = sellerID;
    }

    public String getSeller() {
        return Seller;
    }

    public void setSeller(String seller) {
        Seller = seller;
    }

    public String getSellerPFQYID() {
        return SellerPFQYID;
    }

    public void setSellerPFQYID(String sellerPFQYID) {
        SellerPFQYID = sellerPFQYID;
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
}

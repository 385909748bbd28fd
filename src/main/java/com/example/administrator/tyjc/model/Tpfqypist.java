/*
 * Holds one selectable list entry: ids and descriptive strings, three doubles, three int counts
 * and two boolean flags. The flags start in opposite states, Checked false and Groudbuttonchick
 * true, while every number starts at zero and every string at null. Accessors only store and
 * return values, and no method ties one field to another.
 */
package com.example.administrator.tyjc.model;

public class Tpfqypist {
    private boolean Checked =false; //true 选择  false未选择
    private boolean Groudbuttonchick =true;
    /**
     * Capitalised like a class name; setCount can assign it without this. because the parameter
     * count differs only in case.
     */
    private int Count ;//数量

    private double kX_JS_Price;
    private String id;//供应方配发企业主键
    private String cymc;//商品名称
    private String spgg;//规格
    private String scqy;//生产企业
    private String sellerid;//供应方ID
    private String seller;//供应方名称
    /**
     * spkc, dwsl and Count are all ints, and no setter limits one by another, so any rule relating
     * them has to be checked by the caller.
     */
    private int spkc;//商品库存
    private int dwsl;//采购商品数量(配发商品数量)
    private String sellerpfqyid;//供应方被配发企业的SellerID
    private String kxgxuserid;//客服-供应方关系的ID
    private String kxgxid;//被配发企业的客服-供应方关系的ID
    /**
     * cgdjxx and cgdjsx are set independently; no setter compares them with each other or with
     * kX_JS_Price.
     */
    private double cgdjxx;//采购单价下限
    private double cgdjsx;//采购单价上限

    /**
     * Prints booleans as true or false and doubles in Double.toString form, so a fresh instance
     * shows Checked=false, Groudbuttonchick=true and kX_JS_Price=0.0.
     */
    @Override
    public String toString() {
        return "Tpfqypist{" +
                "Checked=" + Checked +
                ", Groudbuttonchick=" + Groudbuttonchick +
                ", Count=" + Count +
                ", kX_JS_Price=" + kX_JS_Price +
                ", id='" + id + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", sellerid='" + sellerid + '\'' +
                ", seller='" + seller + '\'' +
                ", spkc=" + spkc +
                ", dwsl=" + dwsl +
                ", sellerpfqyid='" + sellerpfqyid + '\'' +
                ", kxgxuserid='" + kxgxuserid + '\'' +
                ", kxgxid='" + kxgxid + '\'' +
                ", cgdjxx=" + cgdjxx +
                ", cgdjsx=" + cgdjsx +
                '}';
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

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }



    public void setId(String id) {
        this.id = id;
    }

    public double getkX_JS_Price() {
        return kX_JS_Price;
    }

    public void setkX_JS_Price(double kX_JS_Price) {
        this.kX_JS_Price = kX_JS_Price;
    }

    public String getId() {

        return id;
    }

    public void setCymc(String cymc) {
        this.cymc = cymc;
    }

    public String getCymc() {
        return cymc;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getScqy() {
        return scqy;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSeller() {
        return seller;
    }

    public void setSpkc(int spkc) {
        this.spkc = spkc;
    }

    public int getSpkc() {
        return spkc;
    }

    public void setDwsl(int dwsl) {
        this.dwsl = dwsl;
    }

    public int getDwsl() {
        return dwsl;
    }

    public void setSellerpfqyid(String sellerpfqyid) {
        this.sellerpfqyid = sellerpfqyid;
    }

    public String getSellerpfqyid() {
        return sellerpfqyid;
    }

    public void setKxgxuserid(String kxgxuserid) {
        this.kxgxuserid = kxgxuserid;
    }

    public String getKxgxuserid() {
        return kxgxuserid;
    }

    public void setKxgxid(String kxgxid) {
        this.kxgxid = kxgxid;
    }

    public String getKxgxid() {
        return kxgxid;
    }

    /**
     * Returns true for a fresh instance because of the field initializer, and keeps returning true
     * until setGroudbuttonchick(false) is called.
     */
    public boolean isGroudbuttonchick() {
        return Groudbuttonchick;
    }

    public void setGroudbuttonchick(boolean groudbuttonchick) {
        Groudbuttonchick = groudbuttonchick;
    }

}

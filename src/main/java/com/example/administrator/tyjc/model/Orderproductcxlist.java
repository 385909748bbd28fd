/*
 * Holds one product row as plain mutable state: two boolean flags, a count, and a set of string,
 * int and double fields. Each field is read and written through its own getter and setter with no
 * checks, and a toString prints every field. Nothing in the class ties the fields together, so any
 * relation between Count, cgsl, spkc or the other numbers is kept by the caller, not here.
 */
package com.example.administrator.tyjc.model;

public class Orderproductcxlist {
    /**
     * Starts false, while Groudbuttonchick below starts true, so a newly built object has the
     * first flag off and the second on until a setter changes them.
     */
    private boolean Checked = false;
    private boolean Groudbuttonchick = true;
    /**
     * A primitive int, so it reads 0 when never set and can never be null.
     */
    private int Count;
    private String gysid;
    private String gysmc;
    private String producturl;
    private String spbh;
    private String id;
    private String tymc;
    private String cymc;
    private String spgg;

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public boolean isGroudbuttonchick() {
        return Groudbuttonchick;
    }

    public void setGroudbuttonchick(boolean groudbuttonchick) {
        Groudbuttonchick = groudbuttonchick;
    }

    public int getCount() {
        return Count;
    }

    /**
     * Stores the value as is; a negative count, or one above spkc, is accepted without complaint.
     */
    public void setCount(int count) {
        Count = count;
    }

    public void setGysid(String gysid) {
        this.gysid = gysid;
    }
    public String getGysid() {
        return gysid;
    }

    public void setGysmc(String gysmc) {
        this.gysmc = gysmc;
    }
    public String getGysmc() {
        return gysmc;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
    public String getProducturl() {
        return producturl;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }
    public String getSpbh() {
        return spbh;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setTymc(String tymc) {
        this.tymc = tymc;
    }
    public String getTymc() {
        return tymc;
    }

    @Override
    public String toString() {
        // Lists Count before Checked, unlike the declaration order, and reads fields declared
        // further down, which Java allows inside methods; a null string prints as 'null' inside
        // its quotes, for example gysid='null'.
        return "Orderproductcxlist{" +
                "Count=" + Count +
                ", Checked=" + Checked +
                ", Groudbuttonchick=" + Groudbuttonchick +
                ", gysid='" + gysid + '\'' +
                ", gysmc='" + gysmc + '\'' +
                ", producturl='" + producturl + '\'' +
                ", spbh='" + spbh + '\'' +
                ", id='" + id + '\'' +
                ", tymc='" + tymc + '\'' +
                ", cymc='" + cymc + '\'' +
                ", spgg='" + spgg + '\'' +
                ", scqy='" + scqy + '\'' +
                ", pzwh='" + pzwh + '\'' +
                ", dwsl=" + dwsl +
                ", pp='" + pp + '\'' +
                ", clhS_Price=" + clhS_Price +
                ", spkc=" + spkc +
                ", minyxqz='" + minyxqz + '\'' +
                ", maxyxqz='" + maxyxqz + '\'' +
                ", zjcl=" + zjcl +
                ", cgsl=" + cgsl +
                '}';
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

    /**
     * Declared below the methods but used the same way as the fields above; dwsl, spkc, zjcl and
     * cgsl default to 0 and clhS_Price to 0.0.
     */
    private String scqy;
    private String pzwh;
    private int dwsl;
    private String pp;
    /**
     * A double, so amounts are binary floating point: 0.1 + 0.2 is held as 0.30000000000000004 and
     * prints that way in toString.
     */
    private double clhS_Price;
    private int spkc;
    /**
     * minyxqz and maxyxqz are plain strings; nothing here parses or compares them, so any order
     * between them is up to the caller.
     */
    private String minyxqz;
    private String maxyxqz;
    private int zjcl;
    private int cgsl;

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }
    public String getScqy() {
        return scqy;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }
    public String getPzwh() {
        return pzwh;
    }

    public void setDwsl(int dwsl) {
        this.dwsl = dwsl;
    }
    public int getDwsl() {
        return dwsl;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }
    public String getPp() {
        return pp;
    }

    public double getClhS_Price() {
        return clhS_Price;
    }

    public void setClhS_Price(double clhS_Price) {
        this.clhS_Price = clhS_Price;
    }

    public void setSpkc(int spkc) {
        this.spkc = spkc;
    }
    public int getSpkc() {
        return spkc;
    }

    public void setMinyxqz(String minyxqz) {
        this.minyxqz = minyxqz;
    }
    public String getMinyxqz() {
        return minyxqz;
    }

    public void setMaxyxqz(String maxyxqz) {
        this.maxyxqz = maxyxqz;
    }
    public String getMaxyxqz() {
        return maxyxqz;
    }

    public void setZjcl(int zjcl) {
        this.zjcl = zjcl;
    }
    public int getZjcl() {
        return zjcl;
    }

    public void setCgsl(int cgsl) {
        this.cgsl = cgsl;
    }
    public int getCgsl() {
        return cgsl;
    }

}

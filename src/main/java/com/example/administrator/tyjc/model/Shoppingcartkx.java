/*
 * Holds one cart line as mutable state: two boolean flags, product, seller and buyer identifiers
 * and names, a price with its priceType, and three separate int counters. Each field has a getter
 * and setter that store values without checks, and toString prints every field. Nothing links
 * count, qty and kc to each other, so any rule between them is kept by the caller.
 */
package com.example.administrator.tyjc.model;

public class Shoppingcartkx {
    /**
     * Both flags start true here, unlike Orderproductcxlist where Checked starts false, so a new
     * line begins checked until setChecked(false) runs.
     */
    private boolean Checked = true;//true
    private boolean Groudbuttonchick = true;//true
    /**
     * Has no access modifier, so other classes in this package can read or write it directly,
     * bypassing getProductState and setProductState.
     */
    String productState;
    private String ordertype;
    private String id;
    private String productid;
    /**
     * count, kc and qty are primitives that read 0 until set; each setter accepts any int,
     * negative included.
     */
    private int count;
    private int kc;
    private String productGG;
    private String productSCQY;
    private String productname;
    private String productimg;
    private String seller;//供应商名字
    private String sellerid;//供应商id
    private String buyerid;
    private String buyer;
    /**
     * priceType is free text stored next to the numeric price; nothing here checks that the two
     * agree.
     */
    private String priceType;
    /**
     * A double, so amounts are binary floating point: 0.1 + 0.2 is held as 0.30000000000000004,
     * and a total summed from several lines can drift by such amounts.
     */
    private double price;
    private int qty;

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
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

    public String getProductState() {
        return productState;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductGG() {
        return productGG;
    }

    public void setProductGG(String productGG) {
        this.productGG = productGG;
    }

    public String getProductSCQY() {
        return productSCQY;
    }

    public void setProductSCQY(String productSCQY) {
        this.productSCQY = productSCQY;
    }
    /**
     * Stored as given; like the other strings it is null until set.
     */
    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
    public String getOrdertype() {
        return ordertype;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
    public String getProductid() {
        return productid;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
    public String getProductname() {
        return productname;
    }

    public void setProductimg(String productimg) {
        this.productimg = productimg;
    }
    public String getProductimg() {
        return productimg;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }
    public String getSeller() {
        return seller;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }
    public String getSellerid() {
        return sellerid;
    }

    public void setBuyerid(String buyerid) {
        this.buyerid = buyerid;
    }
    public String getBuyerid() {
        return buyerid;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }
    public String getBuyer() {
        return buyer;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    public void setKc(int kc) {
        this.kc = kc;
    }

    public int getKc() {
        return kc;
    }

    @Override
    public String toString() {
        // Prints all fields in declaration order; strings appear inside single quotes, so an unset
        // one shows as 'null', while price prints as a double such as 0.0.
        return "Shoppingcartkx{" +
                "Checked=" + Checked +
                ", Groudbuttonchick=" + Groudbuttonchick +
                ", productState='" + productState + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", id='" + id + '\'' +
                ", productid='" + productid + '\'' +
                ", count=" + count +
                ", kc=" + kc +
                ", productGG='" + productGG + '\'' +
                ", productSCQY='" + productSCQY + '\'' +
                ", productname='" + productname + '\'' +
                ", productimg='" + productimg + '\'' +
                ", seller='" + seller + '\'' +
                ", sellerid='" + sellerid + '\'' +
                ", buyerid='" + buyerid + '\'' +
                ", buyer='" + buyer + '\'' +
                ", priceType='" + priceType + '\'' +
                ", price=" + price +
                ", qty=" + qty +
                '}';
    }
}

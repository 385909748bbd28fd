/*
 * One product row of the older purchase cart, built by a single thirteen-argument constructor.
 * Only count, the checked state and the whole-case flag can change afterwards, and only some of
 * the stored values have getters.
 */
package com.example.administrator.tyjc.model;

/**
 * 进货单（旧版）商品行：整件数量、库存、名称、规格、生产企业、单价、采购数量、选中、整件/拆零
 */
public class GoodsBean {
    private int zxcount;//整件数量（每件的盒数）
    /**
     * getId returns this value as an int.
     */
    private int id;//库存数量
    private String name;//商品名称
    private String imageLogo;//规格
    private String desc;//生产企业
    private double price;//单价
    /**
     * packs, step, isEditing and isShow are stored but have no getter, so nothing outside this
     * class can read them.
     */
    private double packs;//包装件数
    private int count;//采购数量
    private int step;
    private boolean isChecked;
    private boolean isEditing;
    private boolean isShow;
    private boolean zjAddcl;//整件true，拆零false

    /**
     * Arguments go into fields without checks, so a null name or negative count is kept as given;
     * the boolean arguments must be passed in exactly this order.
     */
    public GoodsBean(int zxcount, int id, String name, String imageLogo, String desc, double price, double packs,
                     int count, int step, boolean isChecked, boolean isEditing, boolean isShow, boolean zjAddcl) {
        this.zxcount = zxcount;
        this.id = id;
        this.name = name;
        this.imageLogo = imageLogo;
        this.desc = desc;
        this.price = price;
        this.packs = packs;
        this.count = count;
        this.step = step;
        this.isChecked = isChecked;
        this.isEditing = isEditing;
        this.isShow = isShow;
        this.zjAddcl = zjAddcl;
    }

    public int getZxcount() {
        return zxcount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageLogo() {
        return imageLogo;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    /**
     * No range check here; the caller decides which counts are valid.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isZjAddcl() {
        return zjAddcl;
    }

    public void setZjAddcl(boolean zjAddcl) {
        this.zjAddcl = zjAddcl;
    }
}

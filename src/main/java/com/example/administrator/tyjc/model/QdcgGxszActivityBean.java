/*
 * Five-string record with getters, setters and a toString; every field starts null and the setters
 * store whatever they get, null or empty text included.
 */
package com.example.administrator.tyjc.model;

public class QdcgGxszActivityBean {
    private String id;
    private String sybName;
    private String sybGroupName;
    private String vipName;
    private String vipTypeSName;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order inside single quotes, so an unset field shows as
        // 'null' rather than being left out.
        return "QdcgGxszActivityBean{" +
                "id='" + id + '\'' +
                ", sybName='" + sybName + '\'' +
                ", sybGroupName='" + sybGroupName + '\'' +
                ", vipName='" + vipName + '\'' +
                ", vipTypeSName='" + vipTypeSName + '\'' +
                '}';
    }

    /**
     * Pairs with getId above even though toString sits between them; nothing here checks the id
     * for format or uniqueness.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSybName() {
        return sybName;
    }

    public void setSybName(String sybName) {
        this.sybName = sybName;
    }

    public String getSybGroupName() {
        return sybGroupName;
    }

    public void setSybGroupName(String sybGroupName) {
        this.sybGroupName = sybGroupName;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipTypeSName() {
        return vipTypeSName;
    }

    public void setVipTypeSName(String vipTypeSName) {
        this.vipTypeSName = vipTypeSName;
    }
}

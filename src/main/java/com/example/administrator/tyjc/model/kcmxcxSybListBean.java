/*
 * Carries stock detail strings for one product together with a list of Warehouseinfolist entries;
 * every field is null until its setter runs, and nothing is validated.
 */
package com.example.administrator.tyjc.model;

import java.util.List;

public class kcmxcxSybListBean {
    private String kfjian;

    private String sccs;

    private String kfsl;

    private String spmc;
    private String spgg;

    public void setSpmc(String spmc){
        this.spmc = spmc;
    }
    public String getSpmc(){
        return this.spmc;
    }
    public void setSpgg(String spgg){
        this.spgg = spgg;
    }
    public String getSpgg(){
        return this.spgg;
    }
    public void setSccs(String sccs){
        this.sccs = sccs;
    }
    public String getSccs(){
        return this.sccs;
    }
    public void setKfsl(String kfsl){
        this.kfsl = kfsl;
    }
    public String getKfsl(){
        return this.kfsl;
    }
    public void setKfjian(String kfjian){
        this.kfjian = kfjian;
    }
    public String getKfjian(){
        return this.kfjian;
    }

    /**
     * The setter stores the caller's list reference and the getter returns that same object, so
     * changes made through either are seen by both; a null list stays null.
     */
    private List<Warehouseinfolist> warehouseinfolist;
    public void setWarehouseinfolist(List<Warehouseinfolist> warehouseinfolist) {
        this.warehouseinfolist = warehouseinfolist;
    }
    public List<Warehouseinfolist> getWarehouseinfolist() {
        return this.warehouseinfolist;
    }
}

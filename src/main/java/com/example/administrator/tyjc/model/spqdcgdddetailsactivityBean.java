/*
 * Represents one order record: string fields, a double amount yfje and a list of Controlmanagelist
 * children, with getters, setters and a toString that prints them all. Because the class is
 * Serializable, serializing it also serializes the list and each element, and that throws
 * NotSerializableException if an element's class is not serializable.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;
import java.util.List;

public class spqdcgdddetailsactivityBean implements Serializable {
    private String id;
    private String number;
    private String shzt;
    /**
     * Primitive, so an unset value reads as 0.0 rather than null, and toString prints it as 0.0.
     */
    private double yfje;

    @Override
    public String toString() {
        // Several fields printed here are declared further down, which is legal because instance
        // fields are in scope across the whole class. The list prints through its own toString,
        // which in turn calls each element's toString.
        return "spqdcgdddetailsactivityBean{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", shzt='" + shzt + '\'' +
                ", yfje=" + yfje +
                ", createdate='" + createdate + '\'' +
                ", sellname='" + sellname + '\'' +
                ", buyname='" + buyname + '\'' +
                ", controlmanagelist=" + controlmanagelist +
                '}';
    }

    private String createdate;
    private String sellname;
    private String buyname;

 private List<Controlmanagelist> controlmanagelist;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setNumber(String number){
        this.number = number;
    }
    public String getNumber(){
        return this.number;
    }
    public void setShzt(String shzt){
        this.shzt = shzt;
    }
    public String getShzt(){
        return this.shzt;
    }
    public void setCreatedate(String createdate){
        this.createdate = createdate;
    }
    public String getCreatedate(){
        return this.createdate;
    }
    public void setSellname(String sellname){
        this.sellname = sellname;
    }
    public String getSellname(){
        return this.sellname;
    }
    public void setBuyname(String buyname){
        this.buyname = buyname;
    }
    public String getBuyname(){
        return this.buyname;
    }
    public void setControlmanagelist(List<Controlmanagelist> controlmanagelist){
        this.controlmanagelist = controlmanagelist;
    }

    public double getYfje() {
        return yfje;
    }

    public void setYfje(double yfje) {
        this.yfje = yfje;
    }

    public List<Controlmanagelist> getControlmanagelist(){
        return this.controlmanagelist;
    }
}

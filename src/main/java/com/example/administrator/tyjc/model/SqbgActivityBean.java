/*
 * Record whose first nine fields match the keys of the sample JSON at the top of the class, plus
 * urlbase64, which has no key there. Every field has a getter and setter, and toString prints all
 * ten.
 */
package com.example.administrator.tyjc.model;

public class SqbgActivityBean {
    /*"id": "B54506CE1D1C46788B4924E2BA0EB494",
      "vipUserID": "CE902D1AEA9B4D7B862B49706E153576",
      "ziZhiID": "",
      "title": "药品经营质量管理规范",
              "url": "http://localhost:8086/",
              "cardNumber": "",
              "expireTime": "",
              "isLongTime": "",
              "selected": false，*/
    private String id;
    /**
     * All fields but selected are Strings; expireTime and isLongTime are held as text, so nothing
     * here parses a date or turns isLongTime into a boolean.
     */
    private String vipUserID;
    private String ziZhiID;
    private String title;
    private String url;
    private String cardNumber;
    private String expireTime;
    private String isLongTime;
    /**
     * A Boolean wrapper, not a boolean, so it is null until set, and if (bean.getSelected()) then
     * throws NullPointerException when unboxing.
     */
    private Boolean selected;
    /**
     * Has no counterpart in the sample above; toString prints it in full like any other field.
     */
    private String urlbase64;

    @Override
    public String toString() {
        return "SqbgActivityBean{" +
                "id='" + id + '\'' +
                ", vipUserID='" + vipUserID + '\'' +
                ", ziZhiID='" + ziZhiID + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", isLongTime='" + isLongTime + '\'' +
                ", selected=" + selected +
                ", urlbase64='" + urlbase64 + '\'' +
                '}';
    }

    public String getUrlbase64() {
        return urlbase64;
    }

    public void setUrlbase64(String urlbase64) {
        this.urlbase64 = urlbase64;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipUserID() {
        return vipUserID;
    }

    public void setVipUserID(String vipUserID) {
        this.vipUserID = vipUserID;
    }

    public String getZiZhiID() {
        return ziZhiID;
    }

    public void setZiZhiID(String ziZhiID) {
        this.ziZhiID = ziZhiID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getIsLongTime() {
        return isLongTime;
    }

    public void setIsLongTime(String isLongTime) {
        this.isLongTime = isLongTime;
    }

    /**
     * Returns the wrapper itself, so null passes straight through;
     * Boolean.TRUE.equals(getSelected()) gives false for both null and false.
     */
    public Boolean getSelected() {
        return selected;
    }

    /**
     * Accepts null as well as true or false, which is how the field returns to its unset state.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one message row with id, title and read state, all strings.
 */
package com.example.administrator.tyjc.model;

/**
 * 我的消息列表的一行；readState "0" 未读，"1" 已读。
 */
public class WdxxActivityBean {
    private String id;
    private String title;
    /**
     * Text, not boolean: compare it with "0" or "1", and note that a null value matches neither.
     */
    private String readState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }
}

package com.valrinex.quyou.bean;

public class TousuTypeVo {

    private String id;
    private String value;
    private String label;
    private boolean slect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSlect() {
        return slect;
    }

    public void setSlect(boolean slect) {
        this.slect = slect;
    }
}

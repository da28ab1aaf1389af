package com.valrinex.quyou.bean;

import java.util.List;

public class MyDynamicBean {

    public String title;
    public List<String> images;
    public String head;
}

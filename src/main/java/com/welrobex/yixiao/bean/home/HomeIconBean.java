/*
 * Holds one home icon entry. The constructor takes name before image, and both are Strings, so
 * swapped arguments still compile.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 首页图标导航Bean
 */

@SuppressWarnings("all")
public class HomeIconBean {
    private int id;
    private String name;// title
    private String image;

    public HomeIconBean(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

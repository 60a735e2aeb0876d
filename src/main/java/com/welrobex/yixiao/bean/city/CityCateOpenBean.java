/*
 * Pairs an image string with a name. With no id, entries differ only by position or content.
 */
package com.welrobex.yixiao.bean.city;

/**
 * 城市页展开分类Bean
 */

@SuppressWarnings("all")
public class CityCateOpenBean {
    private String image;
    private String name;

    public CityCateOpenBean(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

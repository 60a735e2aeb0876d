/*
 * Holds one city-page category as an id, an image string and a name, fixed at construction and
 * read through getters.
 */
package com.welrobex.yixiao.bean.city;

/**
 * 城市页分类Bean
 */

@SuppressWarnings("all")
public class CityCateBean {
    private int id;
    private String image;
    private String name;

    public CityCateBean(int id, String image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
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

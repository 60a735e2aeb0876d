/*
 * Holds one home-page category with an id, an image string, a name and a type code. Nothing here
 * checks that type is 1 or 2, so code that groups by type meets any other value unfiltered.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 首页分类Bean
 */

@SuppressWarnings("all")
public class HomeCateBean {
    private int id;
    private String image;
    private String name;
    private int type;// 1-第一组分类,2-第二组分类

    public HomeCateBean(int id, String image, String name, int type) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.type = type;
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

    public int getType() {
        return type;
    }
}

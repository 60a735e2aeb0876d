/*
 * Holds one home-page recommendation, built with an id, an isType code, an image string and a
 * name. Each field has a getter and a setter.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 首页推荐Bean
 */

@SuppressWarnings("all")
public class HomeRecomBean {
    private int id;
    /**
     * isType is an int code, and this class checks no range for it.
     */
    private int isType;
    private String image;
    private String name;

    public HomeRecomBean(int id, int isType, String image, String name) {
        this.id = id;
        this.isType = isType;
        this.image = image;
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIsType() {
        return isType;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one school as an id, a name and an address. Name and address are both Strings in the
 * constructor, so swapped arguments still compile.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 学校Bean
 */

@SuppressWarnings("all")
public class HomeSchoolBean {
    private int id;
    private String name;
    private String address;

    public HomeSchoolBean(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Pairs a school id with its name; both are set by the constructor and read back through getters.
 */
package com.welrobex.yixiao.bean.user;

/**
 * 学校Bean
 */

@SuppressWarnings("all")
public class UserSchoolBean {
    private int id;
    private String name;

    public UserSchoolBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

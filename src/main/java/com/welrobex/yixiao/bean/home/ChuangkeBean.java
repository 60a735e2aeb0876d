/*
 * Wraps a single int id, set once and read back through getId.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 创客图片Bean
 */

@SuppressWarnings("all")
public class ChuangkeBean {
    private int id;// 图片资源id（R.drawable）

    public ChuangkeBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

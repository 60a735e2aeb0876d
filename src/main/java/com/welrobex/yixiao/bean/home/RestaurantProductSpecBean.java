/*
 * Describes one specification group on a product page: a group name, a default option name and its
 * options as SpecItem objects. The list reference is stored as passed, so the caller and this bean
 * share one list. Only each item's check flag can change afterwards.
 */
package com.welrobex.yixiao.bean.home;

import java.util.List;

/**
 * 商品详情规格Bean
 */

@SuppressWarnings("all")
public class RestaurantProductSpecBean {
    private String name;
    private String defaultName;// 默认选项
    private List<SpecItem> list;

    public RestaurantProductSpecBean(String name, String defaultName, List<SpecItem> list) {
        this.name = name;
        this.defaultName = defaultName;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<SpecItem> getList() {
        return list;
    }

    /**
     * 规格里的一个选项
     */
    public static class SpecItem {
        private String name;
        private int isCheck;// 是否选中（1-是,2-否）

        public SpecItem(String name, int isCheck) {
            this.name = name;
            this.isCheck = isCheck;
        }

        /**
         * Stores any int without checking it against 1 or 2, and changes only this item; other
         * items in the list keep their own flags.
         */
        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public String getName() {
            return name;
        }

        public int getIsCheck() {
            return isCheck;
        }
    }
}

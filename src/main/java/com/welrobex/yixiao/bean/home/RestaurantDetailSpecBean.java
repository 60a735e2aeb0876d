/*
 * Holds one spec group: an id, a spec name and a list of SpecItem choices, each with its own id,
 * name and isCheck flag. All fields are set in constructors and can be replaced through setters.
 */
package com.welrobex.yixiao.bean.home;

import java.util.List;

@SuppressWarnings("all")
public class RestaurantDetailSpecBean {
    private int id;
    private String spec;
    /**
     * The list is held by reference as passed, so changing an item's isCheck through getList
     * changes this bean's state.
     */
    private List<SpecItem> list;

    public RestaurantDetailSpecBean(int id, String spec, List<SpecItem> list) {
        this.id = id;
        this.spec = spec;
        this.list = list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setList(List<SpecItem> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public String getSpec() {
        return spec;
    }

    public List<SpecItem> getList() {
        return list;
    }

    /**
     * Unlike the SpecItem nested in RestaurantDetailProductBean, this one carries an id. The two
     * are separate types and cannot stand in for each other.
     */
    public static class SpecItem {
        private int id;
        private String name;
        private int isCheck;

        public SpecItem(int id, String name, int isCheck) {
            this.id = id;
            this.name = name;
            this.isCheck = isCheck;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsCheck() {
            return isCheck;
        }
    }
}

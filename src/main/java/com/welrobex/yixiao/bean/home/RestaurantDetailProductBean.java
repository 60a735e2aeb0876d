/*
 * Holds one product of a restaurant's category listing together with its options. Each Spec is an
 * option group with a name, a default choice name and SpecItem choices flagged by isCheck. Each
 * SpecValue pairs a sales price with a list of spec value strings. The outer fields carry id,
 * category id, spec count, image, name, sales, price, number and packing fee. The nested types are
 * static, so they can be built without an outer instance, and every field is set in a constructor
 * and replaceable through a setter, with no checks between fields.
 */
package com.welrobex.yixiao.bean.home;

import java.util.ArrayList;
import java.util.List;

// 商家详情分类列表数据
@SuppressWarnings("all")
public class RestaurantDetailProductBean {
    private int id;
    private int cateId;
    /**
     * specCount is stored apart from specList, and nothing here keeps it equal to specList.size(),
     * so readers should not assume the two match.
     */
    private int specCount;
    private String image;
    private String name;
    private int sales;
    private double price;
    private int number;
    private double packFee;
    /**
     * Both lists are stored by reference as given, so later changes by the caller show through the
     * getters. Either list is null if null was passed.
     */
    private List<Spec> specList;
    private List<SpecValue> specValueList;

    public RestaurantDetailProductBean(int id, int cateId, int specCount, String image, String name, int sales, double price, int number, double packFee, List<Spec> specList, List<SpecValue> specValueList) {
        this.id = id;
        this.cateId = cateId;
        this.specCount = specCount;
        this.image = image;
        this.name = name;
        this.sales = sales;
        this.price = price;
        this.number = number;
        this.packFee = packFee;
        this.specList = specList;
        this.specValueList = specValueList;
    }

    /**
     * defaultName is a separate string from the isCheck flags of the child items, and this class
     * does not keep the two consistent.
     */
    public static class Spec {
        private String name;
        private String defaultName;// 默认选项
        private List<SpecItem> child;

        public Spec(String name, String defaultName, List<SpecItem> child) {
            this.name = name;
            this.defaultName = defaultName;
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public void setChild(List<SpecItem> child) {
            this.child = child;
        }

        public String getName() {
            return name;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public List<SpecItem> getChild() {
            return child;
        }
    }

    public static class SpecItem {
        private String name;
        private int isCheck;// 是否默认选中（0-否,1-是）

        public SpecItem(String name, int isCheck) {
            this.name = name;
            this.isCheck = isCheck;
        }

        public void setName(String name) {
            this.name = name;
        }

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

    /**
     * SpecValue has the same two fields as RestaurantProductSpecValueBean but is a distinct type,
     * so moving data between them means copying it field by field.
     */
    public static class SpecValue {
        private double salesPrice;
        /**
         * The field is declared as ArrayList rather than List, so the constructor and setter
         * accept only that concrete type.
         */
        private ArrayList<String> value;

        public SpecValue(double salesPrice, ArrayList<String> value) {
            this.salesPrice = salesPrice;
            this.value = value;
        }

        public void setSalesPrice(double salesPrice) {
            this.salesPrice = salesPrice;
        }

        public void setValue(ArrayList<String> value) {
            this.value = value;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public ArrayList<String> getValue() {
            return value;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setSpecCount(int specCount) {
        this.specCount = specCount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPackFee(double packFee) {
        this.packFee = packFee;
    }

    public void setSpecList(List<Spec> specList) {
        this.specList = specList;
    }

    public void setSpecValueList(List<SpecValue> specValueList) {
        this.specValueList = specValueList;
    }

    public int getId() {
        return id;
    }

    public int getCateId() {
        return cateId;
    }

    public int getSpecCount() {
        return specCount;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSales() {
        return sales;
    }

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public double getPackFee() {
        return packFee;
    }

    public List<Spec> getSpecList() {
        return specList;
    }

    public List<SpecValue> getSpecValueList() {
        return specValueList;
    }
}

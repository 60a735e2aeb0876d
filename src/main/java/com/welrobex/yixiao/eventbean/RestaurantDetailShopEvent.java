/*
 * Carries the six pieces of shop information for the shop detail page. Each is set once in the
 * constructor, and its getter returns it as stored.
 */
package com.welrobex.yixiao.eventbean;

import com.welrobex.yixiao.bean.common.BusinessTimeBean;

import java.util.List;

/**
 * 商家详情-商家信息事件
 */
public class RestaurantDetailShopEvent {
    /**
     * 电话、地址、简介、营业时间、资质图片（逗号分隔）、营业状态
     */
    private String mobile;
    private String address;
    private String intro;
    /**
     * The time list is stored by reference, so receivers read the same list object the sender
     * built.
     */
    private List<BusinessTimeBean> timeList;
    private String archives;
    /**
     * The status is kept as a raw int, and this class gives it no meaning.
     */
    private int status;

    public RestaurantDetailShopEvent(String mobile, String address, String intro, List<BusinessTimeBean> timeList, String archives, int status) {
        this.mobile = mobile;
        this.address = address;
        this.intro = intro;
        this.timeList = timeList;
        this.archives = archives;
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public List<BusinessTimeBean> getTimeList() {
        return timeList;
    }

    public String getArchives() {
        return archives;
    }

    public int getStatus() {
        return status;
    }
}

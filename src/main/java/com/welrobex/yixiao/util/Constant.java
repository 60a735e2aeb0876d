package com.welrobex.yixiao.util;

/**
 * 常量
 * 服务器地址取自系统属性 yixiao.server，默认为本机的服务器
 */
public class Constant {

    /**
     * 服务器地址
     */
    public static final String BASE_URL = System.getProperty("yixiao.server", "http://127.0.0.1:18080");

    /**
     * H5页面地址
     */
    public static final String HTTP_URL = BASE_URL;

    /**
     * 图片、视频、安装包地址（不带结尾的/）
     */
    public static final String IMAGE_URL = BASE_URL;

    /**
     * 微信开放平台的应用id
     */
    public static final String WECHAT_APPID = System.getProperty("yixiao.wechat.appid", "");

    /**
     * 微信支付商户密钥
     */
    public static final String WECHAT_KEY = System.getProperty("yixiao.wechat.key", "");

    /**
     * 登录信息
     */
    public static final String SHARED_PREFERENCES_NAME = "yixiao_user";

    /**
     * 当前校区
     */
    public static final String SHARED_PREFERENCES_SCHOOL = "yixiao_school";

    /**
     * 购物车
     */
    public static final String SHARED_PREFERENCES_CART = "yixiao_cart";

    /**
     * 隐私协议
     */
    public static final String SHARED_PREFERENCES_AGREEMENT = "yixiao_agreement";
}

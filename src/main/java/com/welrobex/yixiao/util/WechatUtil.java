package com.welrobex.yixiao.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付工具类
 * 调起支付(APP)时的签名：参数按参数名ASCII码从小到大排序，拼成 key=value&... ，
 * 再拼上 &key=商户密钥(Constant.WECHAT_KEY)，MD5 后转大写
 */
public class WechatUtil {

    /**
     * 调起支付的签名
     * @param appid        应用id
     * @param partnerid    商户号
     * @param prepayid     预支付交易会话id
     * @param packageValue 扩展字段，固定为 Sign=WXPay
     * @param noncestr     随机字符串
     * @param timestamp    时间戳（秒）
     * @return 大写的 MD5 签名，即 PayReq.sign
     */
    public static String wechatSign(String appid, String partnerid, String prepayid, String packageValue, String noncestr, int timestamp) {
        // 参数名已按 ASCII 码排好序
        String stringA = "appid=" + appid
                + "&noncestr=" + noncestr
                + "&package=" + packageValue
                + "&partnerid=" + partnerid
                + "&prepayid=" + prepayid
                + "&timestamp=" + timestamp;
        String stringSignTemp = stringA + "&key=" + Constant.WECHAT_KEY;
        return md5(stringSignTemp).toUpperCase();
    }

    /**
     * MD5（UTF-8），返回小写的十六进制文本
     */
    private static String md5(String content) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Sets up the app-wide HTTP client with its base URL and initializes the dialog library once, when
 * the application process starts.
 */
package com.welrobex.yixiao;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;

/**
 * 应用入口：网络请求与对话框的初始化
 */
public class YixiaoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(Constant.BASE_URL);
        DialogX.init(this);
    }
}

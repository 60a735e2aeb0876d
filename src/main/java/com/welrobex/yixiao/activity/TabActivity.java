/*
 * Hosts the bottom-tab shell. onCreate binds the layout, styles the status and navigation bars,
 * then sets up the tabs, the event subscriptions and an update check, in that order. Tab taps and
 * order events go through changeFragment, which swaps the one fragment in tabFrameLayout, or opens
 * LoginActivity for the order and user tabs when no mid is stored. Two RxBus subscriptions share
 * compositeDisposable: one retitles the city tab and the other jumps to an order page. The update
 * check compares the server version with versionName and, when the server's is newer, shows a
 * dialog that downloads the package behind a progress bar.
 */
package com.welrobex.yixiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.dialog.NumberProgressBar;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityTabBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ChangeSchoolEvent;
import com.welrobex.yixiao.eventbean.OrderEvent;
import com.welrobex.yixiao.fragment.CityFragment;
import com.welrobex.yixiao.fragment.HomeFragment;
import com.welrobex.yixiao.fragment.OrderFragment;
import com.welrobex.yixiao.fragment.UserFragment;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends AppCompatActivity {

    /**
     * View binding set in onCreate; the navigation listener and both RxBus callbacks read
     * tabNavigation from it, so it must exist before setComponentView and initRxBus run.
     */
    private ActivityTabBinding binding;

    //RxBus
    private CompositeDisposable compositeDisposable;

    //通过其他页面进入
    private String fromtype = "";


    //APP升级
    private DownloadManager downloadManager;
    private TextView updateContentView;
    /**
     * Filled by showAppUpdate from the inflated dialog body, then shown and advanced by
     * appUpdate's download listener, so appUpdate relies on showAppUpdate having run first.
     */
    private NumberProgressBar updateProgressbar;
    /**
     * The update dialog last shown; the download listener dismisses it when progress reaches max.
     */
    private BaseCircleDialog circleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        binding = ActivityTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)//状态栏颜色
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)//导航栏颜色
                .fitsSystemWindows(true)
                .init();

        // setComponentView must come before initRxBus because it creates compositeDisposable,
        // which each subscription's onSubscribe adds to.
        setComponentView();
        initRxBus();
        //APP升级
        initAppUpdate();
    }

    private void setComponentView() {
        // fromtype comes from the launching Intent's extras; the only value tested is
        // "submit_order", which skips the home fragment and selects the order tab instead.
        fromtype = getIntent().getExtras().getString("fromtype");

        compositeDisposable = new CompositeDisposable();

        //默认第一页是首页；提交订单进入时直接是订单页，首页的请求不会在它移除后才回来
        if (!fromtype.equals("submit_order")) {
            getSupportFragmentManager().beginTransaction().add(R.id.tabFrameLayout, new HomeFragment()).commit();
        }
        // A null tint list makes the menu icons show their own drawable colours instead of a tint.
        binding.tabNavigation.setItemIconTintList(null);

        // Each tap builds a fresh fragment and passes a type code to changeFragment: 1 home, 2
        // city, 3 order, 4 user, where only 3 and 4 are gated on login. Returning true marks the
        // tapped item selected; an unknown id returns false.
        binding.tabNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.tabHome) {
                    changeFragment(new HomeFragment(), 1);
                    return true;
                } else if (id == R.id.tabCity) {
                    changeFragment(new CityFragment(), 2);
                    return true;
                } else if (id == R.id.tabOrder) {
                    // A tap on the order tab opens page 0; other pages are reached through an
                    // OrderEvent.
                    changeFragment(new OrderFragment(0), 3);
                    return true;
                } else if (id == R.id.tabUser) {
                    changeFragment(new UserFragment(), 4);
                    return true;
                }

                return false;
            }
        });

        //通过提交订单进入
        if (fromtype.equals("submit_order")) {
            // setSelectedItemId acts like a tap, so this runs the listener above and reaches
            // changeFragment(new OrderFragment(0), 3), or LoginActivity when no mid is stored.
            binding.tabNavigation.setSelectedItemId(R.id.tabOrder);
        }
    }

    private void initRxBus() {
        //订单事件
        RxBus.getInstance().toObservable(OrderEvent.class).subscribe(new Observer<OrderEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can release this subscription together with the other one.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderEvent orderEvent) {
                // Marks the order tab checked, then loads OrderFragment at the event's page;
                // changeFragment still applies the login check for type 3.
                binding.tabNavigation.getMenu().findItem(R.id.tabOrder).setChecked(true);

                //订单Page
                int page = orderEvent.getPage();
                changeFragment(new OrderFragment(page), 3);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        //切换校区事件
        RxBus.getInstance().toObservable(ChangeSchoolEvent.class).subscribe(new Observer<ChangeSchoolEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            // Retitles the city tab with the event's address after removing only its first 区
            // character; later ones stay, and an address without one is used unchanged.
            @Override
            public void onNext(ChangeSchoolEvent changeSchoolEvent) {
                //更改校区地址
                String address = changeSchoolEvent.getAddress().replaceFirst("区", "");

                //更改底部导航标题
                binding.tabNavigation.getMenu().findItem(R.id.tabCity).setTitle(address);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //APP升级
    private void initAppUpdate() {
        // On code 1 the data object's version, force flag, notes and package path go to
        // checkAppUpdate. Any other code shows the server's msg. Malformed JSON or a missing key
        // is only printed, so no dialog appears. Both callbacks dismiss the progress dialog if one
        // is showing.
        EasyHttp.post("/addons/unidrink/index/versionNumber")
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        //提示
                        MToast.makeTextShort(TabActivity.this, "请求失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        //关闭加载框
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //状态码
                            int code = jsonObject.getInt("code");
                            //提示
                            String msg = jsonObject.getString("msg");
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                //版本号
                                String android_version_number = data.getString("android_version_number");
                                //是否强制更新：1是
                                int is_force = data.getInt("is_force");
                                //更新描述
                                String update_content = data.getString("update_content");
                                //安装包路径
                                String android_apk = data.getString("android_apk");

                                //检查APP升级信息
                                checkAppUpdate(android_version_number, is_force, update_content, android_apk);
                            } else {
                                //提示
                                MToast.makeTextShort(TabActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //检查APP升级信息
    private void checkAppUpdate(String android_version_number, int is_force, String update_content, String android_apk) {
        //判断是否需要升级
        boolean isNeedUpdateForDownloading = false;

        //当前版本
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //版本名
        String versionName = packageInfo.versionName;
        // An empty versionName ends the check without any dialog.
        if (versionName.equals("")) {
            return;
        }

        //版本号
        String[] split = versionName.split("\\.");
        //接口版本号
        String[] split2 = android_version_number.split("\\.");

        //版本对比
        //大版本
        int versionBig = Integer.parseInt(split[0]);
        //中版本
        int versionMiddle = Integer.parseInt(split[1]);
        //小版本
        int versionLittle = Integer.parseInt(split[2]);

        //后台版本
        //大版本
        int versionBig2 = Integer.parseInt(split2[0]);
        //中版本
        int versionMiddle2 = Integer.parseInt(split2[1]);
        //小版本
        int versionLittle2 = Integer.parseInt(split2[2]);

        //判断是否需要更新：依次比较大、中、小版本
        if (versionBig2 > versionBig) {
            // Both strings must split on dots into at least three integers. They are compared
            // major first, and a lower part leaves the flag false. Installed 1.2.3 against server
            // 1.3.0 sets it at the middle part; 1.10.0 beats 1.9.9 because parts compare as
            // numbers; an equal 1.2.3 leaves it false.
            isNeedUpdateForDownloading = true;
        } else if (versionBig2 == versionBig) {
            if (versionMiddle2 > versionMiddle) {
                isNeedUpdateForDownloading = true;
            } else if (versionMiddle2 == versionMiddle) {
                if (versionLittle2 > versionLittle) {
                    isNeedUpdateForDownloading = true;
                }
            }
        }

        // Only a strictly newer server version opens the dialog; an equal or older one returns
        // silently.
        if (isNeedUpdateForDownloading) {
            //更新弹窗
            showAppUpdate(is_force, update_content, android_apk);
        }
    }

    //弹窗提示APP要更新
    private void showAppUpdate(int is_force, String update_content, String android_apk) {
        //更新内容布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.update_content_dialog, null);
        // Kept in fields so appUpdate and its download listener can reach them after this method
        // returns.
        updateProgressbar = inflate.findViewById(R.id.update_progressbar);
        updateContentView = inflate.findViewById(R.id.update_content);
        //更新内容
        String str = update_content.replace("\\n", "\n");
        // The replace above turns each literal backslash-n pair in the server text into a real
        // newline, so "a\nb" as sent shows on two lines.
        updateContentView.setText(str);

        // An is_force of 1 builds a dialog with only the update button; any other value adds a
        // cancel button. Both are non-cancelable and ignore outside touches, and the shown dialog
        // is stored in circleDialog for the download listener to close.
        if (is_force == 1) {
            //弹窗
            circleDialog = new CircleDialog.Builder()
                    .setTitle(getResources().getString(R.string.update_title))
                    .setBodyView(inflate)
                    .setPositiveBody(getResources().getString(R.string.update_ok), new OnBindBodyViewCallback() {
                        // Starts the download with the same force flag and package path the dialog
                        // was built with.
                        @Override
                        public boolean onBindBodyView(CircleViewHolder holder) {
                            //开始更新
                            appUpdate(is_force, android_apk);
                            return false;
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show(getSupportFragmentManager());
        } else {
            //弹窗
            circleDialog = new CircleDialog.Builder()
                    .setTitle(getResources().getString(R.string.update_title))
                    .setBodyView(inflate)
                    .setPositiveBody(getResources().getString(R.string.update_ok), new OnBindBodyViewCallback() {
                        @Override
                        public boolean onBindBodyView(CircleViewHolder holder) {
                            //开始更新
                            appUpdate(is_force, android_apk);
                            return false;
                        }
                    })
                    .setNegative(getResources().getString(R.string.update_cancel), new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            // Cancel stops a download only while one is running; downloadManager
                            // stays null until appUpdate has run.
                            if (downloadManager != null && downloadManager.isDownloading()) {
                                //取消当前下载
                                downloadManager.cancel();
                            }

                            return true;
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show(getSupportFragmentManager());
        }
    }

    //APP更新
    private void appUpdate(int is_force, String android_apk) {
        //显示进度ProgressBar
        updateProgressbar.setVisibility(View.VISIBLE);

        //更新配置
        UpdateConfiguration configuration = new UpdateConfiguration()
                //不输出下载日志
                .setEnableLog(false)
                //下载完成后跳转安装页面
                .setJumpInstallPage(true)
                //不显示通知栏
                .setShowNotification(false)
                //不显示后台下载提示
                .setShowBgdToast(false)
                //是否强制升级
                .setForcedUpgrade(is_force == 1 ? true : false)
                //自定义按钮的点击事件
                .setButtonClickListener(null)
                //下载进度回调
                .setOnDownloadListener(new OnDownloadListenerAdapter() {
                    // The bar is scaled to 0–100 by progress/max, so progress 512 of max 2048
                    // shows 25. A max of 0 gives NaN, which casts to 0. When progress equals max
                    // the dialog is dismissed.
                    @Override
                    public void downloading(int max, int progress) {
                        //下载进度
                        updateProgressbar.setMax(100);
                        updateProgressbar.setProgress((int) ((((double) progress / (double) max)) * 100));

                        //成功
                        if (max == progress) {
                            //关闭弹窗
                            circleDialog.dismiss();
                        }
                    }
                });

        //APP更新
        downloadManager = DownloadManager.getInstance(TabActivity.this);
        // The URL is Constant.IMAGE_URL followed by the server's android_apk path, and the file is
        // named yixiao.apk. The manager is kept in a field so the cancel button can stop it.
        downloadManager.setApkName("yixiao.apk")
                .setApkUrl(Constant.IMAGE_URL + android_apk)
                .setSmallIcon(R.mipmap.icon_launcher)
                .setConfiguration(configuration)
                .download();
    }

    /**
     * A stored mid of 0, which is also the default when none is saved, means logged out. In that
     * case types 3 and 4 open LoginActivity and leave the current fragment in place. Other types,
     * and any logged-in user, replace the single fragment in tabFrameLayout.
     */
    private void changeFragment(Fragment fragment, int type) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        //取出mid
        int mid = sharedPreferences.getInt("mid", 0);
        if (mid == 0) {
            //未登录
            if ((type == 3) || (type == 4)) {
                //订单、我的页面
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                //其他
                getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, fragment).commit();
            }
        } else {
            //已登录
            getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the disposables gathered by both subscriptions in initRxBus to RxBus.rxBusUnbund
        // when the activity is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
    }
}

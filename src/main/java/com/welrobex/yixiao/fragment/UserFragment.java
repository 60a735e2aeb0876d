/*
 * Shows the user's account page. When the view is created it reads the stored campus id, routes
 * every clickable row to one click handler, fetches the profile and the two hotline numbers over
 * HTTP, and subscribes to user-info events on RxBus. The fields campusId, kefuPhone and
 * refundMobile are shared state: campusId must be read before initKefuPhone sends it, and both
 * phone strings stay empty until the hotline request succeeds, which the contact and refund rows
 * check before dialing. Order rows open no screen; they post an OrderEvent with a status index for
 * another subscriber. Logout clears the stored login data and starts the login screen in a fresh
 * task.
 */
package com.welrobex.yixiao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.user.AboutUsActivity;
import com.welrobex.yixiao.activity.user.FeedbackActivity;
import com.welrobex.yixiao.activity.user.RiderInActivity;
import com.welrobex.yixiao.activity.user.SettingActivity;
import com.welrobex.yixiao.activity.user.ShopInActivity;
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.activity.user.UserInfoActivity;
import com.welrobex.yixiao.activity.user.UserSpreadActivity;
import com.welrobex.yixiao.databinding.FragmentUserBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderEvent;
import com.welrobex.yixiao.eventbean.UserinfoEvent;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnClickListener{
    private FragmentUserBinding binding;
    private RxPermissions rxPermissions;
    /**
     * Holds the RxBus subscription that initRxBus adds in onSubscribe. It must exist before
     * initRxBus runs, and onDestroy passes it to RxBus.rxBusUnbund.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Read from the school preferences in setComponentView; it stays 0 when no "campusid" entry is
     * stored, and is sent as campus_id to the hotline request.
     */
    private int campusId = 0;
    /**
     * Both hotline numbers start empty and are filled only by a successful kefuPhone response;
     * onClick treats an empty string as "not set" and shows a toast instead of dialing.
     */
    private String kefuPhone = "";
    private String refundMobile = "";

    public UserFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the result is the same as calling the no-argument constructor.
     */
    public static UserFragment newInstance(String param1, String param2) {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setComponentView sets campusId and creates compositeDisposable,
        // initKefuPhone then sends campusId, and initRxBus adds its subscription to
        // compositeDisposable. Moving either of the last two calls earlier would send 0 or use a
        // null container.
        setComponentView();
        initData();
        initKefuPhone();
        initRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The HTTP callbacks check binding for null before touching views, so a response that
        // arrives after destruction skips the UI update.
        binding = null;

        RxBus.rxBusUnbund(compositeDisposable);
    }

    private void setComponentView() {
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Activity.MODE_PRIVATE);
        campusId = sp.getInt("campusid", 0);

        // The view can be created again for the same fragment, so any earlier container is
        // disposed first; otherwise its subscription would keep receiving events alongside the new
        // one.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
        // android 6.0 动态权限
        rxPermissions = new RxPermissions(getActivity());

        binding.userParent.setOnClickListener(this);
        binding.orderView.setOnClickListener(this);
        binding.orderView1.setOnClickListener(this);
        binding.orderView2.setOnClickListener(this);
        binding.orderView3.setOnClickListener(this);
        binding.orderView40.setOnClickListener(this);
        binding.orderView4.setOnClickListener(this);
        binding.spreadView.setOnClickListener(this);
        binding.addressView.setOnClickListener(this);
        binding.aboutusView.setOnClickListener(this);
        binding.feedbackView.setOnClickListener(this);
        binding.shopinView.setOnClickListener(this);
        binding.riderinView.setOnClickListener(this);
        binding.settingView.setOnClickListener(this);
        binding.contactParent.setOnClickListener(this);
        binding.refundParent.setOnClickListener(this);
        binding.logoutView.setOnClickListener(this);
    }

    private void initData() {
        // The token comes from the login preferences and is sent as a header; when it is missing,
        // the empty default is sent unchanged.
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        int mid = sp.getInt("mid", 0);
        String token = sp.getString("token", "");

        EasyHttp.post("/addons/unidrink/user/userInfo")
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        MToast.makeTextShort(getActivity(), "查询失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int code = jsonObject1.getInt("code");
                            String msg = jsonObject1.getString("msg");
                            // A code of 1 marks success. Any other code shows the server's msg. A
                            // missing key throws JSONException, which is only logged.
                            if (code == 1){
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                String avatar = jsonObject2.getString("avatar");
                                String nickname = jsonObject2.getString("nickname");
                                String mobile = jsonObject2.getString("mobile");
                                String idCard = jsonObject2.getString("id_card");
                                double schoolCardMoney = jsonObject2.getDouble("school_card_money");
                                int schoolCardOrderNum = jsonObject2.getInt("school_card_order_num");

                                // Only the mobile number reaches the view. The null check covers a
                                // response that lands after onDestroy.
                                if (binding != null) {
                                    binding.mobile.setText(mobile);
                                }
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initKefuPhone() {
        EasyHttp.post("/addons/unidrink/index/kefuPhone")
                .params("campus_id", String.valueOf(campusId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        MToast.makeTextShort(getActivity(), "查询失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int code = jsonObject1.getInt("code");
                            String msg = jsonObject1.getString("msg");
                            if (code == 1){
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                // These fields are assigned one after the other. If refund_mobile
                                // is missing, kefuPhone is already updated, and the exception is
                                // caught below.
                                kefuPhone = jsonObject2.getString("kefu_phone");
                                refundMobile = jsonObject2.getString("refund_mobile");
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initRxBus() {
//        订阅用户信息事件
        RxBus.getInstance().toObservable(UserinfoEvent.class).subscribe(new Observer<UserinfoEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UserinfoEvent userinfoEvent) {
                String type = userinfoEvent.getType();
                // The event's type selects which of its getters carries the changed value:
                // "avatar", "nickname" or "card".
                if (type.equals("avatar")) {
                    String avatar = userinfoEvent.getAvatar();
                } else if (type.equals("nickname")) {
                    String nickname = userinfoEvent.getNickname();
                } else if (type.equals("card")) {
                }
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The view id selects the branch. Views with ids not listed here do nothing.
        int id = view.getId();
        if (id == R.id.userParent) {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else if (id == R.id.orderView) {
            // Each order row posts an OrderEvent carrying a status index: orderView posts 0,
            // orderView1 posts 1, orderView40 posts 3 and orderView4 posts 4.
            OrderEvent orderEvent = new OrderEvent(0);
            RxBus.getInstance().post(orderEvent);
        } else if (id == R.id.orderView1) {
            OrderEvent orderEvent1 = new OrderEvent(1);
            RxBus.getInstance().post(orderEvent1);
        } else if (id == R.id.orderView2) {
            OrderEvent orderEvent2 = new OrderEvent(2);
            RxBus.getInstance().post(orderEvent2);
        } else if (id == R.id.orderView3) {
            OrderEvent orderEvent3 = new OrderEvent(2);
            RxBus.getInstance().post(orderEvent3);
        } else if (id == R.id.orderView40) {
            OrderEvent orderEvent40 = new OrderEvent(3);
            RxBus.getInstance().post(orderEvent40);
        } else if (id == R.id.orderView4) {
            OrderEvent orderEvent4 = new OrderEvent(4);
            RxBus.getInstance().post(orderEvent4);
        } else if (id == R.id.spreadView) {
            startActivity(new Intent(getActivity(), UserSpreadActivity.class));
        } else if (id == R.id.addressView) {
            // The extras give "user_fragment" as fromtype and 0 as campus_id.
            Intent intent26 = new Intent(getActivity(), UserAddressActivity.class);
            Bundle extras26 = new Bundle();
            extras26.putString("fromtype", "user_fragment");
            extras26.putInt("campus_id", 0);
            intent26.putExtras(extras26);
            startActivity(intent26);
        } else if (id == R.id.aboutusView) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        } else if (id == R.id.feedbackView) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (id == R.id.shopinView) {
            startActivity(new Intent(getActivity(), ShopInActivity.class));
        } else if (id == R.id.riderinView) {
            startActivity(new Intent(getActivity(), RiderInActivity.class));
        } else if (id == R.id.settingView) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.contactParent) {
            // An empty number means the hotline request has not succeeded yet or returned an empty
            // value.
            if (kefuPhone.equals("")) {
                MToast.makeTextShort(getActivity(), "投诉/反馈热线未设置");
            } else {
                // The lambda runs once the user answers the permission prompt, and only a grant
                // opens the dialer. ACTION_DIAL fills in the "tel:" number and leaves placing the
                // call to the user.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        String phone = kefuPhone;
                        Intent ii = new Intent();
                        ii.setAction(Intent.ACTION_DIAL);
                        ii.setData(Uri.parse("tel:" + phone));
                        startActivity(ii);
                    }
                });
            }
        } else if (id == R.id.refundParent) {
            // Follows the same check-then-request path as the contact row, using refundMobile.
            if (refundMobile.equals("")) {
                MToast.makeTextShort(getActivity(), "退款热线未设置");
            } else {
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        String phone = refundMobile;
                        Intent ii = new Intent();
                        ii.setAction(Intent.ACTION_DIAL);
                        ii.setData(Uri.parse("tel:" + phone));
                        startActivity(ii);
                    }
                });
            }
        } else if (id == R.id.logoutView) {
            SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
            // commit writes synchronously, so the stored login data is gone before LoginActivity
            // starts.
            sp.edit().clear().commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so
            // Back cannot return to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}

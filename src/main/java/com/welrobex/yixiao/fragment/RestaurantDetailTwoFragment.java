/*
 * Shows a shop's address, phone, introduction, open status, hours and a photo grid, filled from
 * RestaurantDetailShopEvent on the RxBus. onViewCreated builds the four-column grid and the click
 * handlers and then subscribes. Each event rewrites the text fields and replaces the photo list.
 * Tapping the address copies it to the clipboard. Tapping the phone number asks for CALL_PHONE
 * and, if granted, opens the dialer. Tapping a photo opens PhotoActivity with the whole images
 * string and the tapped index, so initData and the photo click share that field.
 */
package com.welrobex.yixiao.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.home.PhotoActivity;
import com.welrobex.yixiao.adapter.home.RestaurantDetailBusinessAdapter;
import com.welrobex.yixiao.bean.common.BusinessTimeBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailBusinessBean;
import com.welrobex.yixiao.databinding.FragmentRestaurantDetailTwoBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.RestaurantDetailShopEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮详情
 */
public class RestaurantDetailTwoFragment extends Fragment implements RestaurantDetailBusinessAdapter.RestaurantDetailBusinessClickListener,View.OnClickListener {

    private FragmentRestaurantDetailTwoBinding binding;

    private CompositeDisposable compositeDisposable;

    /**
     * Built from the activity in setComponentView and used only when the phone number is tapped.
     */
    private RxPermissions rxPermissions;

    /**
     * The comma-separated archive string from the latest event, "" until one arrives. It is kept
     * whole so PhotoActivity receives the same list that the grid indexes.
     */
    private String images = "";

    private ArrayList<RestaurantDetailBusinessBean> businessArrayList;
    private RestaurantDetailBusinessAdapter businessAdapter;

    public RestaurantDetailTwoFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; it returns a plain instance.
     */
    public static RestaurantDetailTwoFragment newInstance(String param1, String param2) {
        RestaurantDetailTwoFragment fragment = new RestaurantDetailTwoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRestaurantDetailTwoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setComponentView();
        initRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void setComponentView(){
        compositeDisposable = new CompositeDisposable();
        rxPermissions = new RxPermissions(getActivity());

        //商家图片
        businessArrayList = new ArrayList<>();
        businessAdapter = new RestaurantDetailBusinessAdapter(getActivity(), businessArrayList,this);
        // Four photos per row; rows grow downward as images are added.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.businessImage.setLayoutManager(layoutManager);
        binding.businessImage.setAdapter(businessAdapter);

        // Both views go to onClick, which tells them apart by view id.
        binding.copyaddress.setOnClickListener(this);
        binding.phoneView2.setOnClickListener(this);
    }

    private void initRxBus(){
        // The Disposable goes into compositeDisposable so onDestroyView can release the
        // subscription. Errors and completion are ignored.
        RxBus.getInstance().toObservable(RestaurantDetailShopEvent.class).subscribe(new Observer<RestaurantDetailShopEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }
            @Override
            public void onNext(RestaurantDetailShopEvent event) {
                initData(event);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    private void initData(RestaurantDetailShopEvent event){
        binding.addressView2.setText(event.getAddress());
        binding.phoneView2.setText(event.getMobile());
        binding.introView.setText(event.getIntro());
        // Only 0 and 1 change the status text; any other value leaves the previous text in place.
        int status = event.getStatus();
        if(status==0){
            binding.workstatusView.setText("未营业");
        }else if(status==1){
            binding.workstatusView.setText("营业中");
        }

        images = event.getArchives();
        // "".split(",") returns one empty element, so this check stops a single blank image.
        // "a.jpg,b.jpg" gives two cells. Images replace the ones from earlier events.
        businessArrayList.clear();
        if(images.length()>0){
            String[] imageStrs = images.split(",");
            for(int i =0;i<imageStrs.length;i++){
                RestaurantDetailBusinessBean businessBean = new RestaurantDetailBusinessBean(imageStrs[i]);
                businessArrayList.add(businessBean);
            }
        }
        businessAdapter.notifyDataSetChanged();

        // Each span becomes start-end, and spans are joined by a single space. For example, spans
        // 9:00–14:00 and 17:00–21:00 give "9:00-14:00 17:00-21:00". An empty list shows "".
        List<BusinessTimeBean> timeList = event.getTimeList();
        String timeStr = "";
        if(timeList.size()>0){
            for(int i =0;i<timeList.size();i++){
                String time = timeList.get(i).getStart()+"-"+timeList.get(i).getEnd();
                if(i==0){
                    timeStr+=time;
                }else{
                    timeStr+=" "+time;
                }
            }
        }
        binding.worktimeView.setText(timeStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.copyaddress) {

                // Reads the text view, so it copies whatever initData last displayed, trimmed.
                String actualAddress = binding.addressView2.getText().toString().trim();
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("Label", actualAddress);
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);

                // Confirms to the user that the address was copied.
                MToast.makeTextShort(getActivity(),"可粘贴至导航软件进行导航");

        } else if (id == R.id.phoneView2) {
                // Taken from the displayed text; an empty string after trimming means the shop has
                // no number.
                String mobile = binding.phoneView2.getText().toString().trim();
                if(mobile.equals("")){
                    MToast.makeTextShort(getActivity(),"商家电话未设置");
                }else{
                    //拨号权限
                    rxPermissions
                            .request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // If permission is denied nothing happens and no message is
                                    // shown.
                                    if (granted) {
                                        // 已经获取权限
                                        Intent intent = new Intent();
                                        // 系统默认的action，用来打开默认的电话界面
                                        intent.setAction(Intent.ACTION_DIAL);
                                        // 需要拨打的号码
                                        intent.setData(Uri.parse("tel:" + mobile));
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call.
                                        startActivity(intent);
                                    }
                                }
                            });
                }
        }
    }

    @Override
    public void restaurantDetailBusinessClick(int position) {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        Bundle bundle = new Bundle();
        // The position matches the split index, because initData builds the grid list in the order
        // of images.split(",").
        bundle.putString("images",images);
        bundle.putInt("current_index",position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

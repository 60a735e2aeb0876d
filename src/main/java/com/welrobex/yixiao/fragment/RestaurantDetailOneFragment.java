/*
 * Shows a shop's category list beside its product list and fills both from events on the shared
 * RxBus. onViewCreated builds the two RecyclerViews over lists this fragment owns and then
 * subscribes. A RestaurantDetailEvent sets shopId and fills both lists, while a
 * RestaurantDetailProductEvent replaces only the products. Tapping a category marks it and scrolls
 * the product list to that category's first product. Tapping a product opens
 * RestaurantProductActivity with the shop and product ids. The spec, minus and add listeners are
 * only handed on to the product adapter.
 */
package com.welrobex.yixiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrobex.yixiao.activity.home.RestaurantProductActivity;
import com.welrobex.yixiao.adapter.home.RestaurantDetailCateAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantDetailProductAdapter;
import com.welrobex.yixiao.bean.home.RestaurantDetailCateBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailProductBean;
import com.welrobex.yixiao.databinding.FragmentRestaurantDetailOneBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.RestaurantDetailEvent;
import com.welrobex.yixiao.eventbean.RestaurantDetailProductEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮详情
 */
public class RestaurantDetailOneFragment extends Fragment implements RestaurantDetailCateAdapter.RestaurantDetailCateClickListener, RestaurantDetailProductAdapter.RestaurantDetailProductClickListener {

    /**
     * View binding, set in onCreateView and set to null in onDestroy.
     */
    private FragmentRestaurantDetailOneBinding binding;

    /**
     * Holds both RxBus subscriptions. A new one is made in setComponentView each time the view is
     * built, and it is passed to RxBus.rxBusUnbund in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The same list object is given to cateAdapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<RestaurantDetailCateBean> cateArrayList;
    private RestaurantDetailCateAdapter cateAdapter;

    /**
     * Shared with productAdapter in the same way; its indices are the positions that the click
     * callbacks pass back.
     */
    private ArrayList<RestaurantDetailProductBean> productArrayList;
    private RestaurantDetailProductAdapter productAdapter;

    /**
     * Shop id from the last RestaurantDetailEvent. It stays 0 until one arrives and is sent as
     * "shop_id" when a product is opened.
     */
    private int shopId = 0;

    /**
     * These three are handed to the product adapter. They stay null when the no-arg constructor is
     * used and onAttach finds no host that implements them.
     */
    private RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener specClickListener;
    private RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener minusClickListener;
    private RestaurantDetailProductAdapter.RestaurantDetailAddClickListener addClickListener;

    public RestaurantDetailOneFragment(RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener specClickListener, RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener minusClickListener, RestaurantDetailProductAdapter.RestaurantDetailAddClickListener addClickListener){
        this.specClickListener = specClickListener;
        this.minusClickListener = minusClickListener;
        this.addClickListener = addClickListener;
    }

    /**
     * Used when the system recreates the fragment; onAttach then fills in the listeners.
     */
    public RestaurantDetailOneFragment(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the system recreates the fragment, the listeners come from the host if it provides them.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        // A listener is taken from the host only while it is still null, so listeners passed to
        // the constructor win. The parent fragment is checked before the activity.
        if (specClickListener == null && host instanceof RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener) {
            specClickListener = (RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener) host;
        }
        if (minusClickListener == null && host instanceof RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener) {
            minusClickListener = (RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener) host;
        }
        if (addClickListener == null && host instanceof RestaurantDetailProductAdapter.RestaurantDetailAddClickListener) {
            addClickListener = (RestaurantDetailProductAdapter.RestaurantDetailAddClickListener) host;
        }
    }

    /**
     * Only calls the three-argument constructor; no arguments Bundle is set, so the listeners live
     * only in fields.
     */
    public static RestaurantDetailOneFragment newInstance(RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener specClickListener, RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener minusClickListener, RestaurantDetailProductAdapter.RestaurantDetailAddClickListener addClickListener) {
        RestaurantDetailOneFragment fragment = new RestaurantDetailOneFragment(specClickListener,minusClickListener,addClickListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false so the inflater does not attach the view; the fragment manager adds the
        // returned root.
        binding = FragmentRestaurantDetailOneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRxBus, because the subscriptions add themselves to
        // compositeDisposable and their handlers write into lists that setComponentView creates.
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
        //分类列表
        cateArrayList = new ArrayList<>();
        cateAdapter = new RestaurantDetailCateAdapter(getActivity(),cateArrayList,this);
        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.cateView.setLayoutManager(cateLayoutManager);
        binding.cateView.setAdapter(cateAdapter);

        //商品列表
        productArrayList = new ArrayList<>();
        // The adapter takes add before minus, which is not the order of this class's constructor.
        productAdapter = new RestaurantDetailProductAdapter(getActivity(),productArrayList,specClickListener,addClickListener,minusClickListener,this);
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.productView.setLayoutManager(productLayoutManager);
        binding.productView.setAdapter(productAdapter);
    }

    private void initRxBus(){
        //获取餐饮详情信息
        RxBus.getInstance().toObservable(RestaurantDetailEvent.class).subscribe(new Observer<RestaurantDetailEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }
            @Override
            public void onNext(RestaurantDetailEvent event) {
                initData(event);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {

            }
        });

        //获取商品列表
        RxBus.getInstance().toObservable(RestaurantDetailProductEvent.class).subscribe(new Observer<RestaurantDetailProductEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }
            @Override
            public void onNext(RestaurantDetailProductEvent event) {
                initProductData(event);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    private void initData(RestaurantDetailEvent event){
        // Entries are appended after any already held; only initProductData clears the product
        // list first.
        shopId = event.getShopId();
        //分类列表
        List<RestaurantDetailCateBean> cateList = event.getCateList();
        for(int i = 0;i<cateList.size();i++){
            cateArrayList.add(cateList.get(i));
            // The first category's name becomes the header text. With an empty category list the
            // header keeps its old text.
            if(i==0){
                binding.cateName.setText(cateList.get(i).getName());
            }
        }
        cateAdapter.notifyDataSetChanged();

        //商品列表
        List<RestaurantDetailProductBean> productList = event.getProductList();
        for(int i=0;i<productList.size();i++){
            productArrayList.add(productList.get(i));
        }
        productAdapter.notifyDataSetChanged();

    }

    private void initProductData(RestaurantDetailProductEvent event){
        // Cleared first so the new event's products replace the old ones instead of adding to
        // them.
        productArrayList.clear();
        List<RestaurantDetailProductBean> productList = event.getProductList();
        for(int i=0;i<productList.size();i++){
            productArrayList.add(productList.get(i));
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void restaurantDetailCateClick(int position) {
        //修改分类选中状态
        for(int i=0;i<cateArrayList.size();i++){
            cateArrayList.get(i).setIsCheck(2);
        }
        cateArrayList.get(position).setIsCheck(1);
        cateAdapter.notifyDataSetChanged();

        int cateId = cateArrayList.get(position).getId();
        String cateName = cateArrayList.get(position).getName();
        binding.cateName.setText(cateName);
        //找到分类id对应的商品列表的位置
        int postionId = 0;
        for(int i=0;i<productArrayList.size();i++){
            if(productArrayList.get(i).getCateId()==cateId){
                postionId = i;
                break;
            }
        }
        //将分类对应的商品滚动到指定位置
        LinearLayoutManager cateLayoutManager = (LinearLayoutManager) binding.productView.getLayoutManager();
        // An offset of 0 puts that product's row at the top of the visible list rather than just
        // bringing it into view.
        cateLayoutManager.scrollToPositionWithOffset(postionId, 0);
    }

    @Override
    public void restaurantDetailProductClick(int position) {
        int goodId = productArrayList.get(position).getId();
        //跳转
        Intent intent = new Intent(getActivity(), RestaurantProductActivity.class);
        Bundle bundle = new Bundle();
        // shopId is still 0 if no RestaurantDetailEvent has arrived.
        bundle.putInt("shop_id",shopId);
        bundle.putInt("good_id",goodId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated, which subscribes again each time the view is rebuilt.
        RxBus.rxBusUnbund(compositeDisposable);
    }
}

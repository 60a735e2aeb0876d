package com.welrobex.yixiao.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.order.OrderSearchActivity;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderSearchEvent;

/**
 * 订单页：顶部搜索框，下面五个订单列表页（全部、待付款、待收货、待使用、已完成）。
 * The tab index is the one OrderEvent carries (0..4) and the one OrderSearchEvent carries back to
 * the pages; each page reloads only for its own index.
 */
public class OrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for OrderSearchActivity, which answers with result code 4020.
     */
    private static final int SEARCH_REQUEST = 402;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * The tab shown first, kept in the arguments so a re-created fragment opens on it again.
     */
    private int page = 0;

    /**
     * Parallel to the pages built in setComponentView, index by index.
     */
    private String[] titleArray = new String[] {"全部", "待付款", "待收货", "待使用", "已完成"};

    public OrderFragment() {

    }

    public OrderFragment(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            page = getArguments().getInt("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //组件初始化
        setComponentView(view);
    }

    private void setComponentView(View view) {
        view.findViewById(R.id.searchTextView).setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        final Fragment[] fragmentArray = new Fragment[] {OrderAllFragment.newInstance(), OrderPayFragment.newInstance(),
                OrderReceiveFragment.newInstance(), OrderTouseFragment.newInstance(), OrderCompleteFragment.newInstance()};

        // With this behaviour only the visible page reaches RESUMED; the other pages stop at
        // STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentArray[position];
            }

            @Override
            public int getCount() {
                return fragmentArray.length;
            }
        });
        viewPager.setCurrentItem(page);

        // Creates one tab per page and selects the pager's current one, so this runs after
        // setCurrentItem and before the loop below, which calls getTabAt(i).
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            tab.setCustomView(R.layout.user_moneyflow_tab_item);

            TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);

            itemTitle.setText(titleArray[i]);

            // The opening tab is styled by hand because the listener is added after it was
            // selected, so onTabSelected does not run for it.
            if (i == page) {
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.VISIBLE);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchTextView) {
            // The search screen hands tab_position back unchanged with its result.
            Intent intent = new Intent(getActivity(), OrderSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tab_position", viewPager.getCurrentItem());
            intent.putExtras(bundle);
            startActivityForResult(intent, SEARCH_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST && resultCode == 4020) {
            Bundle bundle = data.getExtras();
            int tabPosition = bundle.getInt("tab_position");
            String content = bundle.getString("content");
            // Every page keeps the text; only the page whose index matches reloads with it.
            RxBus.getInstance().post(new OrderSearchEvent(tabPosition, content));
        }
    }
}

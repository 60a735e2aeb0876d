/*
 * Shows three fragment pages in a ViewPager linked to a TabLayout, where each tab uses a custom
 * view with a title and an indicator. onCreate inflates the view binding, styles the system bars,
 * then calls setComponentView, which sets the adapter, links the tabs, builds each tab's custom
 * view and adds the selection listener. The selected tab's title is drawn at 16sp bold with its
 * indicator visible. An unselected tab is drawn at 15sp normal with its indicator gone. titleArray
 * and fragmentArray are matched by index, so position i shows fragmentArray[i] under
 * titleArray[i].
 */
package com.welrobex.yixiao.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserMoneyflowBinding;
import com.welrobex.yixiao.fragment.UserMoneyflowOneFragment;
import com.welrobex.yixiao.fragment.UserMoneyflowThreeFragment;
import com.welrobex.yixiao.fragment.UserMoneyflowTwoFragment;

public class UserMoneyflowActivity extends AppCompatActivity implements View.OnClickListener
{
    private ActivityUserMoneyflowBinding binding;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Has one string resource per page, in the same order as fragmentArray. The tab loop reads
     * titleArray[i] for every adapter position, so a fourth fragment with no fourth title would
     * throw ArrayIndexOutOfBoundsException.
     */
    private int[] titleArray = new int[] {R.string.user_moneyflow_tab_1, R.string.user_moneyflow_tab_2, R.string.user_moneyflow_tab_3};
    /**
     * Each page fragment is created once, with the activity instance. getItem hands back these
     * same objects and does not build new ones.
     */
    private Fragment[] fragmentArray = new Fragment[] {new UserMoneyflowOneFragment(), new UserMoneyflowTwoFragment(), new UserMoneyflowThreeFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityUserMoneyflowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this).statusBarColor(R.color.color_theme).statusBarDarkFont(false).navigationBarColor(R.color.color_navigation_bar).fitsSystemWindows(true).init();

        setComponentView();
    }

    private void setComponentView()
    {
        binding.backImage.setOnClickListener(this);

        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state. The other pages held by the adapter stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragmentArray[position];
            }

            @Override
            public int getCount()
            {
                return fragmentArray.length;
            }
        });

        // setupWithViewPager creates one tab per adapter page and replaces any tabs that were
        // there before. The custom views must therefore be set after this call, which is why the
        // loop comes next.
        tabLayout.setupWithViewPager(viewPager);

        for(int i = 0; i < viewPager.getAdapter().getCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            tab.setCustomView(R.layout.user_moneyflow_tab_item);

            TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);

            itemTitle.setText(titleArray[i]);

            // Tab 0 is given the selected look by hand. The listener is only added after select()
            // at the end of setup, so it never styles the first tab on its own.
            if(i == 0)
            {
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.VISIBLE);
            }
        }

        // Runs before the listener is registered, so selecting tab 0 here does not call
        // onTabSelected.
        tabLayout.getTabAt(0).select();

        // Only the title size, the typeface and the indicator visibility change between the two
        // states. The text colour is the same in both callbacks.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.VISIBLE);

                // The tab position equals the fragmentArray index, so this shows the matching
                // page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                TextView itemTitle = (TextView) tab.getCustomView().findViewById(R.id.itemTitle);
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
                itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                View itemIndicator = tab.getCustomView().findViewById(R.id.itemIndicator);
                itemIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // The back image is the only view that has this activity as its click listener.
        if(view.getId() == R.id.backImage)
        {
            finish();
        }
    }
}

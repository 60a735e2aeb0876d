/*
 * Full-screen image viewer. It splits the comma-separated images extra into paths and builds a
 * ViewPager whose pages each load one path from IMAGE_URL with Glide. It then jumps to the page
 * given by current_index.
 */
package com.welrobex.yixiao.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.databinding.ActivityPhotoBinding;
import com.welrobex.yixiao.util.Constant;

/**
 * 查看大图：images 为逗号分隔的图片路径，从 current_index 那张开始左右滑动
 */
public class PhotoActivity extends AppCompatActivity {

    private ActivityPhotoBinding binding;

    /**
     * Shared by the adapter callbacks, which read it for the page count and for each page's path.
     */
    private String[] imageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
    }

    private void setComponentView() {
        //获取传递数据
        Bundle bundle = getIntent().getExtras();
        String images = bundle.getString("images");
        // Bundle.getInt returns 0 when current_index is absent, so the viewer then opens on the
        // first image.
        int currentIndex = bundle.getInt("current_index");

        // Each piece is a path relative to IMAGE_URL, in the order the caller's list was built.
        imageArray = images.split(",");

        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: images "a.jpg,b.jpg" gives 2 pages. Because split drops trailing empty
                // pieces, "a.jpg," gives 1 page.
                return imageArray.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a fresh ImageView and nothing is reused; destroyItem removes it
                // from the pager when it leaves the kept range.
                ImageView imageView = new ImageView(PhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PhotoActivity.this).load(Constant.IMAGE_URL + imageArray[position]).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter is attached so the pager has pages to move to.
        binding.viewPager.setCurrentItem(currentIndex);
    }
}

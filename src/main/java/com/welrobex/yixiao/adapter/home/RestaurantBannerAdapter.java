/*
 * Feeds RestaurantBannerBean images to a carousel through the banner library's BannerAdapter. It
 * inflates restaurant_banner_item pages and loads each image with Glide from Constant.IMAGE_URL
 * plus its path. The context is not passed in the constructor, so setContext must be called before
 * the banner creates or binds any page; otherwise inflation and Glide loading would throw on a
 * null context.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantBannerBean;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RestaurantBannerAdapter extends BannerAdapter<RestaurantBannerBean, RestaurantBannerAdapter.BannerViewHolder> {

    private Context context;

    private List<RestaurantBannerBean> list;

    public RestaurantBannerAdapter(List<RestaurantBannerBean> mData) {
        super(mData);
        // The list reference is kept so onBindView can index it directly by the position it
        // receives.
        list = mData;
    }

    /**
     * Must run before the first onCreateHolder or onBindView call, since both use this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.restaurant_banner_item, parent, false);
        return new RestaurantBannerAdapter.BannerViewHolder(itemView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, RestaurantBannerBean data, int position, int size) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.restaurantBannerItemImage);
        }
    }

}

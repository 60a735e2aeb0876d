/*
 * Feeds product images to a banner carousel. The list goes to the banner base class and is also
 * kept here. setContext must be called before pages are built; after that, each page inflates the
 * item layout and loads IMAGE_URL plus the bean's path with Glide.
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
import com.welrobex.yixiao.bean.home.RestaurantProductBannerBean;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/*
    餐饮-商品详情-轮播
 */
public class RestaurantProductBannerAdapter extends BannerAdapter<RestaurantProductBannerBean, RestaurantProductBannerAdapter.BannerViewHolder> {

    private List<RestaurantProductBannerBean> list;
    /**
     * Null until setContext runs, since the constructor does not take one.
     */
    private Context context;

    public RestaurantProductBannerAdapter(List<RestaurantProductBannerBean> list) {
        super(list);
        this.list = list;
    }

    /**
     * Must be called before the banner creates any page, since onCreateHolder and onBindView both
     * use this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from setContext rather than the parent's own context.
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_product_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, RestaurantProductBannerBean data, int position, int size) {
        // The image comes from the stored list at position, and the data argument passed in is not
        // used.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.itemImage);
        }
    }

}

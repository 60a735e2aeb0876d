/*
 * Feeds a package's image and video slides into a youth banner. The caller passes the slide list
 * and a play listener, then sets the Context; the banner asks onCreateHolder for each page view
 * and onBindView to fill it. Each bind loads the slide image with Glide from Constant.IMAGE_URL
 * plus the slide's image path, shows or hides the play button by slide type, and forwards a play
 * tap with the slide position.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductBannerBean;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/*
    餐饮-套餐列表-轮播
 */
public class RestaurantGroupProductBannerAdapter extends BannerAdapter<RestaurantGroupProductBannerBean, RestaurantGroupProductBannerAdapter.BannerViewHolder> {

    /**
     * The same list handed to BannerAdapter; onBindView reads each slide from here by position
     * instead of using its data argument.
     */
    private List<RestaurantGroupProductBannerBean> list;
    private Context context;

    private RestaurantGroupProductBannerPlayClickListener playClickListener;

    public RestaurantGroupProductBannerAdapter(List<RestaurantGroupProductBannerBean> list, RestaurantGroupProductBannerPlayClickListener playClickListener) {
        super(list);
        this.list = list;
        this.playClickListener = playClickListener;
    }

    /**
     * Must be called before the banner creates or binds any page, because both the inflater and
     * Glide use this field and it starts out null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_product_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, RestaurantGroupProductBannerBean data, final int position, int size) {

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);

        int type = list.get(position).getType();

        // Type 1 hides the play button and type 2 shows it; any other value leaves the button as
        // the reused holder already had it.
        if (type == 1) {
            holder.itemPlay.setVisibility(View.GONE);//设置播放按钮隐藏
        } else if (type == 2) {
            holder.itemPlay.setVisibility(View.VISIBLE);//设置播放按钮可见
        }

        holder.itemPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickListener.restaurantGroupProductBannerPlayClick(position);//播放视频
            }
        });
    }

    // 套餐列表-轮播-点播放视频接口
    public interface RestaurantGroupProductBannerPlayClickListener {
        void restaurantGroupProductBannerPlayClick(int position);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageView itemPlay;

        public BannerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.itemImage);
            itemPlay = (ImageView) view.findViewById(R.id.itemPlay);
        }
    }

}

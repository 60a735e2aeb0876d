/*
 * Feeds the youth banner library with pages, each an image, plus a play icon for entries of type 2
 * whose tap reports the page's position to a callback. The context is not taken in the
 * constructor. setContext must be called before the banner creates or binds pages, since both
 * steps inflate or load with it.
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
import com.welrobex.yixiao.bean.home.RestaurantGroupBannerBean;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RestaurantGroupBannerAdapter extends BannerAdapter<RestaurantGroupBannerBean, RestaurantGroupBannerAdapter.BannerViewHolder> {

    private Context context;
    private List<RestaurantGroupBannerBean> list;
    private RestaurantGroupBannerPlayClickListener playClickListener;

    public interface RestaurantGroupBannerPlayClickListener {
        void restaurantGroupBannerPlayClick(int p);
    }

    public RestaurantGroupBannerAdapter(List<RestaurantGroupBannerBean> datas, RestaurantGroupBannerPlayClickListener playClickListener) {
        super(datas);
        // Kept beside the library's own copy of the data; binding reads this list by position
        // instead of using the data argument.
        this.list = datas;
        this.playClickListener = playClickListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, RestaurantGroupBannerBean data, int position, int size) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);

        // Type 1 hides the play icon and type 2 shows it; any other type leaves the visibility
        // from the holder's last bind or the layout default.
        int p = list.get(position).getType();
        if (p == 1) {
            holder.itemPlay.setVisibility(View.GONE);
        } else if (p == 2) {
            holder.itemPlay.setVisibility(View.VISIBLE);
        }

        // The callback gets the position passed to this bind, captured when the listener is made,
        // not a position read at tap time.
        holder.itemPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickListener.restaurantGroupBannerPlayClick(position);
            }
        });
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView itemPlay;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImage);
            itemPlay = itemView.findViewById(R.id.itemPlay);
        }
    }
}

/*
 * Lists the detail images of a product, one per row, each loaded with Glide from IMAGE_URL plus
 * the bean's path. Rows have no click handling, and the nested SpacesItemDecoration adds a gap
 * above every row.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantProductImageBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 商品详情-详情图片列表适配器
 */
public class RestaurantProductImageAdapter extends RecyclerView.Adapter<RestaurantProductImageAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantProductImageBean> list;

    public RestaurantProductImageAdapter(Context context, List<RestaurantProductImageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_product_image_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide replaces whatever image a recycled holder showed before.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(viewHolder.itemImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Gives every item, including the first, a top gap of `space` pixels.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels above each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 10, every row, the first included, gets 10 pixels above it and none
            // below, so the list starts 10 pixels down.
            outRect.top = space;
        }
    }

    /**
     * Holds only the image view, looked up once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;

        public ViewHolder(View v) {
            super(v);
            itemImage = (ImageView) v.findViewById(R.id.itemImage);
        }
    }
}

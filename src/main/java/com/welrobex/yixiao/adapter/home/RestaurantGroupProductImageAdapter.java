/*
 * Shows the detail images of a product, one image per row. Each bind loads IMAGE_URL plus the
 * bean's path with Glide and sets a click handler that hands the tapped row's current position to
 * the host's listener. SpacesItemDecoration adds the gap below each row.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductImageBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 套餐详情-图文详情：竖向列表，每项一张图片，点击时回传位置
 */
public class RestaurantGroupProductImageAdapter extends RecyclerView.Adapter<RestaurantGroupProductImageAdapter.ViewHolder> {
    private Context context;
    private List<RestaurantGroupProductImageBean> list;
    /**
     * Receives every image tap, and the host maps the position back into the list it passed in.
     */
    private RestaurantGroupProductImageClickListener imageClickListener;

    public RestaurantGroupProductImageAdapter(Context context, List<RestaurantGroupProductImageBean> list, RestaurantGroupProductImageClickListener imageClickListener) {
        this.context = context;
        this.list = list;
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_product_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The bean stores a relative path, and joining it to IMAGE_URL gives the address Glide
        // fetches.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken when the image is tapped, so it tracks inserts and moves
                // made after the bind.
                imageClickListener.restaurantGroupProductImageClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;

        public ViewHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
        }
    }

    public interface RestaurantGroupProductImageClickListener {
        void restaurantGroupProductImageClick(int position);
    }

    //空白间隔线
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Height in pixels of the gap left under each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom is set, so rows get no side or top gap and the last row also keeps a
            // gap below it. With space 12, every image has 12 pixels under it.
            outRect.bottom = space;
        }
    }
}

/*
 * Shows archive images for a business, one image per cell, each loaded from IMAGE_URL plus the
 * bean's path. Taps go to the host's listener with the cell's position. The nested
 * SpacesItemDecoration spaces the cells, and the host chooses the layout manager.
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
import com.welrobex.yixiao.bean.home.RestaurantGroupDetailArchiveBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 团购商家详情-资质图片：两列网格，每项一张图片，点击时回传位置
 */
public class RestaurantGroupDetailArchiveAdapter extends RecyclerView.Adapter<RestaurantGroupDetailArchiveAdapter.ViewHolder> {
    private Context context;
    private List<RestaurantGroupDetailArchiveBean> list;
    private RestaurantGroupDetailArchiveClickListener archiveClickListener;

    public RestaurantGroupDetailArchiveAdapter(Context context, List<RestaurantGroupDetailArchiveBean> list, RestaurantGroupDetailArchiveClickListener archiveClickListener) {
        this.context = context;
        // The list is held by reference, so changes the host makes show up after a notify call.
        this.list = list;
        this.archiveClickListener = archiveClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_detail_archive_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        // A new listener is set on each bind, replacing the one from the holder's previous item.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, not when bound, so it stays correct after list
                // changes.
                archiveClickListener.restaurantGroupDetailArchiveClick(holder.getAdapterPosition());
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

    public interface RestaurantGroupDetailArchiveClickListener {
        void restaurantGroupDetailArchiveClick(int position);
    }

    /**
     * Gives each cell `space` pixels on the left and right and twice that below.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, applied the same way to every cell.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            // Example: space 8 gives each cell 8 on each side and 16 below. Two cells side by side
            // therefore sit 16 apart, and no cell gets a top gap, not even in the first row.
            outRect.bottom = space * 2;
        }
    }
}

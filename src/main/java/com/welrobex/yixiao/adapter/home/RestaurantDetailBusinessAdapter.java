/*
 * Lists business images in a RecyclerView. Each row loads one image path, prefixed with IMAGE_URL,
 * through Glide. A tap reports the row's current position to the listener passed in by the host,
 * which decides what to do with it.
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
import com.welrobex.yixiao.bean.home.RestaurantDetailBusinessBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 商家详情-商家图片：每项一张图片，点击时回传位置
 */
public class RestaurantDetailBusinessAdapter extends RecyclerView.Adapter<RestaurantDetailBusinessAdapter.ViewHolder> {
    private Context context;
    private List<RestaurantDetailBusinessBean> list;
    private RestaurantDetailBusinessClickListener businessClickListener;

    public RestaurantDetailBusinessAdapter(Context context, List<RestaurantDetailBusinessBean> list, RestaurantDetailBusinessClickListener businessClickListener) {
        this.context = context;
        // The list is kept by reference, so the host can change it and notify the adapter without
        // building a new one.
        this.list = list;
        this.businessClickListener = businessClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_business_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time so the reported index matches the list
                // even after inserts or moves. It is NO_POSITION while the row is being removed.
                businessClickListener.restaurantDetailBusinessClick(holder.getAdapterPosition());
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

    /**
     * Implemented by the host, where position indexes the list given to the constructor.
     */
    public interface RestaurantDetailBusinessClickListener {
        void restaurantDetailBusinessClick(int position);
    }
}

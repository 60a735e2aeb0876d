/*
 * Binds RestaurantDetailCateBean entries into restaurant_detail_cate_item views that show each
 * entry's name. Entries whose isCheck is 1 get the restaurant_detail_cate_bg_2 background and all
 * others get bg_1, so the selection lives in the beans and not in the adapter. Taps only report
 * the current adapter position to the listener. The highlight changes only when the beans' isCheck
 * values change and the adapter is notified.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantDetailCateBean;

import java.util.List;

public class RestaurantDetailCateAdapter extends RecyclerView.Adapter<RestaurantDetailCateAdapter.ViewHolder> {

    private Context context;

    private List<RestaurantDetailCateBean> list;

    private RestaurantDetailCateClickListener restaurantDetailCateClickListener;

    public interface RestaurantDetailCateClickListener {
        void restaurantDetailCateClick(int position);
    }

    public RestaurantDetailCateAdapter(Context context, List<RestaurantDetailCateBean> list,
                                       RestaurantDetailCateClickListener restaurantDetailCateClickListener) {
        this.context = context;
        this.list = list;
        this.restaurantDetailCateClickListener = restaurantDetailCateClickListener;
    }

    @NonNull
    @Override
    public RestaurantDetailCateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_cate_item, parent, false);
        return new RestaurantDetailCateAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RestaurantDetailCateAdapter.ViewHolder holder, int position) {
        holder.itemName.setText(list.get(position).getName());

        // Both branches set a background, so a recycled view never keeps the previous item's
        // highlight; any isCheck value other than 1 is drawn as unselected.
        if (list.get(position).getIsCheck() == 1) {
            holder.itemParent.setBackground(context.getResources().getDrawable(R.drawable.restaurant_detail_cate_bg_2));
        } else {
            holder.itemParent.setBackground(context.getResources().getDrawable(R.drawable.restaurant_detail_cate_bg_1));
        }

        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and is RecyclerView.NO_POSITION if the row has
                // been removed.
                restaurantDetailCateClickListener.restaurantDetailCateClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemParent;
        TextView itemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (LinearLayout) itemView.findViewById(R.id.itemParent);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
        }
    }

}

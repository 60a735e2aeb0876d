/*
 * Binds a list of spec groups to restaurant_product_spec_item rows, each showing the group name
 * and a nested three-column grid of that group's options. Every bind creates a fresh
 * RestaurantProductSpecItemAdapter with the group's items, the row position and the shared click
 * listener. Option clicks inside any of the grids therefore go to one listener.
 */
package com.welrobex.yixiao.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantProductSpecBean;

import java.util.List;

/**
 * One row per spec group of a product, showing the group name and a 3-column grid of its options.
 */
public class RestaurantProductSpecAdapter extends RecyclerView.Adapter<RestaurantProductSpecAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantProductSpecBean> list;
    /**
     * This listener is passed unchanged to each nested item adapter, and this class never calls it
     * itself.
     */
    private RestaurantProductSpecItemAdapter.SpecItemClickListener specItemClickListener;

    public RestaurantProductSpecAdapter(Context context,
            List<RestaurantProductSpecBean> list,
            RestaurantProductSpecItemAdapter.SpecItemClickListener specItemClickListener) {
        this.context = context;
        this.list = list;
        this.specItemClickListener = specItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_product_spec_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.specItemName.setText(list.get(position).getName());

        List<RestaurantProductSpecBean.SpecItem> itemList = list.get(position).getList();
        // A new child adapter and layout manager are built on every bind, replacing whatever the
        // recycled inner RecyclerView showed before. The row position is handed over together with
        // the options.
        RestaurantProductSpecItemAdapter adapter = new RestaurantProductSpecItemAdapter(context, itemList, position, specItemClickListener);
        // A span count of 3 puts the options in rows of three. For example, 7 options fill rows of
        // 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        holder.specItemRecycler.setLayoutManager(layoutManager);
        holder.specItemRecycler.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView specItemName;
        RecyclerView specItemRecycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            specItemName = itemView.findViewById(R.id.specItemName);
            specItemRecycler = itemView.findViewById(R.id.specItemRecycler);
        }
    }
}

/*
 * Lists group-buy products with image, title, price, an optional struck-through market price and
 * an optional discount badge. Both a row tap and a buy-button tap go to the same callback with the
 * row's current position. The list is held by reference and only read; the owner changes it and
 * notifies the adapter.
 */
package com.welrobex.yixiao.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class RestaurantGroupProductAdapter extends RecyclerView.Adapter<RestaurantGroupProductAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantGroupProductBean> list;
    private RestaurantGroupProductClickListener clickListener;

    public interface RestaurantGroupProductClickListener {
        void restaurantGroupProductClick(int position);
    }

    public RestaurantGroupProductAdapter(Context context, List<RestaurantGroupProductBean> list, RestaurantGroupProductClickListener restaurantGroupProductClickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = restaurantGroupProductClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemTitle.setText(list.get(position).getTitle());

        // Price shows with no currency prefix, in String.valueOf form; if it is a double, 9.9
        // gives 9.9 and 10 gives 10.0.
        holder.itemPrice.setText(String.valueOf(list.get(position).getPrice()));

        // A market price of exactly 0 hides the field; any other value, negatives included, shows
        // it after the currency sign.
        if (list.get(position).getMarketPrice() == 0) {
            holder.itemMarketPrice.setVisibility(View.GONE);
        } else {
            holder.itemMarketPrice.setVisibility(View.VISIBLE);
            holder.itemMarketPrice.setText("￥" + list.get(position).getMarketPrice());
            // Strike-through is added to the paint's existing flags. It is set again
            // every time the field is shown.
            holder.itemMarketPrice.getPaint().setFlags(holder.itemMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A discount of 0 hides the badge; otherwise the value is shown followed by a fixed
        // suffix, and since a double is concatenated, 8.5 shows as 8.5 and 8 as 8.0.
        double discount = list.get(position).getDiscount();
        if (discount == 0) {
            // Both branches set visibility so a recycled row never keeps a badge from an earlier
            // product.
            holder.itemDiscountParent.setVisibility(View.GONE);
        } else {
            holder.itemDiscountParent.setVisibility(View.VISIBLE);
            holder.itemDiscount.setText(discount + "折");
        }

        // The row and the buy button call the same callback, so the owner cannot tell which was
        // tapped. Each reads getAdapterPosition at tap time, which can be NO_POSITION (-1) during
        // removal.
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.restaurantGroupProductClick(holder.getAdapterPosition());
            }
        });

        holder.itemBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.restaurantGroupProductClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The ids must exist in restaurant_group_product_item, and itemParent and itemDiscountParent
     * are assigned as LinearLayout, so those views must be of that type or the assignment throws
     * ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemParent;
        ImageView itemImage;
        TextView itemTitle;
        TextView itemPrice;
        TextView itemMarketPrice;
        LinearLayout itemDiscountParent;
        TextView itemDiscount;
        TextView itemBuy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = itemView.findViewById(R.id.itemParent);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            itemMarketPrice = itemView.findViewById(R.id.itemMarketPrice);
            itemDiscountParent = itemView.findViewById(R.id.itemDiscountParent);
            itemDiscount = itemView.findViewById(R.id.itemDiscount);
            itemBuy = itemView.findViewById(R.id.itemBuy);
        }
    }
}

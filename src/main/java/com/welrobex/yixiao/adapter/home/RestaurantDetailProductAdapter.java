/*
 * Binds a list of product beans to rows from restaurant_detail_product_item, showing image, name,
 * sales and price. Each row then shows either a spec button or an add and minus quantity control,
 * and four kinds of tap are passed to callbacks given at construction. The adapter only reads the
 * list it shares with its owner; the owner changes a bean, such as its number, and notifies the
 * adapter to rebind. Each callback gets the row's position at tap time, which the owner uses to
 * index into that same list.
 */
package com.welrobex.yixiao.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantDetailProductBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class RestaurantDetailProductAdapter extends RecyclerView.Adapter<RestaurantDetailProductAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller, so getItemCount and every bind read the owner's current
     * list, and the owner's edits show after a notify call.
     */
    private List<RestaurantDetailProductBean> list;
    /**
     * None of the four listeners is null-checked before it is called, so each must be non-null
     * whenever its view can be tapped.
     */
    private RestaurantDetailSpecClickListener restaurantDetailSpecClickListener;
    private RestaurantDetailAddClickListener restaurantDetailAddClickListener;
    private RestaurantDetailMinusClickListener restaurantDetailMinusClickListener;
    private RestaurantDetailProductClickListener restaurantDetailProductClickListener;

    public interface RestaurantDetailSpecClickListener {
        void restaurantDetailSpecClick(int position);
    }

    public interface RestaurantDetailAddClickListener {
        void restaurantDetailAddClick(int position);
    }

    public interface RestaurantDetailMinusClickListener {
        void restaurantDetailMinusClick(int position);
    }

    public interface RestaurantDetailProductClickListener {
        void restaurantDetailProductClick(int position);
    }

    public RestaurantDetailProductAdapter(Context context,
            List<RestaurantDetailProductBean> list,
            RestaurantDetailSpecClickListener restaurantDetailSpecClickListener,
            RestaurantDetailAddClickListener restaurantDetailAddClickListener,
            RestaurantDetailMinusClickListener restaurantDetailMinusClickListener,
            RestaurantDetailProductClickListener restaurantDetailProductClickListener) {
        this.context = context;
        this.list = list;
        this.restaurantDetailSpecClickListener = restaurantDetailSpecClickListener;
        this.restaurantDetailAddClickListener = restaurantDetailAddClickListener;
        this.restaurantDetailMinusClickListener = restaurantDetailMinusClickListener;
        this.restaurantDetailProductClickListener = restaurantDetailProductClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The load URL is Constant.IMAGE_URL followed directly by the bean's image value, with no
        // separator added, so the stored value has to fit onto that base as is.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemName.setText(list.get(position).getName());

        // Sales and price follow fixed prefixes by string concatenation, so numbers appear in
        // Java's default form; if price is a double, 12.5 shows as 12.5 and 12 as 12.0.
        holder.itemSales.setText("销量：" + list.get(position).getSales());

        holder.itemPrice.setText("￥" + list.get(position).getPrice());

        // A product with at least one spec is chosen through the spec button, and a spec count of
        // 0 or below shows the quantity control instead. Both branches set both views, because a
        // recycled holder keeps whatever visibility its previous row left.
        if (list.get(position).getSpecCount() > 0) {
            holder.itemSpec.setVisibility(View.VISIBLE);
            holder.itemNumberParent.setVisibility(View.GONE);
        } else {
            holder.itemSpec.setVisibility(View.GONE);
            holder.itemNumberParent.setVisibility(View.VISIBLE);

            // Add's visibility is never changed here, while minus and the count show only when the
            // number is above zero; a number of 0 shows just add, and a number of 2 shows minus, 2
            // and add.
            if (list.get(position).getNumber() > 0) {
                holder.itemMinus.setVisibility(View.VISIBLE);
                holder.itemNumber.setVisibility(View.VISIBLE);
            } else {
                holder.itemMinus.setVisibility(View.GONE);
                holder.itemNumber.setVisibility(View.GONE);
            }
        }

        // Set on every bind, even when the control is hidden, so a recycled holder never carries
        // another product's count.
        holder.itemNumber.setText(String.valueOf(list.get(position).getNumber()));

        // Listeners are rebuilt on each bind and read holder.getAdapterPosition() at tap time
        // rather than the bound position, so a tap maps to the row's current index even if rows
        // moved since binding. While the row is being removed this can be RecyclerView.NO_POSITION
        // (-1), which the callbacks receive unchanged.
        holder.itemSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantDetailSpecClickListener.restaurantDetailSpecClick(holder.getAdapterPosition());
            }
        });

        holder.itemMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantDetailMinusClickListener.restaurantDetailMinusClick(holder.getAdapterPosition());
            }
        });

        holder.itemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantDetailAddClickListener.restaurantDetailAddClick(holder.getAdapterPosition());
            }
        });

        // A tap on the row outside the children that have their own listeners goes to the
        // product-click callback.
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantDetailProductClickListener.restaurantDetailProductClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all ten views once per inflated row; each id must exist in
     * restaurant_detail_product_item, or its field is null and binding fails when the field is
     * used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout itemParent;
        ImageView itemImage;
        TextView itemName;
        TextView itemSales;
        TextView itemPrice;
        TextView itemSpec;
        LinearLayout itemNumberParent;
        TextView itemMinus;
        TextView itemNumber;
        TextView itemAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = itemView.findViewById(R.id.itemParent);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemName = itemView.findViewById(R.id.itemName);
            itemSales = itemView.findViewById(R.id.itemSales);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            itemSpec = itemView.findViewById(R.id.itemSpec);
            itemNumberParent = itemView.findViewById(R.id.itemNumberParent);
            itemMinus = itemView.findViewById(R.id.itemMinus);
            itemNumber = itemView.findViewById(R.id.itemNumber);
            itemAdd = itemView.findViewById(R.id.itemAdd);
        }
    }
}

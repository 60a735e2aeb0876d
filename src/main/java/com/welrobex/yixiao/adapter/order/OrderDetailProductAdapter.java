/*
 * Shows the products of one order in a RecyclerView. Each row gets an image loaded by Glide from
 * Constant.IMAGE_URL plus the product's image path, and the name, price, spec and quantity as
 * text. The adapter reads the list it was given on every bind, so the caller owns that list and
 * must notify the adapter after changing it. The nested decoration adds a fixed top gap above each
 * item.
 */
package com.welrobex.yixiao.adapter.order;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.order.OrderDetailProductBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 订单详情-商品列表适配器
 */
public class OrderDetailProductAdapter extends RecyclerView.Adapter<OrderDetailProductAdapter.ViewHolder> {

    private Context context;
    private List<OrderDetailProductBean> list;

    public OrderDetailProductAdapter(Context context, List<OrderDetailProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so that RecyclerView, not the inflater, adds the row to
        // the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.order_detail_product_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The image URL is the base prefix joined directly to the bean's path, so the path must
        // not repeat the prefix.
        Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getImage()).into(viewHolder.itemImage);
        viewHolder.itemName.setText(list.get(position).getName());
        viewHolder.itemPrice.setText("￥"+list.get(position).getPrice());
        viewHolder.itemSpec.setText("规格："+list.get(position).getSpec());
        viewHolder.itemNumber.setText("X"+list.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Gives every item, the first one included, a top offset of space pixels; the other sides are
     * not set here.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }




    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView itemImage;
        TextView itemName;
        TextView itemPrice;
        TextView itemSpec;
        TextView itemNumber;
        public ViewHolder(View v) {
            super(v);
            itemImage = (ImageView) v.findViewById(R.id.itemImage);
            itemName = (TextView) v.findViewById(R.id.itemName);
            itemPrice = (TextView) v.findViewById(R.id.itemPrice);
            itemSpec = (TextView) v.findViewById(R.id.itemSpec);
            itemNumber = (TextView) v.findViewById(R.id.itemNumber);
        }
    }
}

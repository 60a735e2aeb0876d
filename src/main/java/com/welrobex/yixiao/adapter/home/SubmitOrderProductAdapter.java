/*
 * Builds the product rows of an order summary for an AdapterView such as a ListView, showing each
 * item's image, name, unit price, spec and quantity. Row views are recycled through a holder kept
 * in the view tag. Every field is overwritten on each call, so a reused row keeps nothing from its
 * previous item.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.SubmitOrderProductBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/**
 * 提交订单-商品列表适配器：图片、名称、规格、单价和数量
 */
public class SubmitOrderProductAdapter extends BaseAdapter {
    private Context context;
    private List<SubmitOrderProductBean> list;

    public SubmitOrderProductAdapter(Context context, List<SubmitOrderProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SubmitOrderProductBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no view to reuse, inflate a row and keep its child views in a holder stored as the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.submit_order_product_item, viewGroup, false);
            holder = new ViewHolder();
            holder.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            holder.itemName = (TextView) view.findViewById(R.id.itemName);
            holder.itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            holder.itemSpec = (TextView) view.findViewById(R.id.itemSpec);
            holder.itemNumber = (TextView) view.findViewById(R.id.itemNumber);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The image value is treated as a path appended to Constant.IMAGE_URL. A new Glide load on
        // the same ImageView replaces any earlier request for it.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(i).getImage()).into(holder.itemImage);
        holder.itemName.setText(list.get(i).getName());
        holder.itemPrice.setText("￥" + list.get(i).getPrice());
        holder.itemSpec.setText("规格：" + list.get(i).getSpec());
        // Each value is appended as text after its prefix, so a quantity of 2 reads X2.
        holder.itemNumber.setText("X" + list.get(i).getNumber());

        return view;
    }

    class ViewHolder {
        ImageView itemImage;
        TextView itemName;
        TextView itemPrice;
        TextView itemSpec;
        TextView itemNumber;
    }
}

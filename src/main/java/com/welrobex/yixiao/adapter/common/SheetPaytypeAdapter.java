/*
 * Feeds SheetPaytypeBean payment options to an AdapterView, drawing each as icon, name and a radio
 * image that reflects the entry's isCheck value.
 */
package com.welrobex.yixiao.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.common.SheetPaytypeBean;

import java.util.List;

public class SheetPaytypeAdapter extends BaseAdapter {
    private Context context;
    private List<SheetPaytypeBean> list;

    public SheetPaytypeAdapter(Context context,List<SheetPaytypeBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SheetPaytypeBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are stored as
        // the view's tag so reuse skips findViewById.
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.submit_order_sheet_paytype_item,viewGroup,false);
            holder = new ViewHolder();
            holder.itemImage = (ImageView)view.findViewById(R.id.itemImage);
            holder.itemName = (TextView)view.findViewById(R.id.itemName);
            holder.itemRadio = (ImageView)view.findViewById(R.id.itemRadio);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.itemImage.setImageResource(list.get(i).getIcon());
        holder.itemName.setText(list.get(i).getName());

        int isCheck = list.get(i).getIsCheck();
        // isCheck 1 shows the selected radio image and 2 the unselected one, so the owner marks a
        // choice by updating isCheck and then having the adapter redraw.
        if (isCheck==1){
            holder.itemRadio.setImageResource(R.drawable.icon_radio_selected);
        }else if (isCheck==2){
            holder.itemRadio.setImageResource(R.drawable.icon_radio);
        }

        return view;
    }

    class ViewHolder{
        ImageView itemImage;
        TextView itemName;
        ImageView itemRadio;
    }
}

/*
 * Shows a list of time strings in which the item with isCheck 1 is highlighted. It reads a list
 * held by reference and never writes to it, so any selection change made elsewhere needs a
 * notifyDataSetChanged call to show.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.SubmitOrderSheetTimeBean;

import java.util.List;

/**
 * 提交订单-堂食时间弹窗列表
 */
public class SubmitOrderSheetTimeAdapter extends BaseAdapter {
    private Context context;
    private List<SubmitOrderSheetTimeBean> list;

    public SubmitOrderSheetTimeAdapter(Context context, List<SubmitOrderSheetTimeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SubmitOrderSheetTimeBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflate and cache the TextView only when no row is offered for reuse; otherwise read the
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.submit_order_sheet_time_item, viewGroup, false);
            holder = new ViewHolder();
            holder.itemTime = (TextView) view.findViewById(R.id.itemTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.itemTime.setText(list.get(i).getTime());

        // isCheck 1 is the chosen time (theme colour); any other value is plain.
        if (list.get(i).getIsCheck() == 1) {
            holder.itemTime.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            // An explicit colour in the else branch resets rows reused from a previously
            // highlighted item.
            holder.itemTime.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        return view;
    }

    class ViewHolder {
        TextView itemTime;
    }
}

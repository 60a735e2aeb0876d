/*
 * Supplies rows of HomeSearchBean results to a ListView-style widget through BaseAdapter, with the
 * same row content as the home product list. That content is the image, name, delivery-type badge,
 * optional next-delivery-time line, sales, average, label and stop overlay. getView reuses
 * convertView together with a ViewHolder kept in its tag, so child views are looked up only when a
 * row is first inflated. Item ids are plain positions, and the adapter sets no click listeners.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.HomeSearchBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

public class HomeSearchAdapter extends BaseAdapter {

    private Context context;

    private List<HomeSearchBean> list;

    public HomeSearchAdapter(Context context, List<HomeSearchBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeSearchAdapter.ViewHolder viewHolder;
        // A null convertView means no recycled row is available; a new row is inflated and its
        // children are cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_search_item, parent, false);
            viewHolder = new HomeSearchAdapter.ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.itemImage);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.itemName);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.itemType);
            viewHolder.sendtimeParent = (LinearLayout) convertView.findViewById(R.id.itemSendtimeParent);
            viewHolder.sendtimeLabel = (TextView) convertView.findViewById(R.id.itemSendtimeLabel);
            viewHolder.sendtimeView = (TextView) convertView.findViewById(R.id.itemSendtime);
            viewHolder.salesView = (TextView) convertView.findViewById(R.id.itemSales);
            viewHolder.averageView = (TextView) convertView.findViewById(R.id.itemAverage);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.itemLabel);
            viewHolder.itemStop = (ImageView) convertView.findViewById(R.id.itemStop);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set as its tag. Every view below must be set again
            // on each call because it may still show an earlier item's state.
            viewHolder = (HomeSearchAdapter.ViewHolder) convertView.getTag();
        }

        int status = list.get(position).getStatus();

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(viewHolder.imageView);
        viewHolder.nameView.setText(list.get(position).getName());
        //商品类型 0:没有全网配送、 1:掌上校园配送、 2:同城配送
        int type = list.get(position).getType();
        // Type 0 hides the badge, while types 1 and 2 show it with their own text.
        if (type == 0) {
            viewHolder.typeView.setText("");
            viewHolder.typeView.setVisibility(View.GONE);
        }
        if (type == 1) {
            viewHolder.typeView.setText("掌上校园");
            viewHolder.typeView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            viewHolder.typeView.setText("同城");
            viewHolder.typeView.setVisibility(View.VISIBLE);
        }

        String shopType = list.get(position).getShopType();
        int isType = list.get(position).getIsType();
        // The send-time line needs shopType to contain "2" anywhere, isType equal to 1 and status
        // equal to 1; otherwise it is hidden.
        if (shopType.indexOf("2") != -1 && isType == 1 && status == 1) {
            String sendTime = list.get(position).getSendTime();
            // An empty sendTime hides the line; a null one would throw here.
            if (!sendTime.equals("")) {
                String nowDate = DateUtil.getNowDate("yyyy-MM-dd");
                // Now and today's send time both go through DateUtil.dateToStamp and are parsed as
                // longs, so they compare in the same unit.
                long nowTimestamp = Long.valueOf(DateUtil.dateToStamp(DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                long sendTimestamp = Long.valueOf(DateUtil.dateToStamp(nowDate + " " + sendTime, "yyyy-MM-dd HH:mm"));
                // A send time not later than now rolls over to the next day: at 14:00, "12:00"
                // becomes "明日12:00", while at 08:00 it stays "12:00".
                if (sendTimestamp <= nowTimestamp) {
                    sendTime = "明日" + sendTime;
                }

                viewHolder.sendtimeView.setText(sendTime + "开始配送");
                viewHolder.sendtimeLabel.setVisibility(View.VISIBLE);
                viewHolder.sendtimeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendtimeLabel.setVisibility(View.GONE);
                viewHolder.sendtimeView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.sendtimeLabel.setVisibility(View.GONE);
            viewHolder.sendtimeView.setVisibility(View.GONE);
        }

        viewHolder.salesView.setText(String.valueOf(list.get(position).getSales()));
        viewHolder.averageView.setText(String.valueOf(list.get(position).getAverage()));
        // An empty label shows "无"; a null label would throw on isEmpty.
        if (list.get(position).getLabel().isEmpty()) {
            viewHolder.labelView.setText("无");
            viewHolder.labelView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.labelView.setText(list.get(position).getLabel());
            viewHolder.labelView.setVisibility(View.VISIBLE);
        }

        // Status 0 shows the stop overlay and status 1 hides it.
        if (status == 0) {
            viewHolder.itemStop.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            viewHolder.itemStop.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views; as a non-static inner class each instance also keeps a
     * reference to its adapter.
     */
    class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView typeView;
        LinearLayout sendtimeParent;
        TextView sendtimeLabel;
        TextView sendtimeView;
        TextView salesView;
        TextView averageView;
        TextView labelView;
        ImageView itemStop;
    }

}

/*
 * Shows UserSpreadGroupBean entries as rows of the user_spread_group_item layout, each with an
 * avatar, a nickname and a date. Rows are reused through a ViewHolder kept in the view tag. The
 * avatar is loaded with Glide from Constant.IMAGE_URL followed by the entry's avatar path.
 */
package com.welrobex.yixiao.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.user.UserSpreadGroupBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

@SuppressWarnings("all")
public class UserSpreadGroupAdapter extends BaseAdapter {
    private Context context;
    private List<UserSpreadGroupBean> list;

    public UserSpreadGroupAdapter(Context context, List<UserSpreadGroupBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserSpreadGroupBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_spread_group_item, parent, false);
            holder = new ViewHolder();

            holder.itemImage = view.findViewById(R.id.itemImage);
            holder.itemNickname = view.findViewById(R.id.itemNickname);
            holder.itemTime = view.findViewById(R.id.itemTime);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Calling into on a recycled ImageView replaces any load still pending on it, so a reused
        // row does not end up with an older entry's avatar.
        Glide.with(context).load(Constant.IMAGE_URL + list.get(i).getAvatar()).into(holder.itemImage);
        holder.itemNickname.setText(list.get(i).getNickname());

        // The time arrives as a string and is parsed to an int before it is formatted as
        // year-month-day. A value that is not a decimal integer, or is out of int range, makes
        // parseInt throw NumberFormatException.
        String time = DateUtil.stampToDate(Integer.parseInt(list.get(i).getTime()), "yyyy-MM-dd");
        holder.itemTime.setText(time);

        return view;
    }

    class ViewHolder {
        ImageView itemImage;

        TextView itemNickname;
        TextView itemTime;
    }
}

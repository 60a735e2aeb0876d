/*
 * Shows UserMoneyflowBean entries as rows of the user_moneyflow_item layout, reusing rows through
 * a ViewHolder kept in the view tag. For each entry it formats the timestamp with DateUtil as
 * year-month-day hour:minute. It signs and colors the amount by type and labels the row with the
 * memo, marking debits that are still pending.
 */
package com.welrobex.yixiao.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.user.UserMoneyflowBean;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

@SuppressWarnings("all")
public class UserMoneyflowAdapter extends BaseAdapter {
    private Context context;
    private List<UserMoneyflowBean> list;

    public UserMoneyflowAdapter(Context context, List<UserMoneyflowBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserMoneyflowBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_moneyflow_item, parent, false);
            holder = new ViewHolder();

            holder.itemType = view.findViewById(R.id.itemType);
            holder.itemTime = view.findViewById(R.id.itemTime);
            holder.itemMoney = view.findViewById(R.id.itemMoney);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Type 0 is a credit, shown green with a plus sign, and type 1 is a debit, shown in the
        // theme color with a minus sign. The double is appended as is, so money 10 with type 0
        // gives "+10.0". Any other type sets neither the label nor the color and leaves the amount
        // text empty.
        int type = list.get(i).getType();
        double money = list.get(i).getMoney();
        String memo = list.get(i).getMemo();
        String time = DateUtil.stampToDate(list.get(i).getTime(), "yyyy-MM-dd HH:mm");
        String fmoney = "";
        if (type == 0) {// 加款
            fmoney = "+" + money;
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.color_green));
            holder.itemType.setText(memo);
        } else if (type == 1) {// 扣款
            fmoney = "-" + money;
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.color_theme));
            String ttype = "";
            // Only a debit with status 0 gets the bracketed under-review suffix after its memo.
            // Credits show the bare memo whatever their status.
            if (list.get(i).getStatus() == 0)// 审核中
                ttype = memo + "（审核中）";
            else
                ttype = memo;
            holder.itemType.setText(ttype);
        }
        holder.itemTime.setText(time);
        holder.itemMoney.setText(fmoney);

        return view;
    }

    class ViewHolder {
        TextView itemType;
        TextView itemTime;

        TextView itemMoney;
    }
}

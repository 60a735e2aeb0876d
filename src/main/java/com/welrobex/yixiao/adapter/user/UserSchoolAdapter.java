/*
 * Lists schools by name for an AdapterView and reuses row views through a holder kept in each
 * view's tag. getItem returns the bean at a position.
 */
package com.welrobex.yixiao.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.user.UserSchoolBean;

import java.util.List;

/**
 * Binds schools to user_school_item rows: the school name only.
 */
public class UserSchoolAdapter extends BaseAdapter {
    private Context context;
    private List<UserSchoolBean> list;

    public UserSchoolAdapter(Context context, List<UserSchoolBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserSchoolBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions and shift when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        // The null start is replaced in both branches before use.
        ViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_school_item, parent, false);
            holder = new ViewHolder();

            holder.itemName = view.findViewById(R.id.itemName);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every call so that a recycled row never shows the previous school.
        holder.itemName.setText(list.get(i).getName());

        return view;
    }

    class ViewHolder {
        TextView itemName;
    }
}

/*
 * Binds a list of UserAddressBean entries to rows of the user_address_item layout, one row per
 * entry in list order. getView reuses a recycled row through the ViewHolder kept in its tag, or
 * inflates and tags a new one. It then fills in the remark, the address line and the name line,
 * and sets two views from the entry's flags. A tap on a row's edit icon goes back to the caller
 * through UserAddressEditListener with that row's position.
 */
package com.welrobex.yixiao.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.user.UserAddressBean;

import java.util.List;

@SuppressWarnings("all")
public class UserAddressAdapter extends BaseAdapter {
    private Context context;
    private List<UserAddressBean> list;
    private UserAddressEditListener userAddressEditListener;

    public UserAddressAdapter(Context context, List<UserAddressBean> list, UserAddressEditListener userAddressEditListener) {
        this.context = context;
        // The caller's list is kept by reference, so getCount and getView read whatever it holds
        // at the time they run.
        this.list = list;
        this.userAddressEditListener = userAddressEditListener;
    }

    /**
     * Callback for the edit icon. The position it receives indexes the same list that was passed
     * to the constructor.
     */
    public interface UserAddressEditListener {
        public void userAddressEdit(int position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserAddressBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        ViewHolder holder = null;

        // With no row to recycle, a new row is inflated using parent for its layout params but is
        // not attached to it. Its child views are looked up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_address_item, parent, false);
            holder = new ViewHolder();

            holder.itemFrame = view.findViewById(R.id.itemFrame);
            holder.itemDefault = view.findViewById(R.id.itemDefault);
            holder.itemRemark = view.findViewById(R.id.itemRemark);

            holder.itemAddress = view.findViewById(R.id.itemAddress);
            holder.itemName = view.findViewById(R.id.itemName);
            holder.itemEdit = view.findViewById(R.id.itemEdit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set visibility, and color below, because a recycled row still carries the
        // previous entry's state. An isCheck of 1 hides itemFrame and any other value shows it.
        if (list.get(i).getIsCheck() == 1) {
            holder.itemFrame.setVisibility(View.GONE);
        } else {
            holder.itemFrame.setVisibility(View.VISIBLE);
        }

        if (list.get(i).getIsDefault() == 1) {
            holder.itemDefault.setTextColor(context.getResources().getColor(R.color.color_theme));
            holder.itemDefault.setVisibility(View.VISIBLE);
        } else {
            holder.itemDefault.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.itemDefault.setVisibility(View.GONE);
        }

        holder.itemRemark.setText(list.get(i).getRemark());

        String buildingName = list.get(i).getBuildingName();
        String address = list.get(i).getAddress();

        holder.itemAddress.setText(buildingName + " " + address);

        String name1 = list.get(i).getName();
        String phone = list.get(i).getPhone();
        // A sex of 0 picks the boy label and every other value picks the girl label. For example,
        // name Li and phone 123 give "Li(label)    123", with four spaces before the phone.
        String sex = list.get(i).getSex() == 0 ? context.getResources().getString(R.string.user_address_boy) : context.getResources().getString(R.string.user_address_girl);
        String fname = name1 + "(" + sex + ")" + "    " + phone;

        holder.itemName.setText(fname);

        // The new listener replaces the one a recycled row held, so a tap reports the position i
        // of this call, not of the row's earlier entry.
        holder.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAddressEditListener.userAddressEdit(i);
            }
        });

        return view;
    }

    class ViewHolder {
        View itemFrame;
        TextView itemDefault;
        TextView itemRemark;

        TextView itemAddress;

        TextView itemName;
        ImageView itemEdit;
    }
}

/*
 * Lists payment types in a ListView, showing an icon, a name and a radio image that reflects each
 * bean's isCheck flag. Selection is not changed here: the caller updates isCheck in the shared
 * list and then refreshes the adapter. Rows reuse views through a ViewHolder kept in the tag.
 */
package com.welrobex.yixiao.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;

import java.util.List;

public class OrderSheetPaytypeAdapter extends BaseAdapter {

    private Context context;
    private List<OrderSheetPaytypeBean> list;

    public OrderSheetPaytypeAdapter(Context context, List<OrderSheetPaytypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderSheetPaytypeBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // Views are looked up once per inflated row and read back from the tag afterwards.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_sheet_paytype_item, viewGroup, false);
            mViewHolder = new ViewHolder();
            mViewHolder.itemImage = view.findViewById(R.id.itemImage);
            mViewHolder.itemName = view.findViewById(R.id.itemName);
            mViewHolder.itemRadio = view.findViewById(R.id.itemRadio);

            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) view.getTag();
        }
        //针对每个item写的样式和逻辑
        mViewHolder.itemImage.setImageResource(list.get(position).getIcon());
        mViewHolder.itemName.setText(list.get(position).getName());

        // An isCheck of 1 shows the selected radio and 2 the empty one. Any other value leaves the
        // radio image unchanged, so a recycled row keeps its previous image.
        int isCheck = list.get(position).getIsCheck();
        if(isCheck==1){
            //选中
            mViewHolder.itemRadio.setImageResource(R.drawable.icon_radio_selected);
        }else if(isCheck==2){
            //未选中
            mViewHolder.itemRadio.setImageResource(R.drawable.icon_radio);
        }
        return view;
    }


    class ViewHolder{
        ImageView itemImage;
        TextView itemName;
        ImageView itemRadio;
    }
}

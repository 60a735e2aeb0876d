/*
 * Adapter that shows shop rows from a caller-owned list of RestaurantProductBean in the shared
 * home_product_item layout. onCreateViewHolder inflates a row, and ViewHolder resolves its views
 * once. onBindViewHolder then fills the image, name, delivery-type badge, next send time, sales,
 * average, label and stop overlay from the bean at that position, and wires a click that reports
 * the row's position to the listener. The list is kept by reference, so getItemCount follows
 * changes the caller makes to it. SpacesItemDecoration is a separate helper that adds a fixed gap
 * below each row.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantProductBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

/**
 * 餐饮分类-店铺列表：一行一个店铺，与首页店铺列表共用 home_product_item 布局
 */
public class RestaurantProductAdapter extends RecyclerView.Adapter<RestaurantProductAdapter.ViewHolder> {

    private Context context;

    /**
     * This is the same list object the caller passed in, not a copy, so the caller must notify the
     * adapter after changing it.
     */
    private List<RestaurantProductBean> list;

    private RestaurantProductClickListener restaurantProductClickListener;

    public interface RestaurantProductClickListener {
        void restaurantProductClick(int position);
    }

    public RestaurantProductAdapter(Context context, List<RestaurantProductBean> list,
                                    RestaurantProductClickListener restaurantProductClickListener) {
        this.context = context;
        this.list = list;
        this.restaurantProductClickListener = restaurantProductClickListener;
    }

    @NonNull
    @Override
    public RestaurantProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_product_item, parent, false);
        return new RestaurantProductAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RestaurantProductAdapter.ViewHolder holder, int position) {
        // Status is read once because it decides both the send-time line and the stop overlay
        // below.
        int status = list.get(position).getStatus();
        //商品图片
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);

        //商品名称
        holder.nameView.setText(list.get(position).getName());

        //商品类型 0:没有全网配送、 1:掌上校园配送、 2:同城配送
        int type = list.get(position).getType();
        // For type 0 the badge is hidden, and for 1 or 2 it is shown with text. Each branch sets
        // visibility explicitly because a recycled holder keeps whatever the previous row left.
        if (type == 0) {
            holder.typeView.setText("");
            holder.typeView.setVisibility(View.GONE);
        }
        if (type == 1) {
            holder.typeView.setText("掌上校园");
            holder.typeView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            holder.typeView.setText("同城");
            holder.typeView.setVisibility(View.VISIBLE);
        }

        String shopType = list.get(position).getShopType();
        int isType = list.get(position).getIsType();
        // The send-time line appears only when shopType contains the character 2, isType is 1 and
        // status is 1. Every other combination hides both the label and the text.
        if (shopType.indexOf("2") != -1 && isType == 1 && status == 1) {
            String sendTime = list.get(position).getSendTime();
            if (!sendTime.equals("")) {
                String nowDate = DateUtil.getNowDate("yyyy-MM-dd");
                long nowTimestamp = Long.valueOf(DateUtil.dateToStamp(DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                // sendTime is read as HH:mm and placed on today's date, so it can be compared with
                // the current moment converted the same way.
                long sendTimestamp = Long.valueOf(DateUtil.dateToStamp(nowDate + " " + sendTime, "yyyy-MM-dd HH:mm"));
                // A time already reached today means the next delivery is tomorrow, and equality
                // counts as reached. With sendTime 10:30, binding at 11:00 or at exactly 10:30:00
                // gives 明日10:30开始配送, while binding at 09:00 gives 10:30开始配送.
                if (sendTimestamp <= nowTimestamp) {
                    sendTime = "明日" + sendTime;
                }
                holder.sendtimeView.setText(sendTime + "开始配送");
                holder.sendtimeLabel.setVisibility(View.VISIBLE);
                holder.sendtimeView.setVisibility(View.VISIBLE);
            } else {
                // An empty send time hides both views rather than showing the suffix alone.
                holder.sendtimeLabel.setVisibility(View.GONE);
                holder.sendtimeView.setVisibility(View.GONE);
            }
        } else {
            // These views are hidden explicitly so a recycled row does not keep the previous
            // shop's send time.
            holder.sendtimeLabel.setVisibility(View.GONE);
            holder.sendtimeView.setVisibility(View.GONE);
        }

        //销量
        holder.salesView.setText(String.valueOf(list.get(position).getSales()));

        // The value is shown through String.valueOf, with no rounding or formatting.
        holder.averageView.setText(String.valueOf(list.get(position).getAverage()));

        //标签
        String label = list.get(position).getLabel();
        // An empty label shows 无 instead, so labelView is visible in both branches.
        if (label.isEmpty()) {
            holder.labelView.setText("无");
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setText(label);
            holder.labelView.setVisibility(View.VISIBLE);
        }

        // Status 0 covers the row with the itemStop image, and status 1 removes it.
        if (status == 0) {
            holder.itemStop.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            holder.itemStop.setVisibility(View.GONE);
        }

        //商品点击
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's adapter position is read at click time, not the bound position, so
                // a row that shifted after binding reports its current index. While a layout is
                // pending this can be RecyclerView.NO_POSITION.
                restaurantProductClickListener.restaurantProductClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each row's views are looked up once per inflated item, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemParent;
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (LinearLayout) itemView.findViewById(R.id.itemParent);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            nameView = (TextView) itemView.findViewById(R.id.itemName);
            typeView = (TextView) itemView.findViewById(R.id.itemType);
            sendtimeParent = (LinearLayout) itemView.findViewById(R.id.itemSendtimeParent);
            sendtimeLabel = (TextView) itemView.findViewById(R.id.itemSendtimeLabel);
            sendtimeView = (TextView) itemView.findViewById(R.id.itemSendtime);
            salesView = (TextView) itemView.findViewById(R.id.itemSales);
            averageView = (TextView) itemView.findViewById(R.id.itemAverage);
            labelView = (TextView) itemView.findViewById(R.id.itemLabel);
            itemStop = (ImageView) itemView.findViewById(R.id.itemStop);
        }
    }

    //空白间隔线
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * This is the gap in pixels added under each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is offset, so the last item also gets the gap and no space is
            // added above the first.
            outRect.bottom = space;
        }
    }

}

/*
 * Shows a row of selectable submit dates, each cell giving a weekday and a date string from its
 * RestaurantGroupSubmitDateBean. Selection lives in the beans: a cell whose isCheck is 1 gets the
 * theme colour and the others white. A tap only reports the position to
 * RestaurantGroupSubmitDateClickListener. The adapter never changes isCheck itself, so nothing
 * redraws until the listener updates the flags and refreshes the list.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantGroupSubmitDateBean;

import java.util.List;

/*
    餐饮-套餐详情-提交日期
 */
public class RestaurantGroupSubmitDateAdapter extends RecyclerView.Adapter<RestaurantGroupSubmitDateAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantGroupSubmitDateBean> list;

    public RestaurantGroupSubmitDateClickListener dateClickListener;

    public RestaurantGroupSubmitDateAdapter(Context context, List<RestaurantGroupSubmitDateBean> list, RestaurantGroupSubmitDateClickListener dateClickListener) {
        this.context = context;
        this.list = list;
        this.dateClickListener = dateClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_submit_date_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.itemWeek.setText(list.get(position).getWeek());//设置周几
        holder.itemDate.setText(list.get(position).getDate());//设置年月日

        // Any isCheck value other than 1 counts as unselected. holder.itemView is the holder's own
        // field here, so the colour goes on the child view with id itemView, not on the row root.
        if (list.get(position).getIsCheck() == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }

        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the cell was bound, not looked up at the
                // moment of the tap.
                dateClickListener.restaurantGroupSubmitDateClick(position);//选择提交日期
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 选择提交日期接口
    public interface RestaurantGroupSubmitDateClickListener {
        void restaurantGroupSubmitDateClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemParent;

        TextView itemWeek;//周几
        TextView itemDate;//年月日

        /**
         * This field hides RecyclerView.ViewHolder's inherited itemView. Code that holds this
         * ViewHolder type therefore sees the inner view found by R.id.itemView.
         */
        View itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (LinearLayout) itemView.findViewById(R.id.itemParent);
            itemWeek = (TextView) itemView.findViewById(R.id.itemWeek);
            itemDate = (TextView) itemView.findViewById(R.id.itemDate);
            this.itemView = itemView.findViewById(R.id.itemView);
        }

    }

}

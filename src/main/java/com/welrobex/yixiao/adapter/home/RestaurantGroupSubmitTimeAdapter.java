/*
 * Lists selectable submit time slots for a package, one text cell per
 * RestaurantGroupSubmitTimeBean. Each cell reads its selected state from the bean's isCheck flag:
 * 1 draws it with orange text on the second background drawable, anything else with grey text on
 * the first. Taps only report the position through RestaurantGroupSubmitTimeClickListener. The
 * adapter never changes isCheck, so the caller must update the beans and notify the adapter before
 * a new selection shows.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantGroupSubmitTimeBean;

import java.util.List;

/*
    餐饮-套餐详情-提交时间
 */
public class RestaurantGroupSubmitTimeAdapter extends RecyclerView.Adapter<RestaurantGroupSubmitTimeAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantGroupSubmitTimeBean> list;
    private RestaurantGroupSubmitTimeClickListener timeClickListener;

    public RestaurantGroupSubmitTimeAdapter(Context context, List<RestaurantGroupSubmitTimeBean> list, RestaurantGroupSubmitTimeClickListener timeClickListener) {
        this.context = context;
        this.list = list;
        this.timeClickListener = timeClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_group_submit_time_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.itemTime.setText(list.get(position).getTime());//设置时间

        // Each branch sets both the text colour and the background, so a recycled cell never keeps
        // the look of the slot it showed before.
        if (list.get(position).getIsCheck() == 1) {//--> 选中
            holder.itemTime.setTextColor(context.getResources().getColor(R.color.color_ff4600));//文字颜色
            holder.itemParent.setBackgroundResource(R.drawable.restaurant_group_submit_time_item_bg_2);//设置背景
        } else {//--> 未选中
            holder.itemTime.setTextColor(context.getResources().getColor(R.color.color_cccccc));//文字颜色
            holder.itemParent.setBackgroundResource(R.drawable.restaurant_group_submit_time_item_bg_1);//设置背景
        }

        holder.itemParent.setOnClickListener(new View.OnClickListener() {//提交时间
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the index follows the holder's
                // current place in the adapter. It can be RecyclerView.NO_POSITION (-1) if the
                // holder has no resolved position.
                timeClickListener.restaurantGroupSubmitTimeClick(holder.getAdapterPosition());//点击提交时间
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 提交时间接口
    public interface RestaurantGroupSubmitTimeClickListener {
        void restaurantGroupSubmitTimeClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemParent;//条目整体

        TextView itemTime;//时间

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (LinearLayout) itemView.findViewById(R.id.itemParent);
            itemTime = (TextView) itemView.findViewById(R.id.itemTime);
        }

    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        }
    }

}

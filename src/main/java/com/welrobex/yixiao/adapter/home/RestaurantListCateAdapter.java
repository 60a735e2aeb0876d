/*
 * Renders the restaurant-list category strip. Each RestaurantListCateBean gives an image, loaded
 * with Glide from Constant.IMAGE_URL plus its path, and a name whose colour marks selection:
 * isCheck 1 gives the theme colour and anything else grey. A tap reports the holder's current
 * adapter position to RestaurantListCateClickListener, which owns the selection flags and any
 * refresh. SpacesItemDecoration adds a gap after every item except the last.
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
import com.welrobex.yixiao.bean.home.RestaurantListCateBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/*
    餐饮列表-分类
 */
public class RestaurantListCateAdapter extends RecyclerView.Adapter<RestaurantListCateAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantListCateBean> list;

    private RestaurantListCateClickListener restaurantListCateClickListener;

    public RestaurantListCateAdapter(Context context, List<RestaurantListCateBean> list, RestaurantListCateClickListener restaurantListCateClickListener) {
        this.context = context;
        this.list = list;
        this.restaurantListCateClickListener = restaurantListCateClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_list_cate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);//设置图片
        holder.textView.setText(list.get(position).getName());//设置名称

        if (list.get(position).getIsCheck() == 1) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_656565));
        }

        // The listener sits on the LinearLayout found by R.id.itemParent, so only taps on that
        // container reach the callback. The position is read when the tap occurs, not when the
        // cell is bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantListCateClickListener.restaurantListCateClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 选择餐饮列表-分类
    public interface RestaurantListCateClickListener {
        void restaurantListCateClick(int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The count is asked of the RecyclerView's adapter on every call, so the last-item
            // test follows additions and removals. The RecyclerView must already have an adapter
            // set.
            int itemCount = parent.getAdapter().getItemCount();//获取总数
            int childAdapterPosition = parent.getChildAdapterPosition(view);//获取当前下标
            // For example, with 4 items and space 24, positions 0, 1 and 2 get right = 24 and
            // position 3 gets right = 0, so no gap trails the last item. Only the right edge is
            // written.
            if (childAdapterPosition == itemCount - 1) {
                outRect.right = 0;//不设置右间距
            } else {
                outRect.right = space;//设置右间距
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;//条目整体

        ImageView imageView;//图片
        TextView textView;//名称

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.itemParent);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            textView = (TextView) itemView.findViewById(R.id.itemName);
        }

    }

}

/*
 * Binds RestaurantCateBean categories into restaurant_cate_item cells. Each cell shows an image
 * loaded with Glide from Constant.IMAGE_URL plus its path, and the category name. Tapping a cell
 * passes its current adapter position to the RestaurantCateClickListener given at construction.
 * SpacesItemDecoration adds a fixed gap above every cell.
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
import com.welrobex.yixiao.bean.home.RestaurantCateBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class RestaurantCateAdapter extends RecyclerView.Adapter<RestaurantCateAdapter.ViewHolder> {

    private Context context;

    private List<RestaurantCateBean> list;

    /**
     * Called on every tap without a null check, so it must be supplied non-null.
     */
    private RestaurantCateClickListener restaurantCateClickListener;

    public interface RestaurantCateClickListener {
        void restaurantCateClick(int position);
    }

    public RestaurantCateAdapter(Context context, List<RestaurantCateBean> list,
                                 RestaurantCateClickListener restaurantCateClickListener) {
        this.context = context;
        this.list = list;
        this.restaurantCateClickListener = restaurantCateClickListener;
    }

    @NonNull
    @Override
    public RestaurantCateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.restaurant_cate_item, parent, false);
        return new RestaurantCateAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RestaurantCateAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);

        holder.textView.setText(list.get(position).getName());

        // The listener is replaced on each bind and reads the position only when tapped, so
        // inserts or moves that skip a rebind still report the right index. A removed row reports
        // RecyclerView.NO_POSITION.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restaurantCateClickListener.restaurantCateClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.itemParent);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            textView = (TextView) itemView.findViewById(R.id.itemName);
        }
    }

    //空白间隔线
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every cell, the first included, gets space pixels above it, so the list also starts
            // with a gap; RecyclerView clears the other offsets to zero before this call.
            outRect.top = space;
        }
    }

}

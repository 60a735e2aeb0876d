/*
 * Binds a list of category items, each showing a Glide-loaded image (image base URL plus the
 * item's path) and a name. Row taps are forwarded to the listener given at construction. Its
 * nested decoration puts a fixed gap above each item, so rows are spaced apart and the first row
 * is also pushed down from the top of the list.
 */
package com.welrobex.yixiao.adapter.city;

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
import com.welrobex.yixiao.bean.city.CityCateOpenBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class CityCateOpenAdapter extends RecyclerView.Adapter<CityCateOpenAdapter.ViewHolder> {

    private Context context;
    private List<CityCateOpenBean> list;
    /**
     * Must be non-null, since every tap calls it directly with the row's position.
     */
    private CityCateOpenClickListener cityCateOpenClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemParent;
        ImageView itemImage;
        TextView itemName;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemParent = view.findViewById(R.id.itemParent);
            itemImage = view.findViewById(R.id.itemImage);
            itemName = view.findViewById(R.id.itemName);
        }
    }

    public CityCateOpenAdapter(Context context, List<CityCateOpenBean> list, CityCateOpenClickListener cityCateOpenClickListener) {
        this.context = context;
        this.list = list;
        this.cityCateOpenClickListener = cityCateOpenClickListener;
    }

    @NonNull
    @Override
    public CityCateOpenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.city_cate_open_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context)
                .load(Constant.IMAGE_URL + list.get(position).getImage())
                .into(holder.itemImage);

        holder.itemName.setText(list.get(position).getName());

        // Each bind replaces the click listener left on a recycled row, so a tap always reports
        // the row's current item.
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up when the tap happens rather than captured at bind
                // time. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                cityCateOpenClickListener.cityCateOpenClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so changes to it show only after this adapter is notified.
        return list.size();
    }

    /**
     * 间隔线
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The offset is applied in pixels exactly as passed in.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the top edge is set, so the first item also gets the gap and the last item gets
            // none below it.
            outRect.top = space;
        }
    }

    /**
     * 点击事件
     */
    public interface CityCateOpenClickListener {
        void cityCateOpenClick(int position);
    }

}

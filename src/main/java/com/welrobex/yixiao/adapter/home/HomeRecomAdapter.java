/*
 * Binds HomeRecomBean items into home_recom_item cells, loading each image with Glide from
 * Constant.IMAGE_URL plus its path and showing its name. On every bind the cell root is forced to
 * the width oneWidth passed by the caller. Taps report the current adapter position to
 * HomeRecomClickListener. SpacesItemDecoration splits its gap into equal left and right insets
 * around each cell.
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
import com.welrobex.yixiao.bean.home.HomeRecomBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class HomeRecomAdapter extends RecyclerView.Adapter<HomeRecomAdapter.ViewHolder> {

    private Context context;

    private List<HomeRecomBean> list;

    /**
     * Width in pixels applied to every cell root on bind, overriding the width set in the layout.
     */
    private int oneWidth;

    private HomeRecomClickListener homeRecomClickListener;

    public interface HomeRecomClickListener {
        void homeRecomClick(int position);
    }

    public HomeRecomAdapter(Context context, List<HomeRecomBean> list, int oneWidth,
                            HomeRecomClickListener homeRecomClickListener) {
        this.context = context;
        this.list = list;
        this.oneWidth = oneWidth;
        this.homeRecomClickListener = homeRecomClickListener;
    }

    @NonNull
    @Override
    public HomeRecomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_recom_item, parent, false);
        return new HomeRecomAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemName.setText(list.get(position).getName());

        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so it stays current after list changes; it is
                // RecyclerView.NO_POSITION for a row that has been removed.
                homeRecomClickListener.homeRecomClick(holder.getAdapterPosition());
            }
        });

        // The params are changed in place and then set back so the view requests a new layout with
        // the new width. The row already has params because it was inflated against its parent.
        ViewGroup.LayoutParams layoutParams = holder.itemParent.getLayoutParams();
        layoutParams.width = oneWidth;
        holder.itemParent.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemParent;
        ImageView itemImage;
        TextView itemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (LinearLayout) itemView.findViewById(R.id.itemParent);
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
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
            // Each side gets half the gap, so two neighbouring cells add up to one gap between
            // them and the outer edges get half; with integer division a space of 15 gives 7 per
            // side and 14 between cells. The last item gets the same insets as every other item.
            int itemCount = parent.getAdapter().getItemCount();
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == (itemCount - 1)) {
                outRect.left = space / 2;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
    }

}

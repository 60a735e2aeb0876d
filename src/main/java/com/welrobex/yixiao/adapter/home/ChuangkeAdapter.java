/*
 * Shows ChuangkeBean entries as image rows in a RecyclerView, each loading a drawable chosen by
 * the bean's id, and reports taps by adapter position through ChuangkeImageClickListener. The
 * nested SpacesItemDecoration pads every row on the left, right and bottom.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.ChuangkeBean;

import java.util.List;

public class ChuangkeAdapter extends RecyclerView.Adapter<ChuangkeAdapter.ViewHolder> {
    private Context context;
    private List<ChuangkeBean> list;
    private ChuangkeImageClickListener imageClickListener;

    public ChuangkeAdapter(Context context, List<ChuangkeBean> list, ChuangkeImageClickListener imageClickListener) {
        this.context=context;
        this.list=list;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only so the item layout's params resolve; RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.chuangke_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The id is converted to an Integer, which Glide treats as an Android resource id rather
        // than a URL or path.
        Glide.with(context).load(Integer.valueOf(list.get(position).getId())).into(holder.itemImage);

        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, not when bound, so it follows later moves in
                // the list; it can be RecyclerView.NO_POSITION during pending updates.
                imageClickListener.chuangkeImageClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemParent;
        ImageView itemImage;
        public ViewHolder(View view){
            super(view);
            itemParent = (LinearLayout)view.findViewById(R.id.itemParent);
            itemImage = (ImageView)view.findViewById(R.id.itemImage);
        }
    }

    public interface ChuangkeImageClickListener{
        void chuangkeImageClick(int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpacesItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: with space 10 each row gets 10 pixels on the left and right and 20 below,
            // so rows placed side by side end up 20 pixels apart.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space*2;
        }
    }
}

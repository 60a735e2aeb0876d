/*
 * Fills a RecyclerView with HomeIconBean entries, each row showing an image fetched from
 * Constant.IMAGE_URL joined with the bean's image value and the bean's name, and passes the tapped
 * row's adapter position to HomeIconClickListener. The nested SpacesItemDecoration spaces rows
 * from above.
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
import com.welrobex.yixiao.bean.home.HomeIconBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.ViewHolder> {
    private Context context;
    private List<HomeIconBean> list;
    private HomeIconClickListener iconClickListener;

    public HomeIconAdapter(Context context, List<HomeIconBean> list, HomeIconClickListener iconClickListener) {
        this.context=context;
        this.list=list;
        this.iconClickListener = iconClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params only; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_icon_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Position indexes the list given to the constructor, which is held without copying; after
        // changing it the owner has to call the matching notify method so positions and
        // getItemCount stay in step.
        Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(list.get(position).getName());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time, so after inserts or removals it reports the
                // row's current index.
                iconClickListener.homeIconClick(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;
        public ViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout)view.findViewById(R.id.itemParent);
            imageView = (ImageView)view.findViewById(R.id.itemImage);
            textView = (TextView)view.findViewById(R.id.itemName);
        }
    }

    public interface HomeIconClickListener{
        void homeIconClick(int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpacesItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: with space 12 every row, the first included, gets 12 pixels above it and
            // nothing on the other sides.
            outRect.top = space;
        }
    }
}

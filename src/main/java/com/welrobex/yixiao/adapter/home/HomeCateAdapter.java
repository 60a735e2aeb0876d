/*
 * Displays HomeCateBean categories in a RecyclerView, each row showing an image loaded from
 * Constant.IMAGE_URL joined with the bean's image value plus the bean's name, and reports taps by
 * adapter position through HomeCateClickListener. The nested SpacesItemDecoration adds a gap under
 * each row.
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
import com.welrobex.yixiao.bean.home.HomeCateBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class HomeCateAdapter extends RecyclerView.Adapter<HomeCateAdapter.ViewHolder> {
    private Context context;
    private List<HomeCateBean> list;
    private HomeCateClickListener homeCateClickListener;

    public HomeCateAdapter(Context context, List<HomeCateBean> list, HomeCateClickListener homeCateClickListener) {
        this.context=context;
        this.list=list;
        this.homeCateClickListener = homeCateClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself; passing the parent
        // keeps the item layout's params.
        View view = LayoutInflater.from(context).inflate(R.layout.home_cate_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Glide loads the image asynchronously into the reused ImageView, replacing any request
        // left from the holder's previous row.
        Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(list.get(position).getName());

        // The listener is rebound on every bind and reads the holder's adapter position when
        // tapped, so it reports where the row is now; that can be RecyclerView.NO_POSITION while
        // updates are pending.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeCateClickListener.homeCateClick(holder.getAdapterPosition());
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

    public interface HomeCateClickListener{
        void homeCateClick(int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpacesItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom offset is set, so rows are separated by space pixels and the last
            // row also gets that gap.
            outRect.bottom = space;
        }
    }
}

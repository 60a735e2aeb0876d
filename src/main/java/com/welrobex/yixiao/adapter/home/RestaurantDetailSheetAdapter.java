/*
 * Binds a list of sheet beans to rows showing image, name, spec text, price and a quantity with
 * add and minus buttons, and passes taps on those buttons to two callbacks given at construction.
 * The adapter only displays data and reports positions; the owner changes a bean's number in the
 * shared list and notifies the adapter to redraw. SpacesItemDecoration supplies the vertical gap
 * between rows.
 */
package com.welrobex.yixiao.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantDetailSheetBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

public class RestaurantDetailSheetAdapter extends RecyclerView.Adapter<RestaurantDetailSheetAdapter.ViewHolder> {

    private Context context;
    /**
     * Assigned straight from the caller, so getItemCount and binding always read the owner's
     * current list.
     */
    private List<RestaurantDetailSheetBean> list;
    private AddClickListener addClickListener;
    private MinusClickListener minusClickListener;

    public interface AddClickListener {
        void addClick(int position);
    }

    public interface MinusClickListener {
        void minusClick(int position);
    }

    public RestaurantDetailSheetAdapter(Context context,
                                        List<RestaurantDetailSheetBean> list,
                                        AddClickListener addClickListener,
                                        MinusClickListener minusClickListener) {
        this.context = context;
        this.list = list;
        this.addClickListener = addClickListener;
        this.minusClickListener = minusClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_sheet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.itemImage);

        holder.itemName.setText(list.get(position).getName());

        // Spec text is shown as supplied, and no visibility is changed on bind, so minus and the
        // count keep the layout's state whatever the number is.
        holder.itemSpec.setText(list.get(position).getSpec());

        // Price follows a currency sign by concatenation; if it is a double, 7 shows as 7.0.
        holder.itemPrice.setText("￥" + list.get(position).getPrice());

        holder.itemNumber.setText(String.valueOf(list.get(position).getNumber()));

        // Both buttons read getAdapterPosition when tapped, so the index reflects the row's
        // current place; during a pending removal it may be NO_POSITION (-1).
        holder.itemMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusClickListener.minusClick(holder.getAdapterPosition());
            }
        });

        holder.itemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickListener.addClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;
        TextView itemName;
        TextView itemSpec;
        TextView itemPrice;
        TextView itemMinus;
        TextView itemNumber;
        TextView itemAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemName = itemView.findViewById(R.id.itemName);
            itemSpec = itemView.findViewById(R.id.itemSpec);
            itemPrice = itemView.findViewById(R.id.itemPrice);
            itemMinus = itemView.findViewById(R.id.itemMinus);
            itemNumber = itemView.findViewById(R.id.itemNumber);
            itemAdd = itemView.findViewById(R.id.itemAdd);
        }
    }

    /**
     * Adds space pixels above every row, the first included, and leaves the other sides at 0; a
     * space of 20 with three rows puts 20 above each row, 60 in all.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }
}

/*
 * Shows the options of one spec group as text cells, styles each from its isCheck flag, and
 * reports taps to the listener as a pair of group index and option index. The group index is fixed
 * per instance, so each group needs its own adapter. The adapter never changes isCheck itself, so
 * a new style appears only after its owner updates the items and rebinds.
 */
package com.welrobex.yixiao.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantProductSpecBean;

import java.util.List;

/**
 * Options of one product spec group, each styled as selected or not by its isCheck value.
 */
public class RestaurantProductSpecItemAdapter extends RecyclerView.Adapter<RestaurantProductSpecItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. Rows read it on each bind, so item changes show only after a
     * notify call, and the list must be non-null.
     */
    private List<RestaurantProductSpecBean.SpecItem> list;
    /**
     * Group index passed back unchanged with every click.
     */
    private int specPosition;
    private SpecItemClickListener specItemClickListener;

    /**
     * specPosition is the group index, and specItemPosition is the option index within that group.
     */
    public interface SpecItemClickListener {
        void specItemClick(int specPosition, int specItemPosition);
    }

    public RestaurantProductSpecItemAdapter(Context context,
            List<RestaurantProductSpecBean.SpecItem> list,
            int specPosition,
            SpecItemClickListener specItemClickListener) {
        this.context = context;
        this.list = list;
        this.specPosition = specPosition;
        this.specItemClickListener = specItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_product_spec_item_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.specItemItemName.setText(list.get(position).getName());

        // Only 1 counts as selected. Any other value gets the plain style.
        if (list.get(position).getIsCheck() == 1) {
            holder.specItemItemName.setBackgroundResource(R.drawable.restaurant_detail_spec_item_item_bg_2);
            holder.specItemItemName.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            holder.specItemItemName.setBackgroundResource(R.drawable.restaurant_detail_spec_item_item_bg_1);
            holder.specItemItemName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        // The listener updates isCheck and notifies the outer adapter, which rebuilds this grid.
        holder.specItemItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of the bound position, so the index
                // stays current if rows have moved. RecyclerView gives NO_POSITION (-1) when the
                // holder has no current position, and that value is passed on as it is.
                specItemClickListener.specItemClick(specPosition, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView specItemItemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no view search.
            specItemItemName = itemView.findViewById(R.id.specItemItemName);
        }
    }
}

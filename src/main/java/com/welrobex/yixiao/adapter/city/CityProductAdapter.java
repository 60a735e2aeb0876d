/*
 * Binds CityProductBean entries to RecyclerView rows inflated from one item layout that holds two
 * alternative blocks: row 0 fills and shows the first block, and every other row fills and shows
 * the second. For the chosen block, onBindViewHolder loads the image through Glide, sets name,
 * type tag, sales, average and label, works out an optional delivery-start time from the current
 * clock, and toggles a stop overlay from the status. Taps are reported by adapter position through
 * CityProductClickListener, and the nested SpacesItemDecoration adds a gap below each row.
 */
package com.welrobex.yixiao.adapter.city;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.city.CityProductBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

public class CityProductAdapter extends RecyclerView.Adapter<CityProductAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the owner's changes to it only show after the matching
     * RecyclerView notify call.
     */
    private List<CityProductBean> list;
    /**
     * Called from every row's click handler, so it has to be set before rows can be tapped.
     */
    private CityProductClickListener cityProductClickListener;

    public CityProductAdapter(Context context, List<CityProductBean> list, CityProductClickListener cityProductClickListener) {
        this.context=context;
        this.list=list;
        this.cityProductClickListener = cityProductClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the item layout's params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.city_product_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both blocks exist in every inflated row, so the choice between them is made purely by
        // visibility: ids ending in 1 belong to the row-0 block.
        if (position==0){

            // Read once and used twice below: the delivery time needs status 1, and status 0 shows
            // the stop overlay.
            int status = list.get(position).getStatus();

            // Both blocks are set on every bind because a holder used for row 0 can later be
            // rebound to another row, and the reverse.
            holder.itemFirst.setVisibility(View.VISIBLE);
            holder.itemNoFirst.setVisibility(View.GONE);

            Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getImage()).into(holder.imageView1);
            holder.nameView1.setText(list.get(position).getName());

            int type = list.get(position).getType();
            // Type 0 hides the tag; types 1 and 2 show one of two fixed captions.
            if (type==0){
                holder.typeView1.setText("");
                holder.typeView1.setVisibility(View.GONE);
            }else if (type==1){
                holder.typeView1.setText("掌上校园");
                holder.typeView1.setVisibility(View.VISIBLE);
            }else if (type==2){
                holder.typeView1.setText("同城");
                holder.typeView1.setVisibility(View.VISIBLE);
            }
            //自提配送时间
            String shopType = list.get(position).getShopType();
            int isType = list.get(position).getIsType();
            // The delivery time is shown only when all three hold: shopType contains the character
            // 2 anywhere (so "1,2" and "2" both match), isType is 1 and status is 1; otherwise
            // label and time are hidden.
            if (shopType.indexOf("2")!=-1 && isType==1 && status==1){
                //配送
                String sendTime = list.get(position).getSendTime();
                // An empty sendTime hides the label and time even when the conditions above held.
                if (!sendTime.equals("")){
                    String date = DateUtil.getNowDate("yyyy-MM-dd");
                    // nowTime is the current moment to the second, while sendtime joins today's
                    // date with the HH:mm sendTime; both come from the same dateToStamp, so they
                    // can be compared directly.
                    long nowTime = Long.valueOf(DateUtil.dateToStamp(DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"));
                    long sendtime = Long.valueOf(DateUtil.dateToStamp(date+" "+sendTime,"yyyy-MM-dd HH:mm"));
                    String endTime;
                    // Example: at 14:30:00 a sendTime of 10:00 is not later than now, so the text
                    // gets the next-day prefix; a sendTime of 18:00 is later and is shown as is.
                    // An equal time counts as passed.
                    if (sendtime<=nowTime){
                        //明天
                        endTime = "明日"+sendTime;
                    }else{
                        //今天
                        endTime = sendTime;
                    }
                    // Label and time are made visible here because a recycled holder may have had
                    // them hidden by an earlier bind.
                    holder.sendtimeView1.setText(endTime+"开始配送");
                    holder.sendtimeLabel1.setVisibility(View.VISIBLE);
                    holder.sendtimeView1.setVisibility(View.VISIBLE);
                }else{
                    holder.sendtimeLabel1.setVisibility(View.GONE);
                    holder.sendtimeView1.setVisibility(View.GONE);
                }
            }else{
                holder.sendtimeLabel1.setVisibility(View.GONE);
                holder.sendtimeView1.setVisibility(View.GONE);
            }

            holder.salesView1.setText(String.valueOf(list.get(position).getSales()));
            holder.averageView1.setText(String.valueOf(list.get(position).getAverage()));
            String labelNames = list.get(position).getLabel();
            // An empty label is replaced by a placeholder word; the view is shown in both cases.
            if (labelNames.isEmpty()){
                holder.labelView1.setText("无");
                holder.labelView1.setVisibility(View.VISIBLE);
            }else{
                holder.labelView1.setText(labelNames);
                holder.labelView1.setVisibility(View.VISIBLE);
            }
            // Status 0 shows the stop overlay image on the row and status 1 hides it.
            if (status==0){
                holder.itemStop1.setVisibility(View.VISIBLE);
            }else if (status==1){
                holder.itemStop1.setVisibility(View.GONE);
            }

        }else{

            // Same steps as for row 0, applied to the second block's views.
            int status = list.get(position).getStatus();

            holder.itemFirst.setVisibility(View.GONE);
            holder.itemNoFirst.setVisibility(View.VISIBLE);

            Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getImage()).into(holder.imageView);
            holder.nameView.setText(list.get(position).getName());

            int type = list.get(position).getType();
            if (type==0){
                holder.typeView.setText("");
                holder.typeView.setVisibility(View.GONE);
            }else if (type==1){
                holder.typeView.setText("掌上校园");
                holder.typeView.setVisibility(View.VISIBLE);
            }else if (type==2){
                holder.typeView.setText("同城");
                holder.typeView.setVisibility(View.VISIBLE);
            }

            //自提配送时间
            String shopType = list.get(position).getShopType();
            int isType = list.get(position).getIsType();
            if (shopType.indexOf("2")!=-1 && isType==1 && status==1){
                //配送
                String sendTime = list.get(position).getSendTime();
                if (!sendTime.equals("")){
                    String date = DateUtil.getNowDate("yyyy-MM-dd");
                    long nowTime = Long.valueOf(DateUtil.dateToStamp(DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"));
                    long sendtime = Long.valueOf(DateUtil.dateToStamp(date+" "+sendTime,"yyyy-MM-dd HH:mm"));
                    String endTime;
                    if (sendtime<=nowTime){
                        //明天
                        endTime = "明日"+sendTime;
                    }else{
                        //今天
                        endTime = sendTime;
                    }
                    holder.sendtimeView.setText(endTime+"开始配送");
                    holder.sendtimeLabel.setVisibility(View.VISIBLE);
                    holder.sendtimeView.setVisibility(View.VISIBLE);
                }else{
                    holder.sendtimeLabel.setVisibility(View.GONE);
                    holder.sendtimeView.setVisibility(View.GONE);
                }
            }else {
                holder.sendtimeLabel.setVisibility(View.GONE);
                holder.sendtimeView.setVisibility(View.GONE);
            }


            holder.salesView.setText(String.valueOf(list.get(position).getSales()));
            holder.averageView.setText(String.valueOf(list.get(position).getAverage()));
            String labelNames = list.get(position).getLabel();
            if (labelNames.isEmpty()){
                holder.labelView.setText("无");
                holder.labelView.setVisibility(View.VISIBLE);
            }else{
                holder.labelView.setText(labelNames);
                holder.labelView.setVisibility(View.VISIBLE);
            }

            if (status==0){
                holder.itemStop.setVisibility(View.VISIBLE);
            }else if (status==1){
                holder.itemStop.setVisibility(View.GONE);
            }
        }


        // A new listener is set on every bind, replacing the one from the holder's previous row.
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so moved rows
                // report their current index; it can be RecyclerView.NO_POSITION while an update
                // is pending.
                cityProductClickListener.cityProductClick(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each child view once per inflated row so binds avoid repeated findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemParent;
        //懒人模式
        FrameLayout itemFirst;
        ImageView imageView1;
        TextView nameView1;
        TextView typeView1;
        LinearLayout sendtimeParent1;
        TextView sendtimeLabel1;
        TextView sendtimeView1;
        TextView salesView1;
        TextView averageView1;
        TextView labelView1;
        ImageView itemStop1;
        //普通模式
        LinearLayout itemNoFirst;
        ImageView imageView;
        TextView nameView;
        TextView typeView;
        LinearLayout sendtimeParent;
        TextView sendtimeLabel;
        TextView sendtimeView;
        TextView salesView;
        TextView averageView;
        TextView labelView;
        ImageView itemStop;
        public ViewHolder(View view){
            super(view);

            itemParent = (LinearLayout)view.findViewById(R.id.itemParent);
            itemFirst = view.findViewById(R.id.itemFirst);
            imageView1 = view.findViewById(R.id.imageView1);
            nameView1 = view.findViewById(R.id.nameView1);
            typeView1 = view.findViewById(R.id.typeView1);
            sendtimeParent1 = view.findViewById(R.id.itemSendtimeParent1);
            sendtimeLabel1 = view.findViewById(R.id.itemSendtimeLabel1);
            sendtimeView1 = view.findViewById(R.id.itemSendtime1);
            salesView1 = view.findViewById(R.id.salesView1);
            averageView1 = view.findViewById(R.id.averageView1);
            labelView1 = view.findViewById(R.id.itemLabel1);
            itemStop1 = view.findViewById(R.id.itemStop1);
            itemNoFirst = view.findViewById(R.id.itemNoFirst);
            imageView = view.findViewById(R.id.imageView);
            nameView = view.findViewById(R.id.nameView);
            typeView = view.findViewById(R.id.typeView);
            sendtimeParent = view.findViewById(R.id.itemSendtimeParent);
            sendtimeLabel = view.findViewById(R.id.itemSendtimeLabel);
            sendtimeView = view.findViewById(R.id.itemSendtime);
            salesView = (TextView)view.findViewById(R.id.salesView);
            averageView = (TextView)view.findViewById(R.id.averageView);
            labelView = (TextView)view.findViewById(R.id.itemLabel);
            itemStop = view.findViewById(R.id.itemStop);

        }
    }

    /**
     * Implemented by the list's owner to react to a tapped row; the position indexes the same list
     * the adapter was given.
     */
    public interface CityProductClickListener{
        void cityProductClick(int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpacesItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom offset is set, so each row, the last included, gets a gap of space
            // pixels below it.
            outRect.bottom = space;
        }
    }
}

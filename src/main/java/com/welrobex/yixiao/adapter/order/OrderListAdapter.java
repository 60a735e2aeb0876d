/*
 * Binds an order list for a ListView. Each row shows the shop, one product, the total and a status
 * line; the status text, its color, the delivery time and the action buttons all depend on the
 * order's status code and on isTuan. Views are cached in a ViewHolder kept in the row's tag, so
 * every bind must set each field again to clear what a recycled row showed before. Taps on the
 * four buttons are not handled here; they are passed with the row position to the four listener
 * interfaces supplied at construction.
 */
package com.welrobex.yixiao.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderListBean> list;
    /**
     * All four listeners are required, because the click handlers call them without a null check;
     * a null one throws NullPointerException when its button is tapped.
     */
    private CancelClickListener cancelClickListener;
    private PayClickListener payClickListener;
    private ReceiveClickListener receiveClickListener;
    private WriteoffClickListener writeoffClickListener;


    public OrderListAdapter(Context context, List<OrderListBean> list, CancelClickListener cancelClickListener,PayClickListener payClickListener,ReceiveClickListener receiveClickListener,WriteoffClickListener writeoffClickListener) {
        this.context = context;
        this.list = list;
        this.cancelClickListener = cancelClickListener;
        this.payClickListener = payClickListener;
        this.receiveClickListener = receiveClickListener;
        this.writeoffClickListener = writeoffClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The holder is built only when the ListView has no view to recycle, so findViewById runs
        // once per created row; later binds read the holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.spaceView = view.findViewById(R.id.itemSpace);
            holder.shopImageView = view.findViewById(R.id.itemShopImage);
            holder.shopNameView = view.findViewById(R.id.itemShopName);
            holder.statusView = view.findViewById(R.id.itemStatus);
            holder.imageView = view.findViewById(R.id.itemImage);
            holder.nameView = view.findViewById(R.id.itemName);
            holder.sendtimeView = view.findViewById(R.id.itemSendtime);
            holder.priceView = view.findViewById(R.id.itemPrice);
            holder.numberView = view.findViewById(R.id.itemNumber);
            holder.buttonsLayout = view.findViewById(R.id.itemButtons);
            holder.cancelView = view.findViewById(R.id.itemCancel);
            holder.payView = view.findViewById(R.id.itemPay);
            holder.receiveView = view.findViewById(R.id.itemReceive);
            holder.writeoffView = view.findViewById(R.id.itemWriteoff);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        //针对每个item写的样式和逻辑
        if(position==0){
            // Only the first row shows the top spacer, which puts a gap above the list; the else
            // branch hides it again on recycled views.
            holder.spaceView.setVisibility(View.VISIBLE);
        }else{
            holder.spaceView.setVisibility(View.GONE);
        }

        Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getShop().getImage()).into(holder.shopImageView);
        holder.shopNameView.setText(list.get(position).getShop().getName());

        int status = list.get(position).getStatus();
        // An isTuan of 0 marks an ordinary order and any other value a group order. This changes
        // the status text for 4 and 5 and swaps the receive button for the write-off button.
        int isTuan = list.get(position).getIsTuan();
        // Stays empty if status matches none of the branches below, for example 6, and the row
        // then shows no status text.
        String statusStr = "";
        if(status==-1){
            //已取消
            statusStr = context.getResources().getString(R.string.order_status_cancel);
            // Cancelled orders get grey text and no button bar; the buttons inside are left as
            // they were, since hiding the bar hides them all.
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
        }else if(status==0){
            //待付款
            statusStr = context.getResources().getString(R.string.order_status_0);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_red));
            // Status 0 shows the bar with only cancel and pay, so a recycled status 4 row loses
            // its receive or write-off button here.
            holder.buttonsLayout.setVisibility(View.VISIBLE);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.payView.setVisibility(View.VISIBLE);
            holder.receiveView.setVisibility(View.GONE);
            holder.writeoffView.setVisibility(View.GONE);
            holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
        }else if(status==1 || status==2 || status==3 || status==4){
            if(status==1){
                //备货中
                statusStr = context.getResources().getString(R.string.order_status_1);
                holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
            }else if(status==2){
                //配送中
                statusStr = context.getResources().getString(R.string.order_status_2);
                int sendtime = list.get(position).getSendTime();//非零显示预约送达
                // Group orders never show a delivery time, even when sendTime is nonzero; status 3
                // applies the same rule below.
                if(sendtime!=0 && isTuan==0){
                    String time = DateUtil.stampToDate(sendtime, "MM-dd HH:mm");
                    holder.sendtimeView.setText("预计"+time+"送达");
                    holder.sendtimeView.setVisibility(View.VISIBLE);//显示预约送达时间
                }else{
                    holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
                }
            }else if(status==3){
                // Status 3 handles the delivery time exactly like status 2 and differs only in its
                // text.
                statusStr = context.getResources().getString(R.string.order_status_3);
                int sendtime = list.get(position).getSendTime();//非零显示预约送达
                if(sendtime!=0 && isTuan==0){
                    String time = DateUtil.stampToDate(sendtime, "MM-dd HH:mm");
                    holder.sendtimeView.setText("预计"+time+"送达");
                    holder.sendtimeView.setVisibility(View.VISIBLE);//显示预约送达时间
                }else{
                    holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
                }
            }else if(status==4){
                //已发货
                statusStr = isTuan==0?context.getResources().getString(R.string.order_status_4):context.getResources().getString(R.string.order_status_group_4);
                holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
            }
            // Within 1 to 4, only status 2 is grey; 1, 3 and 4 are red.
            if(status==2){
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else{
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_red));
            }
            // Status 4 is the only one in this range with buttons: an ordinary order gets receive
            // and a group order gets write-off. For 1 to 3, the bar and every button are hidden.
            if(status==4){
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.cancelView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
                if(isTuan==0){
                    holder.receiveView.setVisibility(View.VISIBLE);
                    holder.writeoffView.setVisibility(View.GONE);
                }else{
                    holder.receiveView.setVisibility(View.GONE);
                    holder.writeoffView.setVisibility(View.VISIBLE);
                }
            }else{
                holder.buttonsLayout.setVisibility(View.GONE);
                holder.cancelView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
                holder.receiveView.setVisibility(View.GONE);
                holder.writeoffView.setVisibility(View.GONE);
            }
        }else if(status==5){
            //已完成
            statusStr = isTuan==0?context.getResources().getString(R.string.order_status_5):context.getResources().getString(R.string.order_status_group_5);
            // Completed orders, like cancelled ones, get grey text and have the bar hidden.
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.sendtimeView.setVisibility(View.GONE);//隐藏预约送达时间
        }
        holder.statusView.setText(statusStr);

        Glide.with(context).load(Constant.IMAGE_URL+list.get(position).getProduct().getImage()).into(holder.imageView);
        holder.nameView.setText(list.get(position).getProduct().getTitle());
        holder.priceView.setText("￥"+list.get(position).getProduct().getPrice());
        // The price line shows the product's unit price, while this total line uses getOrderPrice;
        // both carry a yuan sign.
        holder.numberView.setText("合计：￥"+list.get(position).getProduct().getOrderPrice());

        // Listeners are set again on every bind so that the captured position is the row's current
        // one; otherwise a recycled view would report the position it was first bound to.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClickListener.cancelClick(position);
            }
        });
        holder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payClickListener.payClick(position);
            }
        });
        holder.receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveClickListener.receiveClick(position);
            }
        });
        holder.writeoffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeoffClickListener.writeoffClick(position);
            }
        });

        return view;
    }

    public interface CancelClickListener{
        void cancelClick(int position);
    }
    public interface PayClickListener{
        void payClick(int position);
    }
    public interface ReceiveClickListener{
        void receiveClick(int position);
    }
    public interface WriteoffClickListener{
        void writeoffClick(int position);
    }


    /**
     * Holds a row's child views; it is created once per inflated row and reused through the view
     * tag.
     */
    class ViewHolder{
        View spaceView;
        ImageView shopImageView;
        TextView shopNameView;
        TextView statusView;
        ImageView imageView;
        TextView nameView;
        TextView sendtimeView;
        TextView priceView;
        TextView numberView;
        LinearLayout buttonsLayout;
        TextView cancelView;
        TextView payView;
        TextView receiveView;
        TextView writeoffView;
    }
}

/*
 * Feeds the restaurant list's shop rows into an AdapterView through BaseAdapter, reusing row views
 * through convertView and a ViewHolder stored in the view's tag. Each row shows the shop's image,
 * name, type badge, address, sales, average spend and an optional label. It then hosts a nested
 * RecyclerView of the shop's products in a three-column vertical grid. Every getView builds a
 * fresh RestaurantListProductAdapter with the row position, the shared product width and the
 * shared click listener, so product taps come back tagged with the shop index.
 */
package com.welrobex.yixiao.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.home.RestaurantListShopBean;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;

import java.util.List;

/*
    餐饮列表-商家
 */
public class RestaurantListShopAdapter extends BaseAdapter {

    private Context context;
    private List<RestaurantListShopBean> list;

    /**
     * Pixel width for each product cell, passed unchanged to every nested product adapter.
     */
    private int oneProductWidth;
    private RestaurantListProductAdapter.RestaurantListProductClickListener restaurantListProductClickListener;

    public RestaurantListShopAdapter(Context context, List<RestaurantListShopBean> list, int oneProductWidth, RestaurantListProductAdapter.RestaurantListProductClickListener restaurantListProductClickListener) {
        this.context = context;
        this.list = list;
        this.oneProductWidth = oneProductWidth;
        this.restaurantListProductClickListener = restaurantListProductClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RestaurantListShopBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id shifts when items are inserted or removed ahead of
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once and kept in the tag. Otherwise the tag already holds the holder for
        // that view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_list_shop_item, parent, false);
            holder = new ViewHolder();
            holder.itemParent = (ConstraintLayout) convertView.findViewById(R.id.restaurantListItemParent);//条目整体
            holder.imageView = (ImageView) convertView.findViewById(R.id.restaurantListItemImage);//图片
            holder.nameView = (TextView) convertView.findViewById(R.id.restaurantListItemName);//名称
            holder.typeView = (TextView) convertView.findViewById(R.id.restaurantListItemType);//标识
            holder.addressView = (TextView) convertView.findViewById(R.id.restaurantListItemAddress);//地址
            holder.salesView = (TextView) convertView.findViewById(R.id.restaurantListItemSales);//销量
            holder.averageView = (TextView) convertView.findViewById(R.id.restaurantListItemAverage);//人均
            holder.labelView = (TextView) convertView.findViewById(R.id.restaurantListItemLabel);//标签
            holder.productView = (RecyclerView) convertView.findViewById(R.id.restaurantListItemProduct);//商品列表

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);//设置图片
        holder.nameView.setText(list.get(position).getName());//设置名称

        int type = list.get(position).getType();

        // Type 0 hides the badge, and types 1 and 2 show a fixed badge text. Other values leave
        // the badge as the recycled row had it.
        if (type == 0) {
            holder.typeView.setText("");//设置标识
            holder.typeView.setVisibility(View.GONE);//隐藏标识
        }

        if (type == 1) {
            holder.typeView.setText("掌上校园");//设置标识
            holder.typeView.setVisibility(View.VISIBLE);//显示标识
        } else if (type == 2) {
            holder.typeView.setText("同城");//设置标识
            holder.typeView.setVisibility(View.VISIBLE);//显示标识
        }

        holder.addressView.setText("地址：" + list.get(position).getAddress());//设置地址
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        holder.salesView.setText(String.valueOf(list.get(position).getSales()));//设置销量
        holder.averageView.setText(String.valueOf(list.get(position).getAverage()));//设置人均

        if (list.get(position).getLabel().isEmpty()) {
            holder.labelView.setText("");
            holder.labelView.setVisibility(View.GONE);//隐藏标签
        } else {
            holder.labelView.setText(list.get(position).getLabel());//设置标签
            holder.labelView.setVisibility(View.VISIBLE);//显示标签
        }

        List<RestaurantListShopBean.Product> productList = list.get(position).getProductList();//获取商品列表

        // A new adapter and layout manager are created on every call, including for recycled rows.
        // This keeps the product grid matched to the current shop's list and position.
        RestaurantListProductAdapter productAdapter = new RestaurantListProductAdapter(context, position, productList, oneProductWidth, restaurantListProductClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);//设置三列
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);//设置纵向排列
        holder.productView.setLayoutManager(layoutManager);
        // 复用的条目已有间距，不重复添加
        if (holder.productView.getItemDecorationCount() == 0) {
            holder.productView.addItemDecoration(new RestaurantListProductAdapter.SpacesItemDecoration(DisplayUtil.dip2px(context, 12)));
        }
        holder.productView.setAdapter(productAdapter);

        return convertView;
    }

    class ViewHolder {

        ConstraintLayout itemParent;//条目整体
        ImageView imageView;//图片
        TextView nameView;//名称
        TextView typeView;//标识
        TextView addressView;//地址
        TextView salesView;//销量
        TextView averageView;//人均
        TextView labelView;//标签
        /**
         * Nested product grid. Its item decoration stays with the row view across recycling, which
         * the getItemDecorationCount check relies on.
         */
        RecyclerView productView;

    }

}

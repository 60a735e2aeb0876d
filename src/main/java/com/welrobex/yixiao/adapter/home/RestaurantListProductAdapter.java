/*
 * Builds the product cells shown inside one shop row of the restaurant list. The shop adapter
 * creates one instance per shop and passes the shop's index, its product list and a precomputed
 * cell width. onCreateViewHolder fixes each cell to that width and sizes the image from it, and
 * onBindViewHolder fills in the image, name and price. Taps go to
 * RestaurantListProductClickListener with both the shop index and the product index, so one
 * listener can serve every shop row.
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
import com.welrobex.yixiao.bean.home.RestaurantListShopBean;
import com.welrobex.yixiao.util.Constant;

import java.util.List;

/*
    餐饮列表-商品
 */
public class RestaurantListProductAdapter extends RecyclerView.Adapter<RestaurantListProductAdapter.ViewHolder> {

    private Context context;
    private List<RestaurantListShopBean.Product> list;
    /**
     * Index of the owning shop in the shop list. It is fixed for the life of this adapter and sent
     * back with every product click.
     */
    private int shopPosition;
    /**
     * Cell width in pixels chosen by the caller; it sets both the cell width and the image height.
     */
    private int oneProductWidth;
    private RestaurantListProductClickListener restaurantListProductClickListener;

    public RestaurantListProductAdapter(Context context, int shopPosition, List<RestaurantListShopBean.Product> list, int oneProductWidth, RestaurantListProductClickListener restaurantListProductClickListener) {
        this.context = context;
        this.shopPosition = shopPosition;
        this.list = list;
        this.oneProductWidth = oneProductWidth;
        this.restaurantListProductClickListener = restaurantListProductClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_list_product_item, parent, false);

        // The layout params come from the parent, because inflate is given the parent with
        // attachToRoot false. Only the width is overridden, so the height from the layout file
        // stays.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = oneProductWidth;
        view.setLayoutParams(layoutParams);

        ImageView image = (ImageView) view.findViewById(R.id.restaurantListProductItemImage);

        ViewGroup.LayoutParams imageLayoutParams = image.getLayoutParams();
        // The image height is the width scaled by 60/64 with integer division. A width of 320
        // gives 300, and a width of 100 gives 6000 / 64 = 93, dropping the fraction. This is done
        // once per created cell rather than per bind, since every product shares the same width.
        imageLayoutParams.height = oneProductWidth * 60 / 64;
        image.setLayoutParams(imageLayoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Glide.with(context).load(Constant.IMAGE_URL + list.get(position).getImage()).into(holder.imageView);//设置图片
        holder.nameView.setText(list.get(position).getName());//设置名称
        // The price is shown as the currency sign followed by the text of getPrice(), joined by
        // string concatenation.
        holder.priceView.setText("￥" + list.get(position).getPrice());//设置价格

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopPosition comes from the constructor, while the product index is the holder's
                // adapter position read at tap time.
                restaurantListProductClickListener.restaurantListProductClick(shopPosition, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 选择商品
    public interface RestaurantListProductClickListener {
        void restaurantListProductClick(int shopPosition, int productPosition);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();//获取总数
            int childAdapterPosition = parent.getChildAdapterPosition(view);//获取当前下标
            // This uses the same spacing rule as the category strip. With 5 products and space 36,
            // positions 0 to 3 get right = 36 and position 4 gets 0. The test looks only at the
            // last position of the whole list, not the last cell of each grid row.
            if (childAdapterPosition == itemCount - 1) {
                outRect.right = 0;//不设置右间距
            } else {
                outRect.right = space;//设置右间距
            }
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;//条目整体
        ImageView imageView;//图片
        TextView nameView;//名称
        TextView priceView;//价格

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.restaurantListProductItem);
            imageView = (ImageView) itemView.findViewById(R.id.restaurantListProductItemImage);
            nameView = (TextView) itemView.findViewById(R.id.restaurantListProductItemName);
            priceView = (TextView) itemView.findViewById(R.id.restaurantListProductItemPrice);
        }

    }

}

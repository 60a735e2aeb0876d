/*
 * Supplies the banner with one image view per city banner item and loads each picture with Glide
 * from the shared image base URL joined to the item's image path. setContext must be called before
 * the banner creates or binds any view, because both layout inflation and Glide use that context.
 */
package com.welrobex.yixiao.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.bean.city.CityBannerBean;
import com.welrobex.yixiao.util.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CityBannerAdapter extends BannerAdapter<CityBannerBean, CityBannerAdapter.BannerViewHolder> {

    private Context context;
    private List<CityBannerBean> list;

    public CityBannerAdapter(List<CityBannerBean> list) {
        // The same list is also kept here so that binding can look items up by position.
        super(list);
        this.list = list;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.cityBannerItemImage);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.city_banner_item, parent, false);
        return new CityBannerAdapter.BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, CityBannerBean data, int position, int size) {
        // Reads the item from the stored list by position instead of using the data argument.
        Glide.with(context)
                .load(Constant.IMAGE_URL + list.get(position).getImage())
                .into(holder.imageView);
    }

}

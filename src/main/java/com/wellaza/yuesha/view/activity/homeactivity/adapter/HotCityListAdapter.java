/*
 * Feeds an AdapterView one city name per row from the list given at construction. getView uses the
 * view-holder pattern: a new row inflates hot_city_list_item_layout and stores its two TextViews
 * as a tag, and a recycled row reads them back from that tag.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity;

import java.util.List;

/**
 * 热门城市集合adapter
 */
public class HotCityListAdapter extends BaseAdapter {


    private List<CityEntity> cityEntities;
    private LayoutInflater inflater ;
    public HotCityListAdapter(Context context, List<CityEntity> cityEntities) {
        this.cityEntities = cityEntities;
        inflater = LayoutInflater.from(context) ;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows. getItem and getView index the list directly, so they rely
        // on being called only for positions below this count.
        return cityEntities == null?0:cityEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return cityEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null ;
        if(view == null){
            holder = new ViewHolder() ;
            // Inflating with a null parent means the root's XML layout params are not resolved
            // against viewGroup.
            view = inflater.inflate(R.layout.hot_city_list_item_layout , null) ;
            holder.cityNameTv = view.findViewById(R.id.city_name_tv) ;
            holder.cityKeyTv = view.findViewById(R.id.city_key_tv) ;
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag() ;
        }
        CityEntity entity = cityEntities.get(i) ;
        // The key label is hidden on every bind, so each row shows only the city name.
        holder.cityKeyTv.setVisibility(View.GONE);
        holder.cityNameTv.setText(entity.getName());

        return view;
    }
    private class ViewHolder{
        TextView cityKeyTv  ;
        TextView cityNameTv  ;
    }
}

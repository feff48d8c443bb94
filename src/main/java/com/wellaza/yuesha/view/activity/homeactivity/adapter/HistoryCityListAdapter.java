/*
 * Feeds a list view with city names from the caller's list, showing at most eight rows and hiding
 * each row's key label so only the name appears. Each row's looked-up views are kept in a holder
 * stored in the row's tag, so a recycled row skips the lookups.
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

public class HistoryCityListAdapter extends BaseAdapter {
    /**
     * The caller's list, held as passed in; it may be null, in which case getCount reports no
     * rows.
     */
    private List<CityEntity> cityEntities;
    private LayoutInflater   inflater;

    public HistoryCityListAdapter(Context context, List<CityEntity> cityEntities) {
        super();
        this.cityEntities = cityEntities;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        if (cityEntities == null) {
            return 0;
        }
        // Caps the row count at eight: a list of 12 cities shows its first 8, a list of 5 shows
        // all 5.
        return cityEntities.size()<8?cityEntities.size():8;
    }

    @Override
    public Object getItem(int position) {
        return cityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View newView = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hot_city_list_item_layout, null);
            holder.cityNameTv = (TextView) convertView
                    .findViewById(R.id.city_name_tv);
            holder.cityKeyTv = (TextView) convertView
                    .findViewById(R.id.city_key_tv);
            // The tag carries the holder so the else branch below can reuse these views when the
            // row is recycled.
            convertView.setTag(holder);
            newView = convertView;
        } else {
            newView = convertView;
            holder = (ViewHolder) newView.getTag();
        }

        CityEntity cityEntity = cityEntities.get(position);
        // Hidden on every bind, so a reused row never shows the key label.
        holder.cityKeyTv.setVisibility(View.GONE);
        holder.cityNameTv.setText(cityEntity.getName());

        return convertView;
    }

    private class ViewHolder {
        TextView cityKeyTv;
        TextView cityNameTv;
    }
}

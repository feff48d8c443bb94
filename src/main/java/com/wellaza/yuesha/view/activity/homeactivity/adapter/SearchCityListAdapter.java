/*
 * Feeds an AdapterView with city search results, one name per row, colored according to the search
 * text fixed at construction. If that text is entirely single-byte in the default charset, such as
 * ASCII letters, each name gets the highlight color on its first character and a second color on
 * the rest. Otherwise, Utils.matcherSearchTitle builds the colored text from the name and the
 * search string. Rows use the view-holder pattern, with the TextView cached in the view's tag.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity;

import java.util.List;

/**
 * 搜索城市集合adapter
 */
public class SearchCityListAdapter extends BaseAdapter {


    private List<CityEntity> cityEntities;
    private LayoutInflater inflater ;
    private String searchCity ;
    public SearchCityListAdapter(Context context, List<CityEntity> cityEntities,String searchCity) {
        this.cityEntities = cityEntities;
        this.searchCity = searchCity ;
        inflater = LayoutInflater.from(context) ;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows. getItem and getView index the list without a check.
        return cityEntities == null?0:cityEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return cityEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null ;
        if(view == null){
            holder = new ViewHolder() ;
            // The row is inflated with a null parent, so viewGroup's layout params are not
            // applied.
            view = inflater.inflate(R.layout.search_city_list_item_layout , null) ;
            holder.cityNameTv = view.findViewById(R.id.city_name_tv) ;
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag() ;
        }
        CityEntity entity = cityEntities.get(i) ;
        // The test depends only on searchCity, so every row takes the same branch.
        if(testMethod1(searchCity)){
            SpannableString spannableString = new SpannableString(entity.getName());
            // The two spans split the name at index 1, which requires a name of at least one
            // character.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF222222")), 1, entity.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.cityNameTv.setText(spannableString);
        }else{

            SpannableString spannableString = Utils.matcherSearchTitle(Color.parseColor("#FFFF48AA"),  entity.getName(),searchCity);
            holder.cityNameTv.setText(spannableString);
        }

        return view;
    }

    /**
     * 判断字符串是否全由单字节字符组成（如字母）
     */
    public boolean testMethod1(String is) {
        // Compares the encoded byte count in the platform default charset (UTF-8 on Android) with
        // the char count. Example: "bj" gives 2 bytes and 2 chars, so true; "北京" gives 6 bytes and
        // 2 chars, so false. An empty string gives 0 − 0, so true.
        int len1 = is.getBytes().length;
        int len2 = is.length();
        return len1 - len2 == 0;
    }
    private class ViewHolder{

        TextView cityNameTv  ;
    }
}

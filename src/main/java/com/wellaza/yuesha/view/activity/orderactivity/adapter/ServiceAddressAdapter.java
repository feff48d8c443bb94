/*
 * Binds saved service addresses into item_service_address rows and registers the map_icon child,
 * so taps on it reach the adapter's item-child click listener.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;

public class ServiceAddressAdapter extends BaseQuickAdapter<ServiceAddressEntity.DataBean, BaseViewHolder> {

    public ServiceAddressAdapter() {
        super(R.layout.item_service_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceAddressEntity.DataBean item) {
        helper.addOnClickListener(R.id.map_icon);
        // Fields are joined by plain string concatenation, so a null field shows as null; a name
        // Home and a number 12 give Home 12.
        helper.setText(R.id.tv_title,item.getAddress_name()+" "+item.getHome_number());
        helper.setText(R.id.tv_distance,item.getProvince()+item.getCity()+item.getDetailed_address());
        helper.setText(R.id.user_name,item.getFull_name()+"  "+item.getPhone());
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }
}

/*
 * Lets the user type a place name, runs paged AMap POI searches around the stored location as the
 * text changes, and lists the results so one can be picked as a service address. Each text change
 * resets to page 1 and calls doSearchQuery, which replaces the shared query and starts an
 * asynchronous search. onPoiSearched accepts only the reply to the latest query, then replaces the
 * list, appends a page, or shows the empty view. Scrolling to the end requests the next page
 * through the same method. A tapped result goes to the address-editing screen when a bean to
 * change was passed in; otherwise it is checked against the order's city or distance scope before
 * the service-address screen opens.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.SearchSiteAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.ArrayList;

/**
 * Registers itself as the POI search listener, so the callbacks below receive every search started
 * in doSearchQuery.
 */
public class SearchSitePlaceActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private EditText metSearch;
    private ImageView mCleanEdit;
    private TextView mClearSearch;
    private RecyclerView mSiteRecyclerview;
    private ImageView mAddressImg;
    private RelativeLayout mEmptyView;
    private ImageView mImg;
    private TextView mEmptyViewTv;

    /**
     * Page of the most recent request: set to 1 on each new text, raised before a load-more
     * request and lowered again if that request fails, so onPoiSearched can read it to choose
     * between replacing and appending.
     */
    private int currentPage = 1;// 当前页面
    /**
     * Holds only the last page returned to onPoiSearched, not the whole list shown in the adapter.
     */
    private ArrayList<PoiItem> poiItems;
    private SearchSiteAdapter searchResultAdapter;
    // 搜索相关
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Value of the "search" extra; a tap forwards the item only when addBean is set and this is
     * exactly "search".
     */
    private String search="";
    /**
     * Address being changed, from the "changeBean" extra; when non-null, taps skip the scope
     * checks and go to the add-address screen.
     */
    private ServiceAddressEntity.DataBean addBean;
    /**
     * Order data from the "userData" extra, supplying the date location, coordinates and
     * appointment scope used to accept a tapped place, and passed on to the next screen.
     */
    private UserOrderInfoEntity.DataBean userData;




    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_site_place;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        search=getIntent().getStringExtra("search");
        addBean= (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("changeBean");

        // The AMap privacy flags are set here, before any PoiSearch is built in doSearchQuery,
        // which runs only after the listeners below fire.
        ServiceSettings.updatePrivacyShow(SearchSitePlaceActivity.this, true, true);
        ServiceSettings.updatePrivacyAgree(SearchSitePlaceActivity.this, true);
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");

        mAddressImg = (ImageView) findViewById(R.id.address_img);
        mImg = (ImageView) findViewById(R.id.img);
        metSearch = (EditText) findViewById(R.id.info_search);
        mCleanEdit = (ImageView) findViewById(R.id.clean_edit);
        mClearSearch = (TextView) findViewById(R.id.clear_search);
        mSiteRecyclerview = (RecyclerView) findViewById(R.id.site_recyclerview);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);
        mEmptyViewTv = (TextView) findViewById(R.id.empty_view_tv);
        mSiteRecyclerview.setLayoutManager(new LinearLayoutManager(SearchSitePlaceActivity.this));

        searchResultAdapter = new SearchSiteAdapter();
        mSiteRecyclerview.setAdapter(searchResultAdapter);



        //点击
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Overwritten on every tap that reaches the distance check, so it is never read before
            // being set.
            private double distance=0.00;
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //用于修改下单的服务地址信息
                if(addBean!=null){

                    // With any other value of search the tap does nothing; otherwise the tapped
                    // PoiItem is posted as a sticky event with code 40 and the add-address screen
                    // opens with the same addBean under "undtype".
                    if(search!=null&&search.equals("search")){
                        EventBusUtil.sendStickyEvent(new MessageEvent<>(40,searchResultAdapter.getItem(position)));
                        Intent intent=new Intent(SearchSitePlaceActivity.this,AddAddressActivity.class);
                        intent.putExtra("undtype",addBean);
                        startActivity(intent);
                    }

                }else{
                    PoiItem poiItem = searchResultAdapter.getItem(position);
                    // A non-empty date location takes priority: the place is accepted when its
                    // city name contains that text, with no distance check at all.
                    if(userData.getDate_location()!=null&&!userData.getDate_location().equals("")){
                        if(poiItem.getCityName().contains(userData.getDate_location())){
                            Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                            intent.putExtra("poiItem",poiItem);
                            intent.putExtra("userData", userData);
                            startActivity(intent);
                        }else{
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }

                    }else{
                        // Without coordinates no distance can be computed, so the tap is ignored
                        // silently.
                        if(poiItem.getLatLonPoint()==null){
                            return;
                        }

                        // Distance runs from the user's coordinates, parsed from strings and
                        // passed longitude first, to the POI's point in the same order.
                        distance= Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude()),poiItem.getLatLonPoint().getLongitude(),poiItem.getLatLonPoint().getLatitude());

                        // The scope text is matched by substring in the order 20, 40, 60, 80, 100,
                        // and the first match sets the limit to that number times 1000; for
                        // example, a scope containing "40" accepts 35000 and rejects 45000. A
                        // scope matching none of them makes the tap do nothing.
                        if(userData.getAppointment_scope().contains("20")){

                            if(distance<=20000){
                                //服务地址选择页面
                                Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem",poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }

                        }else if(userData.getAppointment_scope().contains("40")){
                            if(distance<=40000){
                                //服务地址选择页面
                                Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem",poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }

                        }else if(userData.getAppointment_scope().contains("60")){
                            if(distance<=60000){
                                //服务地址选择页面
                                Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem",poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }

                        }else if(userData.getAppointment_scope().contains("80")){
                            if(distance<=80000){
                                //服务地址选择页面
                                Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem",poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }

                        }else if(userData.getAppointment_scope().contains("100")){
                            if(distance<=100000){
                                //服务地址选择页面
                                Intent intent=new Intent(SearchSitePlaceActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem",poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }

                        }
                    }



                }

            }
        });


        searchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage is raised before the search; onPoiSearched lowers it again if this
                // page fails, so a retry asks for the same page.
                doSearchQuery(metSearch.getText().toString().trim(), ++currentPage);
            }
        }, mSiteRecyclerview);

        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (metSearch.getText().toString().trim().length() > 0){
                    mCleanEdit.setVisibility(View.VISIBLE);

                }
                else {
                    // Empty text hides both the list and the empty view so no stale results or
                    // empty message stay visible, and no search starts.
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mCleanEdit.setVisibility(View.GONE);
                }

                String newText = metSearch.getText().toString().trim();
                if(newText == null || newText.isEmpty()){
                    return;
                }else{
                    // Every edit restarts from page 1, so onPoiSearched replaces the list rather
                    // than appending to it.
                    currentPage = 1;
                    doSearchQuery(newText, currentPage);
                }

            }
        });


        mCleanEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the list and this button.
                metSearch.setText("");

            }
        });



        mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 搜索
     */
    protected void doSearchQuery(String word, int currentPage) {
        // The new query replaces the field, so onPoiSearched's equality check drops replies to any
        // earlier query; the city comes from the stored "ys_city" value.
        query = new PoiSearch.Query(word, "050000|070000|080000|090000|100000|120000|170000|190000", SPManager.get().getStringValue("ys_city"));// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(false);// 不限制在当前城市内搜索
        query.setPageSize(8);// 设置每页最多返回多少条poiitem
        query.requireSubPois(true); // 设置是否返回poi的子信息
        // The currentPage parameter shadows the field; both callers pass the field's value, so the
        // page requested and the field agree.
        query.setPageNum(currentPage);// 设置查询页码
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
            // Results are bounded to a radius of 10000 around the stored position, parsed from
            // strings; LatLonPoint takes latitude first, unlike the Distance call above.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(SPManager.get().getStringValue("latitude")), Double.valueOf(SPManager.get().getStringValue("longitude"))), 10000));
        // The reply arrives later in onPoiSearched, where currentPage decides how the page is
        // merged.
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // A failed load-more rolls the page back and reports the failure to the adapter; a failed
        // first page leaves the list unchanged.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS && currentPage > 1) {
            currentPage--;
            searchResultAdapter.loadMoreFail();
        }
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if(result != null && result.getQuery() != null){
                // Only the reply to the latest query is used, so a slow reply to earlier text
                // cannot overwrite newer results.
                if(result.getQuery().equals(query)){
                    poiItems = result.getPois();
                    if (poiItems != null && poiItems.size() > 0) {

                        mSiteRecyclerview.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        // A page above 1 means a load-more reply, so items are appended and the
                        // load-more state completed; page 1 replaces the whole list. In both cases
                        // setSearchCity receives the typed text.
                        if (currentPage > 1) {
                            searchResultAdapter.setSearchCity(metSearch.getText().toString().trim());
                            searchResultAdapter.addData(poiItems);
                            searchResultAdapter.loadMoreComplete();
                        } else {
                            searchResultAdapter.setSearchCity(metSearch.getText().toString().trim());
                            searchResultAdapter.replaceData(poiItems);

                        }

                    } else {
                        // An empty first page shows the empty view; an empty later page marks the
                        // end so no further loads are requested.
                        if (currentPage == 1) {

                            mSiteRecyclerview.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            searchResultAdapter.loadMoreEnd();

                        }
                    }

                }
            }
        }



    }

    /**
     * No single-item lookup is started in this class, so this callback has nothing to do.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}

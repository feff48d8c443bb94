/*
 * Lets the user pick a meeting place from points of interest found around the stored location.
 * initView binds the views, reads the intent extras and starts page 1 of an AMap POI search with a
 * 1000 m radius. onPoiSearched either fills the list adapter or appends to it, and each load-more
 * request fetches the next page with the current radius. Tapping a result either returns it to the
 * caller or checks it against the user's date range before opening SelectServiceAddressActivity.
 * Two drop-down popups share one layout; each resets paging and re-runs the search, and the fields
 * space, currentPage and query hold the shared search state.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.LocationSource;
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
import com.wellaza.yuesha.view.activity.orderactivity.adapter.CourseTypeListAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.MapAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.SlectSityBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 约见地址
 */
public class RendezvousActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {


    private LocationSource.OnLocationChangedListener mListener;
    private LinearLayout mIntelligentSorting;
    private LinearLayout mLayoutType;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mAddressRecyclerview;
    private MapAdapter searchResultAdapter;
    private NavigationNoMargin mNavigation;
    private TextView mInfoSearch;
    /**
     * Holds only the latest page from the callback; the adapter keeps the accumulated list.
     */
    private List<PoiItem> poiItems;
    private PoiSearch poiSearch;
    /**
     * The query most recently sent; onPoiSearched drops any result whose query differs, so only
     * the newest search updates the list.
     */
    private PoiSearch.Query query;
    private CourseTypeListAdapter courseTypeListAdapter;
    /**
     * Whichever popup was opened last; both popups assign it, and their item and dismiss handlers
     * close it through this field.
     */
    private PopupWindow pw;
    private TextView mNearbyText;
    /**
     * Radius in metres reused by load-more requests; either popup overwrites it with the chosen
     * item's u_id.
     */
    private int space;
    /**
     * Page number starting at 1; a filter change resets it to 1 and each load-more increments it
     * before the request.
     */
    private int currentPage = 1;
    /**
     * Radius options; rebuilt on every tap of the near_by control.
     */
    private List<SlectSityBean> selectSite = new ArrayList<>();
    private List<SlectSityBean> selectSiteSort = new ArrayList<>();
    private TextView mSortingText;
    private TextView mNowCity;
    private LinearLayout mNearBy;
    private ImageView mImg;
    private String search;
    private RelativeLayout mEmptyView;
    /**
     * Passed through unchanged to SearchSitePlaceActivity when present.
     */
    private ServiceAddressEntity.DataBean addBean;
    /**
     * Supplies the user's coordinates, appointment_scope and date_location for the range check on
     * item click.
     */
    private UserOrderInfoEntity.DataBean userData;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_rendezvous;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; the search and its callbacks run in this activity.
        return null;
    }

    @Override
    protected void initView() {
        // Matches the radius of the first doSearchQuery call below, so load-more pages use the
        // same 1000 m bound until a popup changes it.
        space = 1000;//默认选择1000
        //从搜索目的进入的标示
        search = getIntent().getStringExtra("search");
        //是否从搜索地址界面进入的
        addBean = (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("changeBean");

        // These run before doSearchQuery builds any PoiSearch, because the AMap SDK needs its
        // privacy flags set before its services are used.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");
        // A value of 1001 puts the screen in return mode; the default is 0.
        int restartSelect = getIntent().getIntExtra("restartSelect", 0);
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNowCity = (TextView) findViewById(R.id.now_city);
        mImg = (ImageView) findViewById(R.id.img);
        mInfoSearch = (TextView) findViewById(R.id.info_search);
        mNearBy = (LinearLayout) findViewById(R.id.near_by);
        mIntelligentSorting = (LinearLayout) findViewById(R.id.intelligent_sorting);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        mAddressRecyclerview = (RecyclerView) findViewById(R.id.address_recyclerview);
        mLayoutType = (LinearLayout) findViewById(R.id.layout_type);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);
        mNearbyText = (TextView) findViewById(R.id.nearby_text);
        mSortingText = (TextView) findViewById(R.id.sorting_text);
        mNearBy.setOnClickListener(this);
        mIntelligentSorting.setOnClickListener(this);
        mInfoSearch.setOnClickListener(this);
        // Reads the same stored city key that doSearchQuery passes as the query city.
        mNowCity.setText(SPManager.get().getStringValue("ys_city"));


        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new MapAdapter();
        mAddressRecyclerview.setAdapter(searchResultAdapter);

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Overwritten on every click that reaches the radius check; it is not reset between
            // clicks.
            private double distance = 0;

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PoiItem poiItem = searchResultAdapter.getItem(position);
                // Return mode: the tapped PoiItem goes back on the launching intent under the key
                // "restartSelect" with result code 9, and the activity closes.
                if (restartSelect == 1001) {
                    Intent intent = getIntent();
                    //把返回数据存入Intent
                    intent.putExtra("restartSelect", poiItem);
                    //设置返回数据
                    setResult(9, intent);
                    //关闭Activity
                    finish();
                } else {
                    //先判断是否设置了约会范围
                    if (userData.getDate_location() == null || userData.getDate_location().equals("")) {
                        // An empty or null date_location means the range is a radius around the
                        // user; items without coordinates are skipped, because no distance can be
                        // computed for them.
                        if (poiItem.getLatLonPoint() == null) {
                            return;
                        }
                        // The user's longitude and latitude are stored as strings and parsed here,
                        // so a non-numeric value throws NumberFormatException; arguments go
                        // longitude first, then latitude.
                        distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude()), poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());
                        //约会范围（单位：km）20/40/60/80/100/city
                        if (userData.getAppointment_scope().contains("20")) {
                            // The scope is matched with contains in the order 20, 40, 60, 80, 100,
                            // and the limit is the km figure times 1000. For example, scope "40"
                            // gives 40000: a distance of 35000 passes and 45000 shows the toast. A
                            // scope matching none of the five leaves the click with no effect.
                            if (distance <= 20 * 1000) {
                                Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem", poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }
                        } else if (userData.getAppointment_scope().contains("40")) {
                            if (distance <= 40 * 1000) {
                                Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem", poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }
                        } else if (userData.getAppointment_scope().contains("60")) {
                            if (distance <= 60 * 1000) {
                                Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem", poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }
                        } else if (userData.getAppointment_scope().contains("80")) {
                            if (distance <= 80 * 1000) {
                                Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem", poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }
                        } else if (userData.getAppointment_scope().contains("100")) {
                            if (distance <= 100 * 1000) {
                                Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                                intent.putExtra("poiItem", poiItem);
                                intent.putExtra("userData", userData);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                            }
                        }
                    } else {
                        // A city-named range passes when the POI's city name contains
                        // date_location as a substring.
                        if (poiItem.getCityName().contains(userData.getDate_location())) {
                            Intent intent = new Intent(RendezvousActivity.this, SelectServiceAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }


                    }


                }
            }
        });
        //加载更多
        searchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pre-increment moves the page forward before the request, and space keeps the
                // radius last chosen.
                doSearchQuery(space, ++currentPage);
            }
        }, mAddressRecyclerview);

        // First page with the default radius; the results arrive later in onPoiSearched.
        doSearchQuery(1000, currentPage);


    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(int radius, int pageNum) {
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        // 第三个参数表示POI搜索区域，可以是城市名同时也可以是城市区号，空字符串表示全国
        query = new PoiSearch.Query("", "050000|070000|080000|090000|100000|120000|170000|190000", SPManager.get().getStringValue("ys_city"));
        // Each call builds a fresh query: an empty keyword, a fixed set of type codes, the stored
        // city, 10 items per page and the given page number. setCityLimit(false) lets results
        // outside that city through. Replacing the query field is what makes onPoiSearched discard
        // any older search still in flight.
        query.setCityLimit(false);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.requireSubPois(true);//是否返回子内容
        query.setPageNum(pageNum);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        //     设置搜索区域为以当前位置为圆心，其周围radius米范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(SPManager.get().getStringValue("latitude")), Double.valueOf(SPManager.get().getStringValue("longitude"))), radius));
        // Returns at once; the outcome is delivered to onPoiSearched.
        poiSearch.searchPOIAsyn();// 异步poi查询
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * 地图poi查询回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any non-success code is ignored, so the list keeps whatever it showed before.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                // Compares against the field set by the latest doSearchQuery, so a late reply to
                // an earlier radius or page is dropped.
                if (result.getQuery().equals(query)) {  // 是否是同一条
                    poiItems = result.getPois();  // 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        mAddressRecyclerview.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        // Later pages append and page 1 replaces. For example, page 1 with 10
                        // items shows 10, then page 2 with 10 shows 20. loadMoreComplete re-arms
                        // the load-more trigger in both cases.
                        if (currentPage > 1) {
                            searchResultAdapter.addData(poiItems);
                            searchResultAdapter.loadMoreComplete();
                        } else {
                            searchResultAdapter.replaceData(poiItems);
                            searchResultAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page switches to the empty view; an empty later page
                        // calls loadMoreEnd, which stops further load-more requests.
                        if (currentPage == 1) {
                            mAddressRecyclerview.setVisibility(View.GONE);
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
     * Required by OnPoiSearchListener; this screen issues no single-item lookups.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_search:
                Intent intent1 = new Intent(RendezvousActivity.this, SearchSitePlaceActivity.class);
                // The search screen receives the same context this screen got: the edited address
                // when present, and the search marker.
                if (addBean != null) {
                    intent1.putExtra("changeBean", addBean);
                }

                // The marker is forwarded only when it equals "search" exactly.
                if (search != null && search.equals("search")) {
                    intent1.putExtra("search", search);
                }
                // userData is always forwarded, even when it is null.
                intent1.putExtra("userData",userData);
                startActivity(intent1);
                break;
            case R.id.near_by:
                // u_id is the radius in metres; "附近" and "1KM" both map to 1000, and the list
                // order fixes the indexes used in showSelectPoWindow.
                selectSite.clear();
                selectSite.add(new SlectSityBean(1000, "附近"));
                selectSite.add(new SlectSityBean(1000, "1KM"));
                selectSite.add(new SlectSityBean(2000, "2KM"));
                selectSite.add(new SlectSityBean(5000, "5KM"));
                selectSite.add(new SlectSityBean(10000, "10KM"));
                showSelectPoWindow();
                break;
            case R.id.intelligent_sorting:
                // Both sort entries carry u_id 0, so choosing either one sets space to 0 and
                // searches with a radius of 0.
                selectSiteSort.clear();
                selectSiteSort.add(new SlectSityBean(0, "智能排序"));
                selectSiteSort.add(new SlectSityBean(0, "距离最近"));
                showSelectSortPoWindow();
                break;
        }
    }

    /**
     * 选择类型半径
     */
    private void showSelectPoWindow() {
        // Shows a focusable, full-width popup anchored below mLayoutType. The transparent
        // background together with setOutsideTouchable lets a tap outside the popup close it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.popuwindow_address, null, true);
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //外部是否可触摸
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(mLayoutType, 0, 0);
        pw.update();
        RecyclerView screeningRecycle = (RecyclerView) layout.findViewById(R.id.select_recycler);
        screeningRecycle.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this));
        //筛选数据RecyclerView的设置适配器
        courseTypeListAdapter = new CourseTypeListAdapter(RendezvousActivity.this, selectSite);
        screeningRecycle.setAdapter(courseTypeListAdapter);
        // Highlights the entry matching the current label; the indexes follow the order in which
        // onClick added the options.
        if (mNearbyText.getText().toString().equals("附近")) {
            courseTypeListAdapter.setPosition(0);
        } else if (mNearbyText.getText().toString().equals("1KM")) {
            courseTypeListAdapter.setPosition(1);
        } else if (mNearbyText.getText().toString().equals("2KM")) {
            courseTypeListAdapter.setPosition(2);
        } else if (mNearbyText.getText().toString().equals("5KM")) {
            courseTypeListAdapter.setPosition(3);
        } else if (mNearbyText.getText().toString().equals("10KM")) {
            courseTypeListAdapter.setPosition(4);
        }
        courseTypeListAdapter.setOnItemClickListener(new CourseTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, SlectSityBean slectSityBean) {
                // Stores the new radius for later load-more pages and restarts at page 1. The
                // adapter is cleared at once, so the old results vanish while the new search runs.
                space = slectSityBean.getU_id();
                currentPage = 1;
                searchResultAdapter.getData().clear();
                searchResultAdapter.notifyDataSetChanged();
                courseTypeListAdapter.setPosition(position);
                courseTypeListAdapter.notifyDataSetChanged();
                // Radius comes straight from the chosen item, which equals the value just stored
                // in space.
                doSearchQuery(slectSityBean.getU_id(), currentPage);
                // The label updated here is what the next opening of this popup reads to set the
                // highlight.
                mNearbyText.setText(slectSityBean.getName());
                pw.dismiss();
            }
        });
        // dis_view is an extra area in the popup layout that closes the popup without changing the
        // filter.
        layout.findViewById(R.id.dis_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

    }

    /**
     * Works the same as showSelectPoWindow, but over the sort options and mSortingText; the chosen
     * u_id also overwrites space and drives the new search.
     */
    private void showSelectSortPoWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.popuwindow_address, null, true);
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //外部是否可触摸
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(mLayoutType, 0, 0);
        pw.update();
        RecyclerView screeningRecycle = (RecyclerView) layout.findViewById(R.id.select_recycler);
        screeningRecycle.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this));
        //筛选数据RecyclerView的设置适配器
        courseTypeListAdapter = new CourseTypeListAdapter(RendezvousActivity.this, selectSiteSort);
        screeningRecycle.setAdapter(courseTypeListAdapter);
        // The highlight follows the current sort label; any other text leaves the adapter's
        // default position.
        if (mSortingText.getText().toString().equals("智能排序")) {
            courseTypeListAdapter.setPosition(0);
        } else if (mSortingText.getText().toString().equals("距离最近")) {
            courseTypeListAdapter.setPosition(1);
        }
        courseTypeListAdapter.setOnItemClickListener(new CourseTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, SlectSityBean slectSityBean) {
                // Resets paging and clears the list just as the radius popup does, so results
                // shown afterward come only from this new search.
                space = slectSityBean.getU_id();
                currentPage = 1;
                searchResultAdapter.getData().clear();
                searchResultAdapter.notifyDataSetChanged();
                courseTypeListAdapter.setPosition(position);
                courseTypeListAdapter.notifyDataSetChanged();
                doSearchQuery(slectSityBean.getU_id(), currentPage);
                mSortingText.setText(slectSityBean.getName());
                pw.dismiss();
            }
        });
        // Closes the popup without changing the sort label or the search.
        layout.findViewById(R.id.dis_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

    }
}

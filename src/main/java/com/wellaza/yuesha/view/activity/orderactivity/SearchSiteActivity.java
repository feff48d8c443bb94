/*
 * Lets the user search AMap points of interest by typing a place name, pages the results into a
 * list, and checks a tapped result against the order's allowed area before opening
 * AddAddressActivity. Each text change resets to page 1 and calls doSearchQuery, which stores the
 * new query in a field; onPoiSearched accepts only a result whose query equals that field, then
 * replaces or appends list data depending on currentPage. Past search names are kept as a
 * serialized list in preferences; searchHistoryAddress reloads it, removes duplicate names into
 * listTemp, and rebuilds the flow-layout tags, whose positions index listTemp.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.SearchSiteAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.HistorySearchBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.widget.MyFlowLayout;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.fragmentmanage.SupportHelper;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchSiteActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private NavigationNoMargin mNavigation;
    private TextView mNowCity;
    private ImageView mImg;
    private EditText metSearch;
    private RecyclerView mSiteRecyclerview;
    private RelativeLayout mEmptyView;
    /**
     * Pois of the page most recently delivered to onPoiSearched.
     */
    private ArrayList<PoiItem> poiItems;
    /**
     * Most recent query built by doSearchQuery; onPoiSearched compares results against it so
     * answers to replaced queries are ignored.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private SearchSiteAdapter searchSiteAdapter;
    private UserOrderInfoEntity.DataBean userData;
    /**
     * History as deserialized from preferences and then reversed by searchHistoryAddress, so the
     * most recently appended name comes first.
     */
    private List<HistorySearchBean> searchHistoryList = new ArrayList<>();
    /**
     * Distinct history names in display order; the flow-layout tag at index j shows
     * listTemp.get(j), which the tag click handler relies on.
     */
    private ArrayList<HistorySearchBean> listTemp = new ArrayList<>();
    private MyFlowLayout mFlowLayout;
    private LinearLayout mHistoryAddressLayout;
    private ImageView mDeleteHis;
    private ImageView mCleanEdit;
    /**
     * 1-based result page; set to 1 for each new term, pre-incremented by load-more, and read in
     * onPoiSearched to choose between replacing and appending.
     */
    private int currentPage = 1;
    private TextView mClearSearch;
    private RelativeLayout mSearchHistoryLayout;
    /**
     * Held in a field so the dialog's own buttons can dismiss it.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_site;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        //更新隐私协议状态
        ServiceSettings.updatePrivacyShow(this, true, true);
        // Both privacy calls run at the start of initView, so they happen before any PoiSearch is
        // constructed in doSearchQuery.
        ServiceSettings.updatePrivacyAgree(this, true);
        // Order data from the caller; the result click handler reads its date location,
        // coordinates and appointment scope without a null check, so callers are expected to pass
        // it.
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNowCity = (TextView) findViewById(R.id.now_city);
        mImg = (ImageView) findViewById(R.id.img);
        metSearch = (EditText) findViewById(R.id.info_search);
        mSiteRecyclerview = (RecyclerView) findViewById(R.id.site_recyclerview);
        mSiteRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchSiteAdapter = new SearchSiteAdapter();
        mSiteRecyclerview.setAdapter(searchSiteAdapter);
        mEmptyView = findViewById(R.id.empty_view);
        mDeleteHis = findViewById(R.id.delete_his);
        mFlowLayout = findViewById(R.id.flow_layout);
        mHistoryAddressLayout = findViewById(R.id.history_address_layout);
        mCleanEdit = findViewById(R.id.clean_edit);
        mClearSearch = findViewById(R.id.clear_search);
        mSearchHistoryLayout = findViewById(R.id.search_history_layout);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSiteActivity.this.finish();
            }
        });
        // Shows the stored "ys_city" value, the same value doSearchQuery passes as the query city.
        mNowCity.setText(SPManager.get().getStringValue("ys_city"));
        metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. The search itself is already
                // started by the TextWatcher, so this branch only records the term in history and
                // hides the keyboard; blank input is consumed without recording anything.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchImputType = metSearch.getText().toString().trim();
                    if (searchImputType == null || searchImputType.isEmpty()) {
                        return true;
                    }

                    // When the list was last set by searchHistoryAddress, this reversal restores
                    // the stored order so the new name is appended at the end.
                    Collections.reverse(searchHistoryList);
                    searchHistoryList.add(new HistorySearchBean(searchImputType));
                    try {
                        // Serializes the whole list into one string; on IOException the trace is
                        // printed and the history is not saved.
                        SPUtils.saveHistoryAddress(Utils.SceneList2String(searchHistoryList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //隐藏键盘
                    SupportHelper.hideSoftInput(metSearch);
                    return true;
                }
                return false;
            }
        });
        searchSiteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Overwritten on every click with the straight-line distance from the order's
            // coordinates to the tapped poi.
            private double distance = 0;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = searchSiteAdapter.getItem(position);
                //查看此地址是否在约会范围内
                if (userData.getDate_location() == null || userData.getDate_location().equals("")) {
                    // With no date location, the check uses distance from the order's coordinates,
                    // so a poi without a LatLonPoint is ignored.
                    if (poiItem.getLatLonPoint() == null){
                        return;
                    }
                    // Arguments go longitude first, then latitude, for both points; the
                    // coordinates in userData are strings parsed here.
                    distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude())
                            , poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());

                    // The first scope substring found decides the limit, checked in the order 20,
                    // 40, 60, 80, 100, and the limit is that number times 1000 in the units
                    // Distance returns. Example: scope "40" with distance 35000 opens
                    // AddAddressActivity, while 45000 shows the out-of-range toast. A scope that
                    // contains none of these opens nothing and shows nothing.
                    if (userData.getAppointment_scope().contains("20")) {
                        if (distance <= 20000) {
                            // Each accepted branch sends the same three extras: the poi, the order
                            // data and the type "orderSelct".
                            Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }
                    } else if (userData.getAppointment_scope().contains("40")) {
                        if (distance <= 40000) {
                            Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }
                    } else if (userData.getAppointment_scope().contains("60")) {
                        if (distance <= 60000) {
                            Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }
                    } else if (userData.getAppointment_scope().contains("80")) {
                        if (distance <= 80000) {
                            Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }
                    } else if (userData.getAppointment_scope().contains("100")) {
                        if (distance <= 100000) {
                            Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", poiItem);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }
                    }
                }else{
                    // With a date location set, the poi is accepted when its city name contains
                    // that location text; distance is not checked.
                    if (poiItem.getCityName().contains(userData.getDate_location())){
                        Intent intent = new Intent(SearchSiteActivity.this, AddAddressActivity.class);
                        intent.putExtra("poiItem", poiItem);
                        intent.putExtra("userData", userData);
                        intent.putExtra("type", "orderSelct");
                        startActivity(intent);
                    }else{
                        ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                    }
                }
            }
        });
        // Asks for confirmation before the history is cleared.
        mDeleteHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteHistory();
            }
        });

        //标签的点击事件
        mFlowLayout.setOnChangeImageListener(new MyFlowLayout.OnChangeImageListener() {
            @Override
            public void onItemClick(int position) {
                // The tag position indexes listTemp, matching the tag assigned in
                // searchHistoryAddress.
                metSearch.setText(listTemp.get(position).getSearchName());
                currentPage = 1;
                doSearchQuery(listTemp.get(position).getSearchName(), currentPage);
                //记录历史搜索地址
                Collections.reverse(searchHistoryList);
                searchHistoryList.add(new HistorySearchBean(listTemp.get(position).getSearchName()));
                try {
                    SPUtils.saveHistoryAddress(Utils.SceneList2String(searchHistoryList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onImageVis(boolean b) {

            }

            @Override
            public void onChange(boolean b) {

            }
        });

        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text shows the clear icon; blank text hides the result list and empty
                // view and shows the reloaded history tags.
                if (metSearch.getText().toString().trim().length() > 0) {
                    mCleanEdit.setVisibility(View.VISIBLE);
                } else {
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mHistoryAddressLayout.setVisibility(View.VISIBLE);
                    mCleanEdit.setVisibility(View.GONE);
                    searchHistoryAddress();
                }
                // Every change to non-blank text restarts at page 1, so the callback replaces the
                // list instead of appending to it.
                String newText = metSearch.getText().toString().trim();
                if (newText != null && !newText.isEmpty()) {
                    currentPage = 1;
                    doSearchQuery(newText, currentPage);
                } else {
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mHistoryAddressLayout.setVisibility(View.VISIBLE);
                    mCleanEdit.setVisibility(View.GONE);
                    searchHistoryAddress();
                }
            }
        });
        mCleanEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which switches the screen back to the
                // history view.
                metSearch.setText("");
            }
        });
        mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the screen without searching.
                SearchSiteActivity.this.finish();
            }
        });

        searchSiteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment, so the request asks for the next page and currentPage already
                // exceeds 1 when the callback runs, which makes it append and call
                // loadMoreComplete.
                doSearchQuery(metSearch.getText().toString().trim(), ++currentPage);
            }
        }, mSiteRecyclerview);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history tags whenever the screen returns to the foreground, so names saved
        // while it was in the background appear.
        searchHistoryAddress();

    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String newText, int currentPage) {
        // The query restricts results to the pipe-separated category codes and sets the stored
        // city as the search city.
        query = new PoiSearch.Query(newText, "050000|070000|080000|090000|100000|120000|170000|190000", SPManager.get().getStringValue("ys_city"));//类型050000&070000&080000&090000&100000&120000&170000&190000
        // False means results outside the given city are still returned.
        query.setCityLimit(false);// 设置查询结果是否被城市限制
        // Forty pois per page; the page number comes from the caller's currentPage, which starts
        // at 1.
        query.setPageSize(40);
        query.setPageNum(currentPage);
        try {
            // A new PoiSearch is built for every query, so each search carries its own query
            // object.
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Results come back to this activity's onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        // LatLonPoint takes latitude first, parsed from the stored "latitude" and "longitude"
        // strings; the bound's radius is 0.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(SPManager.get().getStringValue("latitude")), Double.valueOf(SPManager.get().getStringValue("longitude"))), 0);
        poiSearch.setBound(searchBound);
        // Runs asynchronously; the list is only updated from onPoiSearched.
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    private void searchHistoryAddress() {
        // Both lists are emptied first so repeated calls do not pile up old entries.
        searchHistoryList.clear();
        listTemp.clear();
        String historyAddress = LoginUtil.getHistoryAddress();
        try {
            if (mFlowLayout != null) {
                // Old tags are removed before new ones are added, so each call rebuilds the tags
                // from scratch.
                mFlowLayout.removeAllViews();
            }
            // Deserializes the string written by saveHistoryAddress; an IOException or
            // ClassNotFoundException skips the rest, leaving the tags already cleared.
            searchHistoryList = (ArrayList<HistorySearchBean>) Utils.String2SceneList(historyAddress);
            // The history section is shown only when at least one stored entry exists.
            if (searchHistoryList == null || searchHistoryList.size() == 0) {
                mSearchHistoryLayout.setVisibility(View.GONE);
            } else {
                mSearchHistoryLayout.setVisibility(View.VISIBLE);
            }
            // Stored names are appended oldest first, so reversing puts the newest first.
            Collections.reverse(searchHistoryList);
            // LinkedHashSet keeps the first occurrence of each name in iteration order, so a
            // repeated name stays at its newest position. Example: stored [a, b, c, b] reverses to
            // [b, c, b, a] and yields tags b, c, a.
            LinkedHashSet<String> historySearchBeans = new LinkedHashSet<>();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                historySearchBeans.add(searchHistoryList.get(i).getSearchName());
            }
            for (String his : historySearchBeans) {
                listTemp.add(new HistorySearchBean(his));
            }
            for (int j = 0; j < listTemp.size(); j++) {
                AppCompatTextView view = (AppCompatTextView) LayoutInflater
                        .from(this)
                        .inflate(R.layout.flow_text_layout, null);
                view.setText(listTemp.get(j).getSearchName());
                // The tag is the index into listTemp.
                view.setTag(j);
                mFlowLayout.addView(view);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showDeleteHistory() {
        View customView = View.inflate(this, R.layout.dialog_delete_history, null);
        customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Removes the "historyAdd" preference and stores an empty history through SPUtils,
                // then reloads so the tags are rebuilt from whatever history remains stored.
                SPManager.delete("historyAdd");
                mSearchHistoryLayout.setVisibility(View.GONE);
                // 清空记录
                SPUtils.saveHistoryAddress("");
                searchHistoryAddress();
            }
        });
        // Neither touching outside nor the back key closes the dialog, so only its two buttons
        // dismiss it; it is centered at 76% of the width.
        customDialog = new CustomDialog.Builder(this)
                .setView(customView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER).build();
        customDialog.show();
    }

    /**
     * POI信息搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The int error code is not read; a null result or a result without a query is ignored.
        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            // Drops results whose query differs from the latest one, such as those for text the
            // user has since changed.
            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                if (poiItems != null && poiItems.size() > 0) {
                    mSiteRecyclerview.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mHistoryAddressLayout.setVisibility(View.GONE);
                    // Pages after the first are appended and end the load-more spinner; page 1
                    // replaces the list. In both cases the adapter also gets the current search
                    // text.
                    if (currentPage > 1) {
                        searchSiteAdapter.setSearchCity(metSearch.getText().toString().trim());
                        searchSiteAdapter.addData(poiItems);
                        searchSiteAdapter.loadMoreComplete();
                    }else{
                        searchSiteAdapter.setSearchCity(metSearch.getText().toString().trim());
                        searchSiteAdapter.replaceData(poiItems);
                    }
                } else if (currentPage == 1) {
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mHistoryAddressLayout.setVisibility(View.GONE);
                } else {
                    searchSiteAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * POI信息查询回调
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}

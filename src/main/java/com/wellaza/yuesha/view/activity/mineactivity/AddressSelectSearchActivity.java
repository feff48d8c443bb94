/*
 * Lets the user search for places with the AMap POI search around a stored city and coordinates,
 * shows paged results, and keeps the typed searches as tappable history chips. Every non-empty
 * change to the input starts a page-1 query through doSearchQuery. The answer comes back in
 * onPoiSearched, which ignores results for any query but the latest, then either replaces or
 * appends the adapter data depending on currentPage. History is a string-encoded list saved
 * through SPUtils and read back through LoginUtil; searchHistoryAddress rebuilds the chips from
 * it, and listTemp maps each chip's position to its term. Tapping a result hands the chosen
 * PoiItem to an address-editing screen.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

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
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.orderactivity.AddAddressActivity;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.SearchSiteAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.HistorySearchBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.widget.MyFlowLayout;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.fragmentmanage.SupportHelper;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements the POI search listener itself, so each PoiSearch built in doSearchQuery reports back
 * to this activity.
 */
public class AddressSelectSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * The most recently issued query; onPoiSearched compares each result's query against it so
     * answers to older keystrokes are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private NavigationNoMargin mNavigation;
    private TextView mNowCity;
    private EditText metSearch;
    private SearchSiteAdapter searchSiteAdapter;
    private RecyclerView mSiteRecyclerview;
    private ArrayList<PoiItem> poiItems;
    private RelativeLayout mEmptyView;
    private ImageView mImg;
    private ImageView mDeleteHis;
    /**
     * Address passed in as the "changeBean" extra; when present, result taps forward it as
     * "undtype" together with a sticky event instead of passing the PoiItem as an extra.
     */
    private ServiceAddressEntity.DataBean addBean;
    /**
     * After searchHistoryAddress this holds the stored history newest-first, with duplicates kept;
     * the save handlers reverse it back before appending a new term.
     */
    private List<HistorySearchBean> searchHistoryList = new ArrayList<>();
    /**
     * Deduplicated history terms in display order; chip index i in mFlowLayout refers to
     * listTemp.get(i).
     */
    private ArrayList<HistorySearchBean> listTemp = new ArrayList<>();
    private MyFlowLayout mFlowLayout;
    private LinearLayout mHistoryAddressLayout;
    private ImageView mCleanEdit;
    private TextView mClearSearch;
    private RelativeLayout mSearchHistoryLayout;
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
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * One-based page of the last request; onPoiSearched uses 1 versus greater than 1 to choose
     * between replacing and appending results.
     */
    private int currentPage = 1;
    @Override
    protected void initView() {
        // Only the exact value "search" together with addBean routes a tap to
        // ChangeAddressActivity with the bean; addBean alone routes to AddAddressActivity.
        final String search  = getIntent().getStringExtra("search");
        addBean = (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("changeBean");
        // The AMap search SDK expects the privacy display and consent flags to be set before a
        // PoiSearch is constructed in doSearchQuery.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        mNavigation = findViewById(R.id.navigation);
        mNowCity = findViewById(R.id.now_city);
        mImg = findViewById(R.id.img);
        metSearch = findViewById(R.id.info_search);
        mSiteRecyclerview = findViewById(R.id.site_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSiteRecyclerview.setLayoutManager(layoutManager);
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
                finish();
            }
        });
        // Shows the same "ys_city" value that doSearchQuery uses as the query city.
        mNowCity.setText(SPManager.get().getStringValue("ys_city"));

        metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search itself is already started by the TextWatcher; this key only records
                // the term in history and hides the keyboard, and empty input is consumed without
                // saving.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    String s = metSearch.getText().toString().trim();
                    if (s == null || s.isEmpty()) {
                        return true;
                    }
                    // Undoes the newest-first reversal so the new term lands at the end of the
                    // stored order: loaded [c, b, a] becomes [a, b, c], then [a, b, c, d] is
                    // saved.
                    Collections.reverse(searchHistoryList);
                    searchHistoryList.add(new HistorySearchBean(s));
                    try {
                        SPUtils.saveHistoryAddress(Utils.SceneList2String(searchHistoryList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SupportHelper.hideSoftInput(metSearch);
                    return true;
                }
                return false;
            }
        });


        searchSiteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (addBean != null && search != null && search.equals("search")){
                    // Event code 40 carries the tapped PoiItem as a sticky event, so the started
                    // activity can still receive it after it registers.
                    EventBusUtil.sendStickyEvent(new MessageEvent(40,searchSiteAdapter.getItem(position)));
                    Intent intent = new Intent(AddressSelectSearchActivity.this, ChangeAddressActivity.class);
                    intent.putExtra("undtype", addBean);
                    startActivity(intent);
                }else if (addBean != null) {
                    EventBusUtil.sendStickyEvent(new MessageEvent(40,searchSiteAdapter.getItem(position)));
                    Intent intent = new Intent(AddressSelectSearchActivity.this, AddAddressActivity.class);
                    intent.putExtra("undtype", addBean);
                    startActivity(intent);
                }else {
                    // Without addBean the PoiItem itself travels as the "poiItem" extra.
                    PoiItem item = searchSiteAdapter.getItem(position);
                    Intent intent = new Intent(AddressSelectSearchActivity.this, ChangeAddressActivity.class);
                    intent.putExtra("poiItem",item);
                    startActivity(intent);
                }
            }
        });

        mDeleteHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteHistory();

            }
        });

        mFlowLayout.setOnChangeImageListener(new MyFlowLayout.OnChangeImageListener() {

            @Override
            public void onChange(boolean isEmpty) {

            }

            @Override
            public void onItemClick(int mPosition) {
                // Setting the text also fires the TextWatcher, which starts its own page-1 search
                // before the call below.
                metSearch.setText(listTemp.get(mPosition).getSearchName());

                currentPage = 1;
                // Resets paging so onPoiSearched replaces the list rather than appending to
                // results of the previous term.
                doSearchQuery(listTemp.get(mPosition).getSearchName(),currentPage);

                // Same reverse-then-append step as the keyboard search action, so the tapped term
                // becomes the newest stored entry.
                Collections.reverse(searchHistoryList);
                searchHistoryList.add(new HistorySearchBean(listTemp.get(mPosition).getSearchName()));
                try {
                    SPUtils.saveHistoryAddress(Utils.SceneList2String(searchHistoryList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onImageVis(boolean isVisible) {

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
            public void afterTextChanged(Editable editable) {
                // Both branches below test the same trimmed text; empty input hides results and
                // the empty view, shows history and reloads it from storage.
                if (metSearch.getText().toString().trim().length() > 0) {
                    mCleanEdit.setVisibility(View.VISIBLE);
                } else {
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mHistoryAddressLayout.setVisibility(View.VISIBLE);
                    mCleanEdit.setVisibility(View.GONE);
                    searchHistoryAddress();
                }
                String s = metSearch.getText().toString().trim();
                if (s != null && !s.isEmpty()) {
                    currentPage = 1;
                    // A new term always restarts at page 1, so the first response replaces the
                    // adapter contents.
                    doSearchQuery(s,currentPage);
                }else {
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
                metSearch.setText("");
            }
        });

        mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        searchSiteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment advances currentPage before the request, so onPoiSearched sees a
                // value above 1 and appends; after page 1 the next load asks for page 2.
                doSearchQuery(metSearch.getText().toString().trim(),++currentPage);

            }
        }, mSiteRecyclerview);

    }

    @Override
    protected void onResume() {
        super.onResume();
        searchHistoryAddress();
    }

    protected void doSearchQuery(String key,int one) {
        // The pipe-separated type codes restrict the search to those categories, and the stored
        // city is the search city.
        query = new PoiSearch.Query(key, "050000|070000|080000|090000|100000|120000|170000|190000", SPManager.get().getStringValue("ys_city"));
        // With the city limit off, results outside the stored city can still be returned.
        query.setCityLimit(false);
        // Forty items per page, so page 3 covers results 81 to 120.
        query.setPageSize(40);
        query.setPageNum(one);
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The listener is attached to the new instance each time, since every query builds a fresh
        // PoiSearch.
        poiSearch.setOnPoiSearchListener(this);
        // Centers the search bound on the stored latitude and longitude with a radius argument of
        // 0; a stored value that is not numeric makes Double.valueOf throw before any request is
        // sent.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(SPManager.get().getStringValue("latitude")),Double.valueOf(SPManager.get().getStringValue("longitude"))),0));
        // Asynchronous; the result arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }


    /**
     * Rebuilds both lists and all chips from storage each time, so it is safe to call repeatedly
     * from onResume, the TextWatcher and the delete dialog.
     */
    private void searchHistoryAddress() {

        searchHistoryList.clear();
        listTemp.clear();
        String historyAddress = LoginUtil.getHistoryAddress();

        try {

            if (mFlowLayout != null) {
                mFlowLayout.removeAllViews();
            }

            // Replaces the list reference with the decoded one, so the cleared list above is
            // discarded; decoding failures end up in the catch blocks below with the chips already
            // removed.
            searchHistoryList = (ArrayList<HistorySearchBean>) Utils.String2SceneList(historyAddress);

            if (searchHistoryList != null && searchHistoryList.size() > 0) {
                mSearchHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                mSearchHistoryLayout.setVisibility(View.GONE);
            }

            // Newest-first order for display, because new terms are appended at the end when
            // saved.
            Collections.reverse(searchHistoryList);

            // LinkedHashSet keeps the first occurrence, so each term appears once at its most
            // recent position: stored [a, b, c, b] reverses to [b, c, b, a] and yields b, c, a.
            LinkedHashSet<String> strings = new LinkedHashSet<>();

            for (int j = 0; j < searchHistoryList.size(); j++) {
                strings.add(searchHistoryList.get(j).getSearchName());
            }

            for (String s : strings) {
                listTemp.add(new HistorySearchBean(s));
            }

            for (int i = 0; i < listTemp.size(); i++) {
                AppCompatTextView mTextView = (AppCompatTextView) LayoutInflater.from(this).inflate(R.layout.flow_text_layout, null);
                mTextView.setText(listTemp.get(i).getSearchName());
                // The tag is the index into listTemp that the flow layout's item click reports
                // back.
                mTextView.setTag(i);
                mFlowLayout.addView(mTextView);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog; it cannot be dismissed by touching outside or by cancel, so only the
     * two buttons close it.
     */
    private void showDeleteHistory() {
        View view = View.inflate(this, R.layout.dialog_delete_history, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Removes the "historyAdd" entry and also saves an empty history, then reloads so
                // the chips and history section reflect the empty state.
                SPManager.delete("historyAdd");
                mSearchHistoryLayout.setVisibility(View.GONE);
                SPUtils.saveHistoryAddress("");
                searchHistoryAddress();
            }
        });

        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .build();
        customDialog.show();
    }


    //poi返回的结果
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results without a query cannot be matched against the current one, so they are ignored.
        if (poiResult == null || poiResult.getQuery() == null) {
            return;
        }
        // Only the response to the latest doSearchQuery call updates the list; earlier in-flight
        // searches are discarded.
        if (poiResult.getQuery().equals(query)) {
            poiItems = poiResult.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                mSiteRecyclerview.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mHistoryAddressLayout.setVisibility(View.GONE);
                // Later pages append to the list and finish the load-more spinner; page 1 replaces
                // whatever a previous term showed.
                if (currentPage>1){
                    searchSiteAdapter.setSearchCity(metSearch.getText().toString().trim());
                    searchSiteAdapter.addData(poiItems);
                    searchSiteAdapter.loadMoreComplete();
                }else {
                    searchSiteAdapter.setSearchCity(metSearch.getText().toString().trim());
                    searchSiteAdapter.replaceData(poiItems);
                }
            } else {

                // An empty first page shows the empty view; an empty later page tells the adapter
                // there is nothing more to load.
                if (currentPage==1) {
                    mSiteRecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mHistoryAddressLayout.setVisibility(View.GONE);
                }else {
                    searchSiteAdapter.loadMoreEnd();
                }

            }

        }

    }

    /**
     * Empty; this screen only issues keyword searches through searchPOIAsyn, which report to
     * onPoiSearched.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}

/*
 * Lets the user pick a city from an alphabetized full list, a hot-city grid, a history grid or a
 * search dialog, and returns it to the caller with result code 2 under the extra "param". The full
 * list is read from a cached serialized copy or, when none is cached, built from an AMap district
 * search, sorted by pinyin and cached. Each selection is appended to the saved history, then
 * returned at once if it equals the caller's "nowCity"; otherwise a non-member must first buy a
 * plan through WeChat or Alipay. The fields cityEntity, vid, payType and orderNumber carry state
 * across these asynchronous steps.
 */
package com.wellaza.yuesha.view.activity.homeactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.PayUtils;
import com.wellaza.yuesha.utils.Pinyin4jUtil;
import com.wellaza.yuesha.utils.PinyinComparator;
import com.wellaza.yuesha.utils.PinyinUtils;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HistoryCityListAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HotCityListAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.SearchCityListAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;
import com.wellaza.yuesha.widget.CustomDialog;
import com.wellaza.yuesha.widget.city.DropView;
import com.wellaza.yuesha.widget.city.LetterListView;
import com.wellaza.yuesha.widget.city.ScrollWithGridView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.fragmentmanage.SupportHelper;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择城市页面
 */

public class SelectCityActivity extends BaseActivity implements AbsListView.OnScrollListener, LetterListView.OnWordsChangeListener {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_city;
    }

    /**
     * No presenter is used; network requests are issued directly from this activity through
     * MineApiFactory.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    private NavigationNoMargin mNavigation;
    private TextView mInfoSearch;


    /**
     * Adapter for the full list, rebuilt whenever totalCityList is loaded; its constructor also
     * refills alphaIndexer.
     */
    protected CityListAdapter cityListAdapter;                                           //定义CityListAdapter类
    /**
     * Full city list with a placeholder row keyed "定位" at index 0; filled from the cache in
     * initView or by initTotalCityList, and read by the search filter, the floating header and the
     * letter index.
     */
    protected ArrayList<CityEntity> totalCityList = new ArrayList<CityEntity>();    //所有城市列表
    /**
     * Eight fixed cities added in initView, shown only in the hot grid of the header row and never
     * part of totalCityList.
     */
    protected ArrayList<CityEntity> hotCityList = new ArrayList<CityEntity>();      //热门城市列表
    /**
     * Matches for the current search text, cleared and refilled on every text change; its items
     * are new entities, not the entries of totalCityList.
     */
    protected ArrayList<CityEntity> searchCityList = new ArrayList<CityEntity>();   //选中城市列表

    private ListView mTotalCityLv;
    private LetterListView mTotalCityLettersLv;
    private DropView mDropView;
    private HotCityListAdapter hotCityAdapter;
    /**
     * In-memory history as last read by searchHistoryCity, newest first; each selection handler
     * reverses it back to stored order, appends the new city and saves the whole list.
     */
    protected ArrayList<CityEntity> historyCityList = new ArrayList<CityEntity>();  //历史城市列表
    private HistoryCityListAdapter historyCityAdapter;
    /**
     * Distinct history city names, newest first, rebuilt by searchHistoryCity; its size decides
     * whether the history grid is shown and its entries fill that grid.
     */
    private ArrayList<CityEntity> listTemp = new ArrayList<>();
    /**
     * True only while the user drags or flings the list; onScroll ignores scroll events otherwise,
     * so jumps made from the letter index do not overwrite the header text.
     */
    private boolean isScroll = false;
    private TextView header_title;
    /**
     * Maps each key to the first list position where it appears; written by CityListAdapter's
     * constructor and read by wordsChange.
     */
    private HashMap<String, Integer> alphaIndexer;
    private EditText metSearch;
    /**
     * The city to be returned. It is also reused as a scratch object while building search results
     * and the district list, so it holds the chosen city only after a selection handler assigns
     * it.
     */
    private CityEntity cityEntity;
    /**
     * City name passed in by the caller; it is shown as the current city in the header row, and
     * choosing the same name returns at once without the membership check.
     */
    private String nowCity;
    /**
     * Search dialog, null until the search entry is first tapped; onPause uses that to decide
     * whether to hide the keyboard.
     */
    private CustomDialog customDialog;
    /**
     * Plan dialog; showVipDialog builds it only while this is null, and closing it through its
     * dismiss area sets it back to null so the next call rebuilds it with fresh data.
     */
    private com.rayhahah.dialoglib.CustomDialog vipDialog;
    /**
     * Id of the selected membership plan, set by showVipDialog and by tapping a plan, and sent
     * when the order is created.
     */
    private int vid = 0 ;
    /**
     * "1" selects WeChat and "2" selects Alipay; set in showPlayType and read when paying or
     * cancelling.
     */
    private String payType = "1";
    private com.rayhahah.dialoglib.CustomDialog playTypeDialog;
    private PayUtils payUtils;
    /**
     * Order number returned by addMemberOrder; payType and cancelVipOrder both send it, so it must
     * be set before either runs.
     */
    private String orderNumber;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Privacy consent is recorded with the AMap service settings before initTotalCityList
        // creates a DistrictSearch, since the AMap search services require it before use.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        nowCity = this.getIntent().getStringExtra("nowCity");

        mNavigation = findViewById(R.id.navigation);
        mInfoSearch = findViewById(R.id.info_search);
        mTotalCityLv = findViewById(R.id.total_city_lv);
        mDropView = findViewById(R.id.drop_view);
        mTotalCityLettersLv = findViewById(R.id.total_city_letters_lv);
        header_title = (TextView) findViewById(R.id.header_title);

        mInfoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchCityDialog();
            }
        });

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hot cities carry the key "热门" and empty code and pinyin.
        hotCityList.add(new CityEntity("北京市", "热门", "", ""));
        hotCityList.add(new CityEntity("上海市", "热门", "", ""));
        hotCityList.add(new CityEntity("广州市", "热门", "", ""));
        hotCityList.add(new CityEntity("深圳市", "热门", "", ""));
        hotCityList.add(new CityEntity("杭州市", "热门", "", ""));
        hotCityList.add(new CityEntity("成都市", "热门", "", ""));
        hotCityList.add(new CityEntity("重庆市", "热门", "", ""));
        hotCityList.add(new CityEntity("武汉市", "热门", "", ""));


        // A cached list is deserialized and used as is; only when nothing is cached does the
        // district search run, which then writes the cache. The cached copy already holds the "定位"
        // row because it is saved after that row is inserted.
        String city = LoginUtil.getAllCity();
        if (!TextUtils.isEmpty(city)) {
            try {
                // Deserialization failures are only printed, leaving totalCityList as the initial
                // empty list and no adapter set.
                totalCityList = (ArrayList<CityEntity>) Utils.String2SceneList(city);
                cityListAdapter = new CityListAdapter(this, totalCityList);    //定义CityListAdapter类
                mTotalCityLv.setAdapter(cityListAdapter);           //设置全部城市的adapter
                mTotalCityLv.setOnScrollListener(this);             //总列表侦听
                mTotalCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i maps straight into totalCityList because the adapter is built
                        // from that same list.
                        cityEntity = totalCityList.get(i);
                        // Undoes the newest-first order from searchHistoryCity so the new city is
                        // appended at the end of the stored, oldest-first list before saving.
                        Collections.reverse(historyCityList);
                        historyCityList.add(cityEntity);
                        try {
                            SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Picking the caller's current city skips the membership check and returns
                        // it directly.
                        if (cityEntity.getName().equals(nowCity)){
                            // The caller's own intent is reused as the result; every successful
                            // path returns result code 2 with the city under "param".
                            Intent intent = getIntent();
                            intent.putExtra("param", cityEntity);
                            setResult(2, intent);
                            finish();
                        }else {
                            // Any other city is returned only after getMemberOpeningPage confirms
                            // membership or a plan is paid for.
                            getMemberOpeningPage();
                        }

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            initTotalCityList();
        }

        // The letter index shows the touched letter through the drop view and reports it to
        // wordsChange.
        mTotalCityLettersLv.setDropView(mDropView);
        mTotalCityLettersLv.setOnWordsChangeListener(this);             //字母导航侦听


    }

    /**
     * 搜索弹窗
     */


    private void showSearchCityDialog() {

        // Builds a new dialog view on every call; the view and its listeners are not reused
        // between openings.
        View view = View.inflate(this, R.layout.search_city_dialog, null);
        metSearch = (EditText) view.findViewById(R.id.et_search);
        View layoutViewBg = view.findViewById(R.id.layout_view_bg);
        TextView view2 = (TextView) view.findViewById(R.id.clear_search);
        TextView NullCity = (TextView) view.findViewById(R.id.null_city);
        ListView mSearchListView = (ListView) view.findViewById(R.id.search_list_view);
        ImageView mClearSearchCity = (ImageView) view.findViewById(R.id.clear_search_city);
        // Focuses the search box and opens the keyboard as soon as the dialog is built.
        metSearch.requestFocus();
        metSearch.setSelection(metSearch.getText().length());
        SupportHelper.showSoftInput(metSearch);

        // Tapping the background area, which is visible while no results or empty label are shown,
        // closes the dialog.
        layoutViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportHelper.hideSoftInput(metSearch);
                customDialog.dismiss();
            }
        });

        // Clearing the text also fires afterTextChanged, which empties the results and restores
        // the background.
        mClearSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                metSearch.setText("");
                mClearSearchCity.setVisibility(View.GONE);
            }
        });



        // Hides the keyboard whenever the search box loses focus, for example when a result is
        // clicked.
        metSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (v != null && v.getWindowToken() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                String s = metSearch.getText().toString().trim();
                if (s.length() == 0) {
                    layoutViewBg.setVisibility(View.VISIBLE);
                    NullCity.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                }

                // Empty input shows only the background area; any other input tests every city and
                // builds a fresh adapter for the matches.
                if (s == null || s.isEmpty()) {
                    searchCityList.clear();
                    layoutViewBg.setVisibility(View.VISIBLE);
                    NullCity.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mClearSearchCity.setVisibility(View.GONE);
                } else {
                    searchCityList.clear();
                    mClearSearchCity.setVisibility(View.VISIBLE);
                    if (totalCityList == null) return;
                    for (int i = 0; i < totalCityList.size(); i++) {
                        String cityName = totalCityList.get(i).getName();
                        String cityKey = totalCityList.get(i).getKey();
                        String pinyin = totalCityList.get(i).getPinyin();
                        String lowerCase = totalCityList.get(i).getKey().toLowerCase();
                        // A city matches when its name or key contains the text, its lower-cased
                        // key contains it, or its pinyin starts with it. Example: "hang" matches a
                        // pinyin of "hangzhoushi", and "h" matches a key of "H" through its
                        // lower-cased form.
                        if (!cityName.contains(s) && !cityKey.contains(s) && !lowerCase.contains(s) && !pinyin.startsWith(s)) {
                            continue;
                        }
                        // Each match is copied into a new entity whose key is recomputed from the
                        // name and upper-cased.
                        cityEntity = new CityEntity();

                        String key = PinyinUtils.getSurnameFirstLetter(totalCityList.get(i).getName());
                        cityEntity.setKey(key.toUpperCase());
                        cityEntity.setName(totalCityList.get(i).getName());
                        cityEntity.setCityCode(totalCityList.get(i).getCityCode());
                        cityEntity.setPinyin(totalCityList.get(i).getPinyin());
                        searchCityList.add(cityEntity);
                    }

                    // With matches only the list is shown; with none the empty-result label
                    // replaces both list and background.
                    if (searchCityList.size() != 0) {
                        layoutViewBg.setVisibility(View.GONE);
                        NullCity.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                        SearchCityListAdapter searchCityListAdapter = new SearchCityListAdapter(SelectCityActivity.this, searchCityList, s);
                        mSearchListView.setAdapter(searchCityListAdapter);
                        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Index i is valid for searchCityList because the adapter clicked
                                // was built from it in the same pass.
                                cityEntity = searchCityList.get(i);
                                Collections.reverse(historyCityList);
                                historyCityList.add(cityEntity);
                                try {
                                    SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (cityEntity.getName().equals(nowCity)){
                                    Intent intent = getIntent();
                                    intent.putExtra("param", cityEntity);
                                    setResult(2, intent);
                                    finish();
                                }else {
                                    // Focus and keyboard are dropped before the membership
                                    // request, which may open the plan dialog over the still-open
                                    // search dialog.
                                    metSearch.clearFocus();
                                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (inputManager != null) {
                                        inputManager.hideSoftInputFromWindow(metSearch.getWindowToken(),
                                                InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    metSearch.clearFocus();
                                    getMemberOpeningPage();
                                }
                            }
                        });
                    } else {

                        layoutViewBg.setVisibility(View.GONE);
                        NullCity.setVisibility(View.VISIBLE);
                        mSearchListView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Top-aligned dialog that closes on back or on a touch outside it.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(true)
                .setCancel(true)
                .setDialogGravity(Gravity.TOP)
                .build();
        customDialog.getDialog().setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面时重新读取保存的历史城市
        searchHistoryCity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // customDialog is non-null once the search dialog has been built, which also means
        // metSearch has been set.
        if (customDialog != null) {
            SupportHelper.hideSoftInput(metSearch);
        }
    }

    /**
     * 获取城市列表
     */
    public void initTotalCityList() {
        // Cleared first so the search results replace any earlier contents.
        totalCityList.clear();

        try {
            // The search is asynchronous; the list, adapter and cache are all set inside the
            // listener, so the list stays empty until it fires.
            final DistrictSearch search = new DistrictSearch(mContext);
            DistrictSearchQuery query = new DistrictSearchQuery();
            // Two levels of subdistricts are requested; the loops below keep only the items two
            // levels below each top-level result.
            query.setSubDistrict(2);
            query.setShowBoundary(true);//是否返回边界值
            search.setQuery(query);//设置查询
            search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    for (int i = 0; i < districtResult.getDistrict().size(); i++) {
                        for (int j = 0; j < districtResult.getDistrict().get(i).getSubDistrict().size(); j++) {
                            for (int k = 0; k < districtResult.getDistrict().get(i).getSubDistrict().get(j).getSubDistrict().size(); k++) {

                                DistrictItem nameObj = districtResult.getDistrict().get(i).getSubDistrict().get(j).getSubDistrict().get(k);

                                // Names containing "城区" get it replaced by "市", except "九龙城区",
                                // which keeps its name.
                                if (nameObj.getName().contains("城区") && !nameObj.getName().equals("九龙城区")) {
                                    nameObj.setName(nameObj.getName().replaceAll("城区", "市"));
                                }

                                cityEntity = new CityEntity();

                                // The key is the first letter from PinyinUtils, upper-cased; the
                                // full pinyin comes from Pinyin4jUtil, with a "zhongqingshi"
                                // result replaced by "chongqingshi".
                                String key = PinyinUtils.getSurnameFirstLetter(nameObj.getName());
                                String pinyin = Pinyin4jUtil.converterToSpell(nameObj.getName());
                                cityEntity.setKey(key.toUpperCase());
                                cityEntity.setName(nameObj.getName());
                                cityEntity.setCityCode(nameObj.getCitycode());
                                cityEntity.setPinyin(pinyin.contains("zhongqingshi")?"chongqingshi":pinyin);
                                totalCityList.add(cityEntity);
                            }
                        }
                    }
                    // Rewrites a few pinyin spellings so sorting and prefix search use the usual
                    // reading, for example "shamenshi" becomes "xiamenshi".
                    for (int j = 0; j < totalCityList.size(); j++) {
                        if (totalCityList.get(j).getPinyin().contains("zhangchunshi")) {
                            totalCityList.get(j).setPinyin("changchunshi");
                        } else if (totalCityList.get(j).getPinyin().contains("zhangzhishi")) {
                            totalCityList.get(j).setPinyin("changzhishi");
                        } else if (totalCityList.get(j).getPinyin().contains("zhangzhishi")) {
                            totalCityList.get(j).setPinyin("changzhishi");
                        } else if (totalCityList.get(j).getPinyin().contains("shamenshi")) {
                            totalCityList.get(j).setPinyin("xiamenshi");
                        }
                    }
                    // Sorting happens before the placeholder is inserted, so the "定位" row stays
                    // first and the rest follow pinyin order.
                    Collections.sort(totalCityList, new PinyinComparator());      //按拼音排序
                    // Placeholder row drawn with the header layout that holds the current city,
                    // history and hot cities.
                    totalCityList.add(0, new CityEntity("", "定位", "", ""));
                    cityListAdapter = new CityListAdapter(SelectCityActivity.this, totalCityList);    //定义CityListAdapter类
                    mTotalCityLv.setAdapter(cityListAdapter);           //设置全部城市的adapter
                    mTotalCityLv.setOnScrollListener(SelectCityActivity.this);             //总列表侦听
                    mTotalCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            cityEntity = totalCityList.get(i);

                            Collections.reverse(historyCityList);
                            historyCityList.add(cityEntity);
                            try {
                                SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (cityEntity.getName().equals(nowCity)){
                                Intent intent = getIntent();
                                intent.putExtra("param", cityEntity);
                                setResult(2, intent);
                                finish();
                            }else {
                                getMemberOpeningPage();
                            }

                        }
                    });

                    try {

                        // The list is cached only when the result carries no error or a success
                        // code.
                        if (districtResult.getAMapException() == null
                                || districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                            SPUtils.saveCity(Utils.SceneList2String(totalCityList));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });//设置查询结果监听
            // Starts the search; results arrive in onDistrictSearched.
            search.searchDistrictAsyn();//开始搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的历史城市列表
     */
    private void searchHistoryCity() {
        String city = LoginUtil.getHistoryCity();
        try {
            // History is stored oldest first; reversing puts the newest first. Example: stored [X,
            // Y, Z, Y] becomes [Y, Z, Y, X], and the insertion-ordered set then keeps Y, Z, X, one
            // entry per name.
            historyCityList = (ArrayList<CityEntity>) Utils.String2SceneList(city);
            Collections.reverse(historyCityList);
            LinkedHashSet<String> set0 = new LinkedHashSet<String>();
            for (int i = 0; i < historyCityList.size(); i++) {
                set0.add(historyCityList.get(i).getName());

            }
            // listTemp is rebuilt with name-only entities, so a history-grid click returns a city
            // without key, code or pinyin.
            listTemp.clear();
            for (String citys : set0) {
                listTemp.add(new CityEntity(citys, "", "", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * listview的滚动处理
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        //　scrollState有三种状态，分别是SCROLL_STATE_IDLE（闲置状态），SCROLL_STATE_TOUCH_SCROLL(手指接触状态)、 SCROLL_STATE_FLING(滑动状态)
        if (i == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || i == OnScrollListener.SCROLL_STATE_FLING) {
            // Dragging and flinging count as user scrolling; the idle state clears the flag.
            isScroll = true;
        } else {
            isScroll = false;
        }

        if (i == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || i == OnScrollListener.SCROLL_STATE_FLING) {
            int position = mTotalCityLv.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        //滑动监听
        if (!isScroll) {
            return;
        }

        // Row 0 is the "定位" header row, so the floating title is hidden there and shows the key of
        // the top row otherwise.
        if (firstVisibleItem > 0) {
            header_title.setVisibility(View.VISIBLE);
            header_title.setText(totalCityList.get(firstVisibleItem).getKey());
        } else {
            header_title.setVisibility(View.GONE);
        }

        // getSectionForPosition returns the char code of the key's first character, and that code
        // is what the letter index receives.
        int section = cityListAdapter.getSectionForPosition(firstVisibleItem);    //获取位置
        mTotalCityLettersLv.updateLetterIndexView(section);              //更新右侧部分字母的背景加深显示

    }

    /**
     * 字母导航侦听
     */
    @Override
    public void wordsChange(String words) {
        // Clears the flag so the scroll events caused by setSelection below do not change the
        // header.
        isScroll = false;
        // Letters with no city, or a call before any adapter exists, are ignored.
        if (alphaIndexer != null && alphaIndexer.get(words) != null) {
            header_title.setVisibility(View.VISIBLE);
            int position = alphaIndexer.get(words);
            mTotalCityLv.setSelection(position);
            header_title.setText(totalCityList.get(position).getKey());
        }
    }

    /**
     * Adapter for the full list: an entry keyed "定位" becomes the header row and every other entry
     * a letter-grouped city row. Its constructor fills the activity's alphaIndexer, so creating an
     * adapter also resets the letter jumps.
     */
    public class CityListAdapter extends BaseAdapter implements SectionIndexer {
        private List<CityEntity> totalCityList;
        private Context context;
        private static final int typeOne = 0;    //定位、历史、热门城市布局
        private static final int typeTwo = 1;    //全部城市布局
        private LayoutInflater inflater;            //布局器

        public CityListAdapter(Context context, List<CityEntity> list) {
            this.context = context;
            this.totalCityList = list;
            inflater = LayoutInflater.from(context);
            alphaIndexer = new HashMap<String, Integer>();
            String key;
            // Records a position whenever a key differs from the previous row's. Example: keys
            // [定位, A, A, B] give {定位=0, A=1, B=3}.
            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                key = list.get(i).getKey();
                // 上一个汉语拼音首字母，如果不存在为" "
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getKey() : " ";
                if (!previewStr.equals(key)) {
                    String name = getAlpha(list.get(i).getKey());
                    alphaIndexer.put(name, i);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type is chosen by key, not position, so any entry keyed "定位" uses the header
            // layout.
            CityEntity mContent = totalCityList.get(position);
            if (mContent.getKey().equals("定位")) {
                return typeOne;
            } else {
                return typeTwo;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;    //布局类型为两种
        }

        /**
         * 返回城市数量
         */
        @Override
        public int getCount() {
            return totalCityList == null ? 0 : totalCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            int type = getItemViewType(position);                                    //获取到当前的布局类型

            // The header row is inflated anew on every call and overwrites convertView, so its
            // grids and listeners are rebuilt each time it is drawn.
            if (type == typeOne) {                                                                                        //定位城市，热门城市，历史浏览布局
                convertView = inflater.inflate(R.layout.recent_city_item, null);
                final TextView curCityName = (TextView) convertView.findViewById(R.id.cur_city_name_tv);            //用于显示定位城市的TextView
                TextView cityAll = (TextView) convertView.findViewById(R.id.city_all_tv);                            //全部城市的TextView
                final ImageView restartLocation = (ImageView) convertView.findViewById(R.id.restart_location);                                                //重新定位的ImageView
                LinearLayout historyLayout = (LinearLayout) convertView.findViewById(R.id.history_city_layout);                                    //历史城市的LinearLayout
                ScrollWithGridView historyCityGv = (ScrollWithGridView) convertView.findViewById(R.id.history_city_grid_view);                    //历史浏览的GrideView
                ScrollWithGridView hotCityGv = (ScrollWithGridView) convertView.findViewById(R.id.hot_city_gv);                                    //热门城市的GrideView

                // Shows nowCity until a relocation replaces the text.
                curCityName.setText(nowCity);

                // Empty history hides the grid and seeds the saved history with the city stored
                // under "ys_city"; exactly one entry also hides it; two or more show it.
                if (listTemp.size() == 0) {                         //没有浏览的历史城市
                    historyLayout.setVisibility(View.GONE);
                    Collections.reverse(historyCityList);
                    historyCityList.add(new CityEntity(SPManager.get().getStringValue("ys_city"), "", "", ""));
                    try {
                        SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (listTemp.size() >= 2) {
                    historyLayout.setVisibility(View.VISIBLE);
                    historyCityAdapter = new HistoryCityListAdapter(SelectCityActivity.this, listTemp);
                    historyCityGv.setAdapter(historyCityAdapter);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }

                // Tapping the current city returns whatever name is shown, possibly a relocated
                // city, as a name-only entity.
                curCityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cityEntity = new CityEntity(curCityName.getText().toString(), "", "", "");
                        Collections.reverse(historyCityList);
                        historyCityList.add(cityEntity);
                        try {
                            SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cityEntity.getName().equals(nowCity)){
                            Intent intent = getIntent();
                            intent.putExtra("param", cityEntity);
                            setResult(2, intent);
                            finish();
                        }else {
                            getMemberOpeningPage();
                        }
                    }
                });

                //重新定位
                restartLocation.setOnClickListener(view -> {
                    // Spins the icon once over 1000 ms and starts relocation only when the spin
                    // ends; a found city replaces the shown name, and the error callback leaves it
                    // unchanged.
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(restartLocation, "rotation", 0, 360)
                    );
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
                                @Override
                                public void getPosition(AMapLocation aMapLocation) {
                                    curCityName.setText(aMapLocation.getCity());
                                }

                                @Override
                                public void getErrorPosition(String error) {

                                }
                            });
                        }
                    });
                    animatorSet.setDuration(1000).start();
                });

                historyCityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // History clicks index listTemp, the deduplicated list the grid is built
                        // from, not historyCityList.
                        cityEntity = listTemp.get(i);
                        Collections.reverse(historyCityList);
                        historyCityList.add(cityEntity);
                        try {
                            SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cityEntity.getName().equals(nowCity)){
                            Intent intent = getIntent();
                            intent.putExtra("param", cityEntity);
                            setResult(2, intent);
                            finish();
                        }else {
                            getMemberOpeningPage();
                        }
                    }
                });

                //热门城市
                hotCityAdapter = new HotCityListAdapter(SelectCityActivity.this, hotCityList);
                hotCityGv.setAdapter(hotCityAdapter);
                hotCityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        cityEntity = hotCityList.get(i);
                        Collections.reverse(historyCityList);
                        historyCityList.add(cityEntity);
                        try {
                            SPUtils.saveHistoryCity(Utils.SceneList2String(historyCityList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cityEntity.getName().equals(nowCity)){
                            Intent intent = getIntent();
                            intent.putExtra("param", cityEntity);
                            setResult(2, intent);
                            finish();
                        }else {
                            getMemberOpeningPage();
                        }
                    }
                });
            } else {                                                                                                    //全部城市布局
                // City rows recycle convertView through the ViewHolder tag; the two view types
                // keep header views from being handed to this branch.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.city_list_item_layout, null);
                    holder.cityKeyTv = (TextView) convertView.findViewById(R.id.city_key_tv);
                    holder.cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                CityEntity mCityEntity = totalCityList.get(position);
                holder.cityKeyTv.setVisibility(View.VISIBLE);
                holder.cityKeyTv.setText(getAlpha(mCityEntity.getKey()));
                holder.cityNameTv.setText(mCityEntity.getName());

                // The letter label is shown only on the first row of each key group. Example: for
                // keys [定位, A, A], row 1 shows "A" and row 2 hides it.
                if (position >= 1) {
                    CityEntity nextMap = totalCityList.get(position - 1);
                    if (nextMap.getKey().equals(mCityEntity.getKey())) {
                        holder.cityKeyTv.setVisibility(View.GONE);
                    } else {
                        holder.cityKeyTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // The letter index is driven through getSectionForPosition and alphaIndexer instead of
            // section objects.
            return new Object[0];
        }

        /**
         * 根据列表的首字母获取所在列表的位置
         */
        @Override
        public int getPositionForSection(int section) {
            // Compares each key's first char with section as a char code, returning the first
            // match or -1 when no key starts with it.
            for (int i = 0; i < totalCityList.size(); i++) {
                char name = totalCityList.get(i).getKey().charAt(0);
                if (name == section) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 根据当前位置返回分类的首字母
         */
        @Override
        public int getSectionForPosition(int position) {
            // The key must hold at least one character, since charAt(0) throws on an empty string.
            return totalCityList.get(position).getKey().charAt(0) ;
        }

        /**
         * Returns the key unchanged.
         */
        private String getAlpha(String str) {
            return (str);
        }

        private class ViewHolder {
            TextView cityKeyTv;
            TextView cityNameTv;
        }
    }


    /**
     * Called after a selection other than nowCity; cityEntity must already hold that selection
     * because the member branch returns it directly.
     */
    private void getMemberOpeningPage() {
        Map<String, Object> params = new HashMap();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getMemberOpeningPage(params)
                .subscribe(new Consumer<UserMemberOpenEntity>() {
                    @Override
                    public void accept(UserMemberOpenEntity entity) throws Exception {
                        Logger.json(new Gson().toJson(entity));
                        // Non-200 codes and errors end the flow with the user still on this page.
                        if (entity.getCode() == 200) {
                            // is_member 0 leads to the plan dialog; any other value returns the
                            // city with result code 2.
                            if (entity.getData().getUserinfo().getIs_member() == 0) {
                                getMemberOpeningPageData();
                            }else {
                                Intent intent = getIntent();
                                intent.putExtra("param", cityEntity);
                                setResult(2, intent);
                                finish();
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    private void getMemberOpeningPageData(){

        Map<String, Object> params = new HashMap();
        params.put("user_id", LoginUtil.getUid());
        MineApiFactory.getVipAndBenefit(params)
                .subscribe(new Consumer<VipAndBenefitBean>(){
                    @Override
                    public void accept(VipAndBenefitBean vipAndBenefitBean) throws Exception {
                        // On success a centered toast is shown, then the plan dialog.
                        if (vipAndBenefitBean.getCode() == 200){
                            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0,0);
                            ToastUtils.showShortSafe("需要会员特权");
                            showVipDialog(vipAndBenefitBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                });
    }

    //开通会员弹框
    private void showVipDialog(VipAndBenefitBean vipAndBenefitBean) {
        // Skipped while an earlier dialog is still referenced, so a new one is built only after
        // the previous one was closed through its dismiss area.
        if (vipDialog == null) {
            View contentView = View.inflate(this, R.layout.dialog_vip_city, null);
            BGABanner banner = (BGABanner) contentView.findViewById(R.id.banner);
            RecyclerView recyclerView =contentView.findViewById(R.id.recyclerView);
            LinearLayout llDisDialog = (LinearLayout) contentView.findViewById(R.id.llDisDialog);
            TextView openBut = (TextView) contentView.findViewById(R.id.open_but);
            TextView tvNumber = contentView.findViewById(R.id.tvNumber);
            TextView dataRule = contentView.findViewById(R.id.data_rule);
            llDisDialog.setOnClickListener(view -> {
                if (null != vipDialog && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                    vipDialog = null;
                }
            });

            // Opens the plan agreement page in WebviewH5Activity using the fixed address passed as
            // "H5flag".
            dataRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectCityActivity.this, WebviewH5Activity.class);
                    intent.putExtra("H5flag", "http://m.app-host.example/app/vipAgreement.html");
                    startActivity(intent);
                }
            });

            // Moves on to payment-type selection; vid must already hold the chosen plan.
            openBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPlayType();
                }
            });
            // Expects at least two plans: index 1 is the default selection, and its benefits fill
            // the banner and the count text.
            List<VipAndBenefitBean.Data> privileges = vipAndBenefitBean.getData();//会员特权数据
            List<VipAndBenefitBean.Benefits> benefits = vipAndBenefitBean.getData().get(0).getBenefits();
            List<View> views = new ArrayList<>();
            for (int i=0;i<privileges.get(1).getBenefits().size();i++){
                views.add(getPageView(privileges.get(1).getBenefits().get(i)));
            }
            banner.setData(views);
            tvNumber.setText(privileges.get(1).getBenefits().size() + "项特权");
            // Marks only index 1 as checked and stores its id in vid, so ordering without tapping
            // a plan buys that plan.
            for (int i=0;i<privileges.size();i++){
                if (i==1){
                    vid = privileges.get(i).getId();
                    privileges.get(i).setCheck(true);
                }else {
                    privileges.get(i).setCheck(false);
                }
            }
            // Adapter over the same privileges list, so check flags changed by a tap show on the
            // next redraw.
            BaseQuickAdapter<VipAndBenefitBean.Data, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<VipAndBenefitBean.Data, BaseViewHolder>(R.layout.item_member_type, privileges) {
                @Override
                protected void convert(BaseViewHolder helper, VipAndBenefitBean.Data item) {
                    RelativeLayout rlItem = helper.getView(R.id.rlItem);
                    RelativeLayout rlRight = helper.getView(R.id.rlRight);
                    ImageView ivHot = helper.getView(R.id.ivHot);
                    ImageView ivLogo = helper.getView(R.id.ivLogo);
                    TextView tvDiscount = helper.getView(R.id.tvDiscount);
                    TextView tvVipName = helper.getView(R.id.tvVipName);
                    TextView tvVipPrice = helper.getView(R.id.tvVipPrice);
                    FrameLayout ivVipbg = helper.getView(R.id.ivVipbg);
                    TextView tvNameMonth = helper.getView(R.id.tvNameMonth);
                    TextView tvVipPriceMonth = helper.getView(R.id.tvVipPriceMonth);

                    // The checked plan gets the highlighted background and every other plan the
                    // plain one.
                    if (item.isCheck()) {
                        rlItem.setBackgroundResource(R.drawable.vip_style_n);
                    } else {
                        rlItem.setBackgroundResource(R.drawable.open_no_member_style);
                    }
                    //是否热销
                    if (item.getIs_hot() == 0) {
                        ivHot.setVisibility(View.GONE);
                    } else {
                        ivHot.setVisibility(View.VISIBLE);
                    }
                    ivVipbg.setVisibility(View.GONE);
                    //折扣
                    if (!StringUtils.isEmpty(item.getDiscount()) ) {
                        rlRight.setVisibility(View.VISIBLE);
                        tvDiscount.setText("限时" + item.getDiscount() + "折");
                    } else {
                        rlRight.setVisibility(View.GONE);
                    }
                    GlideUtil.load(SelectCityActivity.this, item.getLogo(), ivLogo);
                    tvVipName.setText(item.getVip_name());
                    tvNameMonth.setText(item.getName_month());
                    tvVipPrice.setText(item.getVip_price() + "元");
                    tvVipPriceMonth.setText(item.getVip_price_month() + "元/月");
                    // Selecting a plan updates the check flags, vid, the banner pages and the
                    // count in one pass, then redraws every item so backgrounds follow the new
                    // check state.
                    rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i=0;i<privileges.size();i++){
                                if (privileges.get(i).getId()==item.getId()){
                                    privileges.get(i).setCheck(true);
                                    vid = privileges.get(i).getId();
                                    views.clear();
                                    for (int j=0;j<item.getBenefits().size();j++){
                                        View view = getPageView(item.getBenefits().get(j));
                                        views.add(view);
                                    }
                                    banner.setData(views);
                                    tvNumber.setText(item.getBenefits().size() + "项特权");
                                }else {
                                    privileges.get(i).setCheck(false);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

                }
            };
            //默认垂直布局
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Plans scroll sideways.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //水平布局
            recyclerView.setLayoutManager(linearLayoutManager);
            //创建并设置Adapter
            recyclerView.setAdapter(baseQuickAdapter);

            // Bottom dialog that a touch outside does not close; llDisDialog is its close control.
            vipDialog = new com.rayhahah.dialoglib.CustomDialog.Builder(this)
                    .setView(contentView)
                    .setTouchOutside(false)
                    .setAnimation(1)
                    .setDialogGravity(Gravity.BOTTOM)
                    .build();
            vipDialog.show();
        }
    }

    /**
     * Builds one banner page showing a benefit's name, description and logo.
     */
    private View getPageView(VipAndBenefitBean.Benefits banners) {
        View contentView = View.inflate(this, R.layout.item_membership_privileges, null);
        ImageView ivBanner = (ImageView) contentView.findViewById(R.id.ivBanner);
        TextView tvVipBershipPrivilegesName = (TextView) contentView.findViewById(R.id.tvVipBershipPrivilegesName);
        TextView tvVipBershipPrivilegesIntroduction = (TextView) contentView.findViewById(R.id.tvVipBershipPrivilegesIntroduction);
        tvVipBershipPrivilegesName.setText(banners.getName());
        tvVipBershipPrivilegesIntroduction.setText(banners.getContent());
        GlideUtil.load(this, banners.getLogo(), ivBanner);
        return contentView;
    }

    private void showPlayType(){
        View contentView = View.inflate(this, R.layout.dialog_play_type, null);
        CheckBox chWeiXin = contentView.findViewById(R.id.ch_wei_xin);
        CheckBox chZhiFuBao = contentView.findViewById(R.id.ch_zhi_fu_bao);
        TextView openBut = (TextView) contentView.findViewById(R.id.open_but);
        // WeChat is preselected, matching the default payType of "1".
        chWeiXin.setChecked(true);
        chZhiFuBao.setChecked(false);
        // The two boxes act as one choice. A click has already toggled the box when this runs, so
        // the listener re-checks it and unchecks the other. Example: with WeChat checked, tapping
        // it unchecks it; Alipay is unchecked, so WeChat is set back to checked.
        chWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chZhiFuBao.isChecked()){
                    chWeiXin.setChecked(true);
                    chZhiFuBao.setChecked(false);
                }else {
                    chWeiXin.setChecked(true);
                }

            }
        });
        // Mirror of the WeChat handler: tapping Alipay while WeChat is checked leaves only Alipay
        // checked.
        chZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chWeiXin.isChecked()){
                    chWeiXin.setChecked(false);
                    chZhiFuBao.setChecked(true);
                }else {
                    chZhiFuBao.setChecked(true);
                }

            }
        });
        openBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the box state to payType before the order is created.
                if (chWeiXin.isChecked()){
                    payType = "1";
                }else {
                    payType = "2";
                }
                WechatOpenMemberServices();
            }
        });

        // Each call builds a new dialog, which stays open while the order and payment requests
        // run.
        playTypeDialog = new com.rayhahah.dialoglib.CustomDialog.Builder(this)
                .setView(contentView)
                .setAnimation(1)
                .setTouchOutside(true)
                .setCancel(true)
                .setDialogGravity(Gravity.BOTTOM)
                .build();
        playTypeDialog.show();
    }

    //开通会员获得订单编码
    private void WechatOpenMemberServices(){
        // Creates the order for the plan in vid; the response data is the order number, and only a
        // 200 code moves on to payment.
        Map<String, Object> params = new HashMap();
        params.put("user_id", LoginUtil.getUid());
        params.put("vid", vid);
        params.put("source", "开通");
        params.put("user_source", "开通");
        params.put("phone_mode", SystemUtil.getDeviceBrand());
        MineApiFactory.addMemberOrder(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse s) throws Exception {
                        if (s.code == 200){
                            orderNumber = s.data;
                            payType();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                });
    }
    private void payType(){
        // A fresh WeChat API instance is registered with the app id and wrapped in a new PayUtils
        // on every payment.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        payUtils = new PayUtils(msgApi, this);
        // Alipay success marks the user as a member in SPManager and returns the chosen city;
        // cancellation cancels the server order.
        payUtils.setResultListener(new PayUtils.PayResultListener() {
            @Override
            public void aliPayCallBack() {
                SPManager.get().putString("user_is_member", "1");
                ToastUtils.showShort("支付成功");
                Intent intent = getIntent();
                intent.putExtra("param", cityEntity);
                setResult(2, intent);
                finish();
            }

            @Override
            public void aliPayCancle() {
                cancelVipOrder();
                ToastUtils.showShort("支付取消");
            }
        });
        // Requests payment parameters for orderNumber; on a 200 code payType decides whether
        // PayUtils pays through WeChat or Alipay with the same response object.
        Map<String, Object> params = new HashMap();
        params.put("user_id", LoginUtil.getUid());
        params.put("order_number", orderNumber);
        params.put("pay_type", payType);
        addSubscription(MineApiFactory.OpenMemberPay(params)
                .subscribe(new Consumer<WxPayEntity>() {
                    @Override
                    public void accept(WxPayEntity wxPayEntity) throws Exception {
                        if (wxPayEntity.getCode() == 200){
                            if (payType.equals("1")) {
                                payUtils.payByWechat(wxPayEntity);
                            }else {
                                payUtils.payByAliPay(wxPayEntity);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * Asks the server to cancel orderNumber, sending payType as cancel_payment; the response is
     * ignored and errors are only logged.
     */
    private void cancelVipOrder() {
        Map<String, Object> params = new HashMap();
        params.put("user_id", LoginUtil.getUid());
        params.put("order_number", orderNumber);
        params.put("cancel_payment", payType);
        addSubscription(MineApiFactory.cancelVipOrder(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * Runs on the main thread so it can finish the activity. Code 23 repeats the Alipay success
     * steps, code 25 cancels the order, and other codes are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )

    public void isLogin(MessageEvent event) {
        if (23 == event.getCode()) {
            SPManager.get().putString("user_is_member", "1");
            ToastUtils.showShort("支付成功");
            Intent intent = getIntent();
            intent.putExtra("param", cityEntity);
            setResult(2, intent);
            finish();
        } else if (25 == event.getCode()) {
            cancelVipOrder();
        }
    }

}

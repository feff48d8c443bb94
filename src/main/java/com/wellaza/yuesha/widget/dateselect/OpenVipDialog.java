/*
 * Shows a full-width dialog at the bottom of the screen that loads membership plans, lets the user
 * pick one from a three-column grid, shows the picked plan's benefits as banner pages, and creates
 * an order for it. onCreate sets the layout, then initView binds the views, sends the plan request
 * and wires the click handlers, and initParas places the window. The plan response fills the grid
 * and banner and sets selectDataBean, which grid clicks later replace and the open button reads. A
 * successful order response opens the payment screen with the returned order data and closes the
 * dialog.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.OpenMemberPayOrder;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.VipInfoDataAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.wellaza.yuesha.widget.flow.NoTouchViewPager;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * title has to be set through setTitle before the dialog is first shown, because initView calls
 * equals on it during onCreate.
 */
public class OpenVipDialog extends Dialog {

    private String title;
    private String messge;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private TextView mTitleText;
    private NoTouchViewPager mViewpager;
    private TextView mVipTitle;
    private TextView mMessageText;
    private RadioGroup mRadioGroup;
    private List<String> list;
    private List<String> listTitle;
    private List<String> listMessage;
    private RecyclerView mRecyclerviewLayout;
    private TextView mOpenBut;
    private TextView mDataRule;
    private ImageView mDisDialog;
    private VipInfoDataAdapter memberCheckAdapter;
    private TextView tvNumber;
    /**
     * Plan the order is placed for; it stays null until a successful plan response arrives, and
     * while it is null the open button does nothing.
     */
    private VipAndBenefitBean.Data selectDataBean;
    private BGABanner banner;
    private Boolean isOppo = false;
    private UserMemberOpenEntity.DataBean openEntityData;

    public OpenVipDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void isOppo(Boolean oppo) {
        isOppo = oppo;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }


    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_vip);

        initView();
        initParas();

    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mViewpager = (NoTouchViewPager) findViewById(R.id.viewpager);
        mVipTitle = (TextView) findViewById(R.id.vip_title);
        mMessageText = (TextView) findViewById(R.id.message_text);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRecyclerviewLayout = (RecyclerView) findViewById(R.id.recyclerview_layout);
        mOpenBut = (TextView) findViewById(R.id.open_but);
        mDataRule = (TextView) findViewById(R.id.data_rule);
        mDisDialog = (ImageView) findViewById(R.id.dis_dialog);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        banner = (BGABanner) findViewById(R.id.banner);
        // An empty title leaves the text the layout gives title_text.
        if (!title.equals("")) {
            mTitleText.setText(title);
        }


        // Sent before the click handlers are set up; the response callback fills the banner, the
        // count and the grid whenever it runs.
        getMemberOpeningPage();

        list = new ArrayList<>();
        listTitle = new ArrayList<>();
        listMessage = new ArrayList<>();

        /**
         * 数据协议
         */
        mDataRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the membership agreement page in the in-app web screen, passing its
                // address under the H5flag extra.
                Intent intent = new Intent(getContext(), WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.vipapp.example/app/vipAgreement.html");
                getContext().startActivity(intent);
            }
        });

        /**
         * 关闭对话框
         */
        mDisDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mOpenBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orders whichever plan is in selectDataBean at the moment of the click.
                WechatOpenMemberServices();
            }
        });

    }

    /**
     * Requests the plan list with an empty parameter map and builds the selection UI from the
     * result; errors are only logged, leaving the banner and grid empty.
     */
    private void getMemberOpeningPage() {

        Map<String, Object> map = new HashMap<>();
        MineApiFactory.getVipAndBenefit(map)
                .subscribe(new Consumer<VipAndBenefitBean>() {
                    @Override
                    public void accept(final VipAndBenefitBean vipAndBenefitBean) throws Exception {

                        // Any code other than 200 leaves the grid empty and selectDataBean null.
                        if (vipAndBenefitBean.getCode() == 200) {
                            // The entry at index 1 is preselected, so the list must hold at least
                            // two plans; its check flag lets the adapter draw it as chosen.
                            vipAndBenefitBean.getData().get(1).setCheck(true);
                            selectDataBean = vipAndBenefitBean.getData().get(1);

                            // Final so the grid click handler can clear and refill this same list
                            // for the banner.
                            final List<View> views = new ArrayList<>();
                            for (int i = 0; i < vipAndBenefitBean.getData().get(1).getBenefits().size(); i++) {
                                View view = getPageView(vipAndBenefitBean.getData().get(1).getBenefits().get(i));
                                views.add(view);
                            }
                            banner.setData(views);

                            // Shows the benefit count before the privilege suffix, e.g. a plan
                            // with 5 benefits shows "5" followed by it.
                            tvNumber.setText(vipAndBenefitBean.getData().get(1).getBenefits().size() + "项特权");
                            // Three columns, so six plans fill two rows.
                            mRecyclerviewLayout.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            memberCheckAdapter = new VipInfoDataAdapter(getContext(), vipAndBenefitBean.getData());
                            mRecyclerviewLayout.setAdapter(memberCheckAdapter);

                            memberCheckAdapter.setOnItemClickListener(new VipInfoDataAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, VipAndBenefitBean.Data data) {
                                    // Marks as checked every plan whose id equals the clicked
                                    // plan's id and clears all others, so exactly one stays
                                    // checked when ids are unique.
                                    for (int i = 0; i < vipAndBenefitBean.getData().size(); i++) {
                                        if (vipAndBenefitBean.getData().get(i).getId() == vipAndBenefitBean.getData().get(position).getId()) {
                                            vipAndBenefitBean.getData().get(i).setCheck(true);
                                        } else {
                                            vipAndBenefitBean.getData().get(i).setCheck(false);
                                        }
                                    }
                                    // Redraws the grid so the changed check state shows.
                                    memberCheckAdapter.notifyDataSetChanged();
                                    // The banner pages are rebuilt from the clicked plan's
                                    // benefits, reusing the list handed to the banner earlier.
                                    views.clear();
                                    for (int a = 0; a < vipAndBenefitBean.getData().get(position).getBenefits().size(); a++) {
                                        View view1 = getPageView(vipAndBenefitBean.getData().get(position).getBenefits().get(a));
                                        views.add(view1);
                                    }
                                    banner.setData(views);
                                    // From here on the open button orders this plan.
                                    selectDataBean = vipAndBenefitBean.getData().get(position);
                                    // The count label follows the same pattern as for the
                                    // preselected plan.
                                    tvNumber.setText(vipAndBenefitBean.getData().get(position).getBenefits().size() + "项特权");
                                }


                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logged only; the user sees no message.
                        RLog.e(throwable);
                    }
                });
    }

    /**
     * Inflates a new banner page for one benefit, filling in the name and the getContent text and
     * loading getLogo into the image through GlideUtil.
     */
    private View getPageView(VipAndBenefitBean.Benefits benefits) {
        View view = View.inflate(getContext(), R.layout.item_membership_privileges, null);
        ImageView imageView = view.findViewById(R.id.ivBanner);
        TextView tvName = view.findViewById(R.id.tvVipBershipPrivilegesName);
        TextView tvIntroduce = view.findViewById(R.id.tvVipBershipPrivilegesIntroduction);
        tvName.setText(benefits.getName());
        tvIntroduce.setText(benefits.getContent());
        GlideUtil.load(getContext(), benefits.getLogo(), imageView);
        return view;
    }

    /**
     * 微信开通会员服务
     */
    private void WechatOpenMemberServices() {
        // Nothing is sent before a plan is selected, e.g. while the plan request is still pending
        // or after it failed.
        if (selectDataBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The order carries the current user id, the chosen plan id and the device brand; both
        // source fields carry the same fixed label.
        map.put("user_id", LoginUtil.getUid());
        map.put("vid", selectDataBean.getId());
        map.put("phone_mode", SystemUtil.getDeviceBrand());
        map.put("user_source", "开通");
        map.put("source", "开通");
        MineApiFactory.addMemberOrder(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {

                // Only code 200 goes on; other codes are dropped without notice.
                if (simpleResponse.code == 200) {

                    Intent intent = new Intent(getContext(), OpenMemberPayOrder.class);
                    // The response data goes to the payment screen as its order number, under
                    // orderNumberCode.
                    intent.putExtra("orderNumberCode", simpleResponse.data);
                    getContext().startActivity(intent);
                    // Dismissed after the payment screen starts, so the dialog does not stay open
                    // behind it.
                    dismiss();

                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // A failed order request is logged and the dialog stays open for another try.
                RLog.e(throwable);

            }

        });
    }

    private int i = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                i++;
                mViewpager.setCurrentItem(i);
                handler.sendEmptyMessageDelayed(0, 2000L);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 设置window属性
     */
    private void initParas() {
        // Only gravity and width change; the other window attributes, including height, keep their
        // current values when written back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //dialog显示在底部
        lp.width = DateUtils.getScreenWidth(getContext());   //宽度全屏
        getWindow().setAttributes(lp);
    }

}

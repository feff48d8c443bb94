/*
 * Shows a dialog anchored to the bottom of the screen with a two-column grid of
 * EnterScopeCheckEntity items, lets the user pick one, and reports the pick on confirm. The caller
 * passes the list to the constructor. The caller must call setTitle before the dialog is first
 * shown, because onCreate reads the title while building the views; the sure listener is read only
 * at click time. Tapping a grid item stores that entity in messge and hands its position to the
 * adapter. The sure button passes messge to the listener, or shows a toast if nothing is picked
 * yet. Only cancel dismisses the dialog.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.enteractivity.adapter.EnterScopeCheckAdapter;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterScopeCheckEntity;
import com.rayhahah.rbase.utils.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterScopePickDialog extends Dialog {

    private TextView sure;
    private TextView cancel;
    private RecyclerView recyclerView;
    /**
     * The constructor replaces this with the caller's own list reference, and the adapter then
     * shares that same list.
     */
    private List<EnterScopeCheckEntity> mData = new ArrayList<>();
    private Context context;
    private EnterScopeCheckAdapter scopeCheckAdapter;
    private String title;
    private TextView titleTv;
    /**
     * Last entity tapped in the grid; it stays null until the first tap, and the sure button will
     * not report while it is null.
     */
    private EnterScopeCheckEntity messge;


    public EnterScopePickDialog(Context context, List<EnterScopeCheckEntity> mData) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.mData = mData;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }


    public void setOnSureLisener(OnSureLisenerSelectAddress onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private OnChangeLisener onChangeLisener;
    private OnSureLisenerSelectAddress onSureLisener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because its findViewById calls look up views
        // inside this layout.
        setContentView(R.layout.select_scope_dialog);
        initView();
        initParas();
    }

    private void initView() {
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        recyclerView = findViewById(R.id.address_scope_recyclerview);
        titleTv = findViewById(R.id.title_text);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        scopeCheckAdapter = new EnterScopeCheckAdapter(context, mData);
        recyclerView.setAdapter(scopeCheckAdapter);
        scopeCheckAdapter.setOnItemClickListener(new EnterScopeCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, EnterScopeCheckEntity entity) {
                //通过接口回调来实现RecyclerView条目被点击的功能
                scopeCheckAdapter.setPosition(position);
                // Rebinds every row after the adapter receives the tapped position, so both the
                // previously marked item and the new one can redraw.
                scopeCheckAdapter.notifyDataSetChanged();
                messge = entity;
            }
        });

        // title is dereferenced here, so setTitle must run before the dialog is shown; an empty
        // string keeps whatever text the layout gives title_text.
        if (!title.equals("")){
            titleTv.setText(title);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the sure button does nothing, not even the toast; with a
                // listener it still leaves the dialog open.
                if (onSureLisener != null) {
                    if (messge == null){
                        ToastUtils.showShort("请选择约会范围");
                    }else {
                        onSureLisener.onSure(messge);
                    }
                }
            }
        });

    }

    private void initParas() {
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        // Full width from DateUtils combined with bottom gravity makes the dialog span the bottom
        // edge of the screen.
        p.width = DateUtils.getScreenWidth(getContext());    //宽度为屏幕宽度
        getWindow().setAttributes(p);    //设置生效


    }


}

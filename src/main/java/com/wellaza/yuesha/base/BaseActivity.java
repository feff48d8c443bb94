package com.wellaza.yuesha.base;

import android.os.Bundle;

import com.rayhahah.rbase.base.RBaseActivity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.wellaza.yuesha.app.AppManager;
import com.wellaza.yuesha.widget.MultipleStatusView;

/** Java 页面的基类：布局、initView、initEventAndData 由 RBaseActivity 调用；页面入 AppManager 栈 */
public abstract class BaseActivity extends RBaseActivity<RBasePresenter> {

    protected MultipleStatusView mLayoutStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }
}

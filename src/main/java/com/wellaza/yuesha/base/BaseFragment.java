/*
 * Base fragment for presenter-driven screens. After the view is created, it records the class's
 * simple name and calls the subclass's initView. Then, if initView assigned mLayoutStatusView, it
 * wires that view's retry button to retry().
 */
package com.wellaza.yuesha.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.wellaza.yuesha.widget.MultipleStatusView;
import com.rayhahah.rbase.base.RBaseFragment;
import com.rayhahah.rbase.base.RBasePresenter;

/**
 *    desc   : baseFragment
 */
public abstract class BaseFragment<T extends RBasePresenter> extends RBaseFragment<T> {

    /**
     * Subclasses must set this inside initView; assigning it later leaves the retry listener
     * unattached.
     */
    protected MultipleStatusView mLayoutStatusView = null;

    // 让 vector 等图片资源支持类似于 srcCompat 这样的属性
    static {
        // Runs once when the class loads, before any fragment instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private String pageName ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageName = this.getClass().getSimpleName();
        initView(savedInstanceState);
        if(mLayoutStatusView != null)
            mLayoutStatusView.setOnRetryClickListener(v -> retry());
    }

    public abstract void initView(Bundle state);

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    public void retry() {}

}

/*
 * Shows the fragment_coupon layout, with no presenter and no view setup.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.os.Bundle;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.rayhahah.rbase.base.RBasePresenter;

public class CouponFragment extends BaseFragment {
    @Override
    public void initView(Bundle root) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_coupon;
    }
}

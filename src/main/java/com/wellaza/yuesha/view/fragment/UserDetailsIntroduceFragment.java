package com.wellaza.yuesha.view.fragment;

import android.os.Bundle;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.rayhahah.rbase.base.RBasePresenter;

/** 用户详情「约会须知」：静态说明 */
public class UserDetailsIntroduceFragment extends BaseFragment {

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_user_details_introduce;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
    }
}

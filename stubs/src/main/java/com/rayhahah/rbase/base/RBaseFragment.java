/** Stand-in for rbase's RBaseFragment (author's base library, not served): layout and presenter hooks, Fragmentation-style lazy init and visibility, Rx subscriptions. */
package com.rayhahah.rbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class RBaseFragment<T extends RBasePresenter> extends Fragment {

    protected View mRootView;
    protected Activity mContext;
    protected T mPresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Bundle savedState;
    private boolean visible;
    private boolean lazyDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        mPresenter = getPresenter();
        mRootView = inflater.inflate(setFragmentLayoutRes(), container, false);
        return mRootView;
    }

    protected abstract int setFragmentLayoutRes();

    protected abstract T getPresenter();

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) setVisible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) setVisible(isVisibleToUser);
    }

    private void setVisible(boolean v) {
        if (v == visible) return;
        visible = v;
        if (!v) {
            onSupportInvisible();
            return;
        }
        if (!lazyDone) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}

/** Stand-in for rbase's RBaseActivity (author's base library, not served): layout, presenter and init hooks, Rx subscriptions. */
package com.rayhahah.rbase.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class RBaseActivity<T extends RBasePresenter> extends AppCompatActivity {

    protected Activity mContext;
    protected T mPresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutID());
        mPresenter = getPresenter();
        initView();
        initEventAndData(savedInstanceState);
    }

    protected abstract int getLayoutID();

    protected abstract T getPresenter();

    protected abstract void initView();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}

package com.wellaza.yuesha.kefu;

import android.os.Bundle;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.rayhahah.rbase.base.RBasePresenter;

/** 环信客服会话页：承载 easeui ChatFragment，参数为 IntentBuilder 的 extras */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}

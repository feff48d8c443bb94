package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.rayhahah.rbase.base.RBasePresenter;

/** 修改昵称：extra nickName，保存后 setResult(3, nickName) */
public class EnterNickNameActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_nick_name;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        EditText nickName = findViewById(R.id.etNickName);
        nickName.setText(getIntent().getStringExtra("nickName"));
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSave).setOnClickListener(v -> {
            String text = nickName.getText().toString().trim();
            if (text.length() != 0) {
                setResult(3, new Intent().putExtra("nickName", text));
                finish();
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}

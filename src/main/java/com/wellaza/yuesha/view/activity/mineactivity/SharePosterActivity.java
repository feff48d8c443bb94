package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ShareUtils;
import com.wellaza.yuesha.view.activity.mineactivity.bean.ShareBean;
import com.rayhahah.rbase.base.RBasePresenter;

/** 邀请海报：显示邀请码与下载链接，分享到微信（extra inviteCode） */
public class SharePosterActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_share_poster;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        String url = "http://m.sample-host.example/app/downloadApp.html?invitationcode=" + getIntent().getStringExtra("inviteCode");
        ((TextView) findViewById(R.id.tvInviteCode)).setText("邀请码：" + getIntent().getStringExtra("inviteCode"));
        ((TextView) findViewById(R.id.tvLink)).setText(url);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvShare).setOnClickListener(v ->
                ShareUtils.shareWithChat(null, this, new ShareBean(url, "", "", "想约啥，就约啥！", "约啥-高质量的同城约会平台", 0)));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}

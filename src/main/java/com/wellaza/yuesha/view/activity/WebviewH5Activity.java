package com.wellaza.yuesha.view.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.rayhahah.rbase.base.RBasePresenter;

/** H5 页面（协议、规则等）：extra H5flag = 网址，标题取网页标题 */
public class WebviewH5Activity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview_h5;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tvTitle);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("H5flag"));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}

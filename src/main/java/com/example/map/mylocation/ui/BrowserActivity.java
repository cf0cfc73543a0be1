/*
 * Shows one web page whose address arrives as an Intent extra: start() packs the address,
 * initView() binds the progress bar and WebView, and initData() configures the WebView and loads
 * the page. While a page loads, the WebViewClient shows and hides the progress bar, and the
 * WebChromeClient feeds it the percentage and copies the page title into the title bar. The back
 * key walks the page history before leaving the screen, and onDestroy releases the WebView.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;

/**
 *    desc   : 浏览器界面（规则、协议、支付等网页）
 */
public final class BrowserActivity extends AppActivity {

    /**
     * start() writes the address under this key and initData() reads it back under the same key,
     * so both must keep using it.
     */
    private static final String INTENT_KEY_URL = "url";

    private ProgressBar progressBar;
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // so the screen needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.pb_browser_progress);
        webView = findViewById(R.id.wv_browser_view);
    }

    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null && getTitleBar() != null) {
                    getTitleBar().setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webView.loadUrl(getString(INTENT_KEY_URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 有上一页时先返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Returning true consumes the key, so the screen stays open after going back one page.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Shows one web page inside an AgentWeb view, under a title bar with a back button and a progress
 * bar. initView picks the URL and title from the launching intent's extras. It then builds the
 * AgentWeb instance with the two client objects defined at the bottom, which drive the progress
 * bar and cancel pages with certificate errors. The pause, resume and destroy callbacks forward to
 * AgentWeb's web lifecycle, so agentWeb must have been created in initView before any of them run.
 */
package com.lordelin.t6jx.a0kit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class NetWebActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;

    /**
     * Created once in initView and dereferenced without a check by every lifecycle override below.
     */
    public AgentWeb agentWeb;
    @BindView(R.id.lnWeb)
    public LinearLayout lnWeb;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;


    @Override
    public void initView(Bundle savedInstanceState) {
        // pageValue selects the page. 1 and 2 use fixed addresses with string-resource titles, 3
        // uses the caller's web_url and web_title extras, and any other value loads an empty URL,
        // including the -1 used when the extra is absent.
        int pageValue = getIntent().getIntExtra("pageValue", -1);
        String url = getIntent().getStringExtra("web_url");
        String webTitle = getIntent().getStringExtra("web_title");
        switch (pageValue) {
            case 1:
                tvPageTitle.setText(R.string.terms_of_use);
                url = "https://policy.example/privacy/service-protocol.html";
                break;
            case 2:
                tvPageTitle.setText(R.string.privacy_policy);
                // The privacy page adds the statistical app id as its appId query parameter.
                url = "https://policy-cn.example/privacy/index-cn.html?appId="+ BFYConfig.getStaticticalAppid();
                break;
            case 3:
                Log.i("web_url", "initView: " + url);
                tvPageTitle.setText(webTitle);
                break;
            default:
                url = "";
                break;
        }

        // AgentWeb attaches its WebView to lnWeb at match-parent size.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_web;
    }

    /**
     * AgentWeb is paused before the activity's own onPause runs, and in onResume it is likewise
     * resumed before super.onResume.
     */
    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }


    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Field initialisers run during construction, so both clients already exist when initView
     * hands them to AgentWeb. progressBar is null before binding and after unbinding, hence the
     * null checks in each callback.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // web视图加载进度
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    };
    // 页面加载过程监听
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel(); // 证书有误时不加载页面
            }
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // 页面结束加载
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // Leaves every navigation decision to AgentWeb's WebViewClient.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };
}

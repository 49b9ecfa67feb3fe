/*
 * Shows a remote service-terms page in a WebView below a navigation bar whose title follows the
 * page title. onCreate starts the load, a chrome client copies each received title into the bar,
 * and a web client shows a progress HUD while a page loads. onDestroy empties, detaches and
 * destroys the WebView.
 */
package com.elviren.app.locator.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.Constant;
import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Settings object of the bound WebView, stored after binding and only used in onCreate.
     */
    WebSettings mWebSettings;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privarcy);
        ButterKnife.bind(this);

        mWebSettings = mWebView.getSettings();
        // JavaScript and zoom are enabled, and overview mode fits the page width to the screen.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // The path is appended directly to Constant.END_POINT, so that value must end with a
        // separator for the URL to be formed correctly.
        mWebView.loadUrl(Constant.END_POINT + "web/serviceTerms.jsp");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each received title replaces the bar text, so the title changes as the user
                // navigates inside the page.
                navigationBar.setText(R.id.title,title);
            }
        });
        // One HUD instance serves every page load in this screen.
        SVProgressHUD hud = new SVProgressHUD(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hud.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hud.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On an error the HUD is closed and the title shows the load-failure text instead
                // of a page title.
                hud.dismiss();
                navigationBar.setText(R.id.title,R.string.load_failure);
            }
        });

    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading empty content and clearing history stops the current page before the view is
            // removed from its parent and destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }

}

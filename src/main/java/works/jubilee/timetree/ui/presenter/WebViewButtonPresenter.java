/*
 * Drives back, forward, share and open-in-browser buttons for a WebView. The view binder fills the
 * package-private fields in onViewCreated, and each page start or finish re-reads the WebView's
 * history to enable or disable the navigation buttons. The fields hold views only between
 * onViewCreated and onDestroy.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ShareUtils;

public class WebViewButtonPresenter extends ViewPresenter {

    WebView mWebView;
    View mForwardButton;
    View mBackButton;

    private final Activity mActivity;

    public WebViewButtonPresenter(Activity activity) {
        mActivity = activity;
    }

    private void updateNavigationButtons() {
        mBackButton.setEnabled(mWebView.canGoBack());
        mForwardButton.setEnabled(mWebView.canGoForward());
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(WebViewButtonPresenter.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before updateNavigationButtons, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        updateNavigationButtons();
    }

    public void onPageFinished(WebView view, String url) {
        updateNavigationButtons();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        updateNavigationButtons();
    }

    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void goForward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * Shares the URL loaded at the moment of the click, not one captured earlier.
     */
    public void share() {
        ShareUtils.shareText(mActivity, R.string.setting_share_message, mWebView.getUrl());
    }

    public void openInBrowser() {
        IntentUtils.openUrl(mActivity, mWebView.getUrl(), true);
    }
}

/*
 * Drives a toolbar of back, forward, share and open-in-browser buttons for a WebView in the bound
 * layout. takeView binds the views and enables the back and forward buttons from the WebView's
 * history, and dropView unbinds them. The presenter registers no WebViewClient itself, so the
 * enabled state is refreshed only when its owner forwards page events to onPageStarted and
 * onPageFinished.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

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

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        updateNavigationButtons();
    }

    @Override
    public void dropView() {
        ButterKnife.unbind(this);
    }

    /**
     * The canGoBack check keeps a click from doing anything when there is no history, even if the
     * button is still enabled from an earlier refresh.
     */
    public void onBackButtonClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void onForwardButtonClick() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    public void onShareButtonClick() {
        final String url = mWebView.getUrl();
        ShareUtils.shareWithOtherApp(mActivity, 2131625751, url);
    }

    public void onBrowserButtonClick() {
        final String url = mWebView.getUrl();
        IntentUtils.launchChromeCustomTabs(mActivity, url, true);
    }

    private void updateNavigationButtons() {
        mBackButton.setEnabled(mWebView.canGoBack());
        mForwardButton.setEnabled(mWebView.canGoForward());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        updateNavigationButtons();
    }

    public void onPageFinished(WebView view, String url) {
        updateNavigationButtons();
    }
}

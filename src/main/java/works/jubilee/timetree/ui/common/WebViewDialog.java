/*
 * A dialog that renders a given HTML string in a WebView and sends any link the user follows to
 * custom tabs instead of navigating inside the dialog.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.webkit.WebView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.IntentUtils;

public class WebViewDialog extends BaseDialog {

    WebView mWebView;

    private Activity mActivity;

    public WebViewDialog(final Activity activity) {
        super(activity);
        mActivity = activity;
        // The content view must be set before ButterKnife.bind, which finds mWebView in it, and
        // binding must come before initViews, which uses mWebView.
        setContentView(2131427536);
        ButterKnife.bind(this);
        initViews();

        setPositiveButton(2131624211, null);
    }

    private void initViews() {
        mWebView.setWebViewClient(new WebViewClientCompat() {
            @Override
            public boolean shouldOverrideUrlLoadingCompat(WebView view, String url) {
                IntentUtils.launchChromeCustomTabs(mActivity, url);
                return true;
            }
        });
    }

    public void setHtml(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

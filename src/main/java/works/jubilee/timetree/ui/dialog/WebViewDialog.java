package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import android.webkit.WebView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.WebViewClientCompat;
import works.jubilee.timetree.util.IntentUtils;

public class WebViewDialog extends BaseDialog {

    WebView mWebView;
    /**
     * Kept so links are opened through the activity rather than through the dialog's context.
     */
    private Activity mActivity;

    public WebViewDialog(final Activity activity) {
        super(activity);
        mActivity = activity;
        setContentView(2131427509);
        ButterKnife.bind(this);
        initViews();

        setPositiveButton(2131624199, null);
    }

    private void initViews() {
        // Links are opened outside the dialog instead of inside the WebView.
        mWebView.setWebViewClient(new WebViewClientCompat() {
            // Returning true stops the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrl(final WebView view, final String url) {
                IntentUtils.openUrl(mActivity, url);
                return true;
            }
        });
    }

    public void loadHtml(final String html) {
        // The text is passed as is, not percent-decoded, and read as UTF-8, so '#', '%' and
        // non-ASCII text survive.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

}

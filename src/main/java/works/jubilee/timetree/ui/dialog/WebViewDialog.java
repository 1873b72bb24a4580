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
        // UTF-8 is given in both the MIME type and the encoding argument, so non-ASCII text is
        // decoded as UTF-8.
        mWebView.loadData(html, "text/html; charset=utf-8", "utf-8");
    }

}

package works.jubilee.timetree.ui.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Set a subclass of this to {@link android.webkit.WebViewClient} and
 * it can be compatible to pre/post NOUGAT API.
 */
public class WebViewClientCompat extends WebViewClient {
    /**
     * The single hook subclasses override. Returning false lets the WebView load the URL itself.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * Final and delegating to super. The platform's default implementation forwards to the String
     * overload, so both API paths reach shouldOverrideUrl.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrl(view, url);
    }
}

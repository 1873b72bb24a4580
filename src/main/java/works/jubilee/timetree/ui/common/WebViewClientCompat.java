/*
 * Routes both URL-override callbacks of WebViewClient into one String-based hook,
 * shouldOverrideUrlLoadingCompat, which subclasses override instead, since both framework
 * overloads are final here. The request-based overload defers to the framework default, which
 * passes the request's URL to the String overload. The hook returns false by default, so the
 * WebView loads the URL itself.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient の互換性対応用。
 */
public class WebViewClientCompat extends WebViewClient {

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoadingCompat(view, url);
    }

    public boolean shouldOverrideUrlLoadingCompat(WebView view, String url) {
        return false;
    }
}

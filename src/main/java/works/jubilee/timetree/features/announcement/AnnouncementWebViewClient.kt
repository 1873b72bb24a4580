/*
 * Turns WebView load, error and navigation events into plain callbacks. Page finishes and both
 * kinds of error become calls with no arguments. Navigations that are not redirects are reported
 * with their Uri and kept out of the WebView.
 */
package works.jubilee.timetree.features.announcement

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class AnnouncementWebViewClient(
    private val onOverrideUrlLoading: (Uri) -> Unit,
    private val onPageFinished: () -> Unit,
    private val onReceivedError: () -> Unit,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        onPageFinished.invoke()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // The request is not inspected, so this fires for any failed request, not only the main
        // page.
        onReceivedError.invoke()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // HTTP error responses go through the same callback as network errors, so the receiver
        // cannot tell the two apart.
        onReceivedError.invoke()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when {
            // A redirect returns false, so the WebView follows it itself. Any other navigation
            // returns true, which cancels it and hands its Uri to the callback. A null request or
            // url also returns true, but without calling the callback.
            request?.isRedirect == true -> false
            else -> {
                request?.url?.let(onOverrideUrlLoading)
                true
            }
        }
    }
}

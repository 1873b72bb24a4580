/*
 * Shows a web sign-in page in a full-screen WebView and returns the outcome to the caller as an
 * activity result. Callers build the launch intent with createIntent, and onCreate reads the
 * sign-in and callback URLs back from it. onCreate loads the page with JavaScript on and exposes a
 * bridge object named "AndroidJavaScriptInterface" that the page calls on success or error. Each
 * bridge call and each fatal load error ends the activity through finishWithResult with its own
 * result extras. Until one of those fires, a preset cancelled result stands, so leaving the screen
 * reports a cancellation.
 */
package works.jubilee.timetree.signinwithapple

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

class SignInWithAppleActivity : AppCompatActivity() {

    companion object {
        private const val Tag = "SignInWithAppleActivity"
        /**
         * Private keys for the launch intent extras; only createIntent writes them.
         */
        private const val SignInUrl = "SignInUrl"
        private const val CallbackUrl = "CallbackUrl"

        /**
         * Public keys of the result extras, read by the caller from the returned Intent.
         */
        const val Code = "Code"
        const val IdToken = "IdToken"
        const val UserName = "UserName"
        const val ErrorMessage = "ErrorMessage"

        @JvmStatic
        fun createIntent(context: Context, signInUrl: String, callbackUrl: String): Intent =
            Intent(context, SignInWithAppleActivity::class.java).apply {
                putExtra(SignInUrl, signInUrl)
                putExtra(CallbackUrl, callbackUrl)
            }

        private fun readSignInUrl(activity: SignInWithAppleActivity): String {
            // The !! throws NullPointerException if the activity was started without this extra,
            // that is, not through createIntent.
            return activity.intent.getStringExtra(SignInUrl)!!
        }

        private fun readCallbackUrl(activity: SignInWithAppleActivity): String {
            return activity.intent.getStringExtra(CallbackUrl)!!
        }
    }

    /**
     * Lazy, so the intent is read on first use inside onCreate (at loadUrl) and later in
     * onReceivedHttpError, after the activity has its intent.
     */
    private val signInUrl by lazy { readSignInUrl(this) }
    private val callbackUrl by lazy { readCallbackUrl(this) }

    private fun finishWithResult(resultCode: Int, data: Intent) {
        // The result must be set before finish() for the caller to receive it; each call replaces
        // the preset cancelled result.
        setResult(resultCode, data)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resultIntent = Intent()
        // Preset result: if the user backs out before any callback, the caller gets
        // RESULT_CANCELED with ErrorMessage "user_cancelled_authorize".
        setResult(Activity.RESULT_CANCELED, resultIntent.apply {
            putExtra(ErrorMessage, "user_cancelled_authorize")
        })

        val webView = WebView(this)
        webView.settings.apply {
            // Needed for the page's script to run and call the bridge object registered below.
            javaScriptEnabled = true
        }
        // Page script reaches this object as window.AndroidJavaScriptInterface, and each method
        // ends sign-in with its own result.
        webView.addJavascriptInterface(
            object : SignInCallback {
                @JavascriptInterface
                override fun onSignInSuccess(code: String, idToken: String) {
                    // Code and token are written as *** so their values never reach the log.
                    Timber.tag(Tag).i("onSignInSuccess:: code: ***, idToken: ***")
                    finishWithResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(Code, code)
                        putExtra(IdToken, idToken)
                    })
                }

                @JavascriptInterface
                override fun onSignInSuccess(code: String, idToken: String, userName: String) {
                    Timber.tag(Tag)
                        .i("onSignInSuccess:: code: ***, idToken: ***, userName: $userName")
                    finishWithResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(Code, code)
                        putExtra(IdToken, idToken)
                        putExtra(UserName, userName)
                    })
                }

                @JavascriptInterface
                override fun onSignInError(message: String) {
                    Timber.tag(Tag).i("onSignInError:: message: $message")
                    // The page's message replaces "user_cancelled_authorize" as the ErrorMessage
                    // extra, still with RESULT_CANCELED.
                    finishWithResult(Activity.RESULT_CANCELED, Intent().apply {
                        putExtra(ErrorMessage, message)
                    })
                }
            },
            "AndroidJavaScriptInterface"
        )
        webView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                Timber.tag(Tag).d("onLoadResource:: url: $url")
            }

            // Returning false means no URL is handed to other apps, so redirects, including to the
            // callback URL, stay in this WebView where the bridge exists.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Always load in webView
                return false
            }

            // This finishes only on a failure of a main-frame request; failures of subresources
            // are only logged. The !! throws if error is null.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                Timber.tag(Tag)
                    .d("onReceivedError:: errorCode: ${error!!.errorCode}, description: ${error.description}")
                if (request?.isForMainFrame == true) {
                    // Result Intent has no extras, so the caller sees RESULT_CANCELED without an
                    // ErrorMessage.
                    finishWithResult(Activity.RESULT_CANCELED, Intent())
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // The !! on request and errorResponse throws if WebView passes null.
                Timber.tag(Tag).d(
                    "onReceivedHttpError:: url: ${request!!.url}, " +
                            "statusCode: ${errorResponse!!.statusCode}, " +
                            "reason: ${errorResponse.reasonPhrase}"
                )
                // Exact string comparison: an HTTP error on the callback URL with an extra query
                // parameter would not match and would only be logged.
                if (request.url.toString() == signInUrl || request.url.toString() == callbackUrl) {
                    // Cannot load SignIn Url or Callback Url
                    finishWithResult(Activity.RESULT_CANCELED, Intent())
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // WebViewClient's default implementation cancels the load, so the page is never
                // shown over a certificate error.
                super.onReceivedSslError(view, handler, error)
                val url = error!!.url
                // Maps the primary error constant to its name for the log; codes not listed are
                // logged as their integer value.
                val errorMessage = when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID"
                    SslError.SSL_EXPIRED -> "SSL_EXPIRED"
                    SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH"
                    SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
                    SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
                    SslError.SSL_INVALID -> "SSL_INVALID"
                    else -> error.primaryError.toString()
                }
                Timber.tag(Tag)
                    .d("onReceivedHttpError:: url: $url, error: $errorMessage")
                // Unlike onReceivedError, any SSL error, on any resource, ends sign-in with an
                // empty cancelled result.
                finishWithResult(Activity.RESULT_CANCELED, Intent())
            }
        }
        webView.webChromeClient = SignInWebChromeClient()
        // Uses the lazy signInUrl, so a missing extra throws here during onCreate.
        webView.loadUrl(signInUrl)
        Timber.tag(Tag).d("loadUrl:: url: $signInUrl")
        setContentView(webView)
    }

    /**
     * Calls the sign-in page can make; the object built in onCreate implements them and is what
     * WebView exposes to script.
     */
    interface SignInCallback {

        @JavascriptInterface
        fun onSignInSuccess(code: String, idToken: String)

        @JavascriptInterface
        fun onSignInSuccess(code: String, idToken: String, userName: String)

        @JavascriptInterface
        fun onSignInError(message: String)
    }
}

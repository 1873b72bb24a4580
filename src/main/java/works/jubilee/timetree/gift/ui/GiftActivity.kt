/*
 * Hosts the gift web app in a WebView, after checking that the launching intent carries a language
 * and a URL under the gift site. onCreate fetches an access token in a coroutine, then
 * setupWebView turns on JavaScript and registers a "giftapp" bridge object. It also installs a
 * client that sends event-creation links to native screens and outside links to a custom tab, sets
 * a user_id cookie and loads the page. The page calls the bridge for its token, language, version
 * and user id, and can ask to share text or a cropped screenshot. For a screenshot, the WebView is
 * drawn to a bitmap, cropped, saved as a JPEG in the cache directory and shared through
 * FileProvider.
 */
package works.jubilee.timetree.gift.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.buildconfig.BuildSettings
import app.buildconfig.EnvironmentConfig
import customtab.ChromeTabLauncher
import app.gift.GiftLogger
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.features.gift.R
import works.jubilee.timetree.features.gift.databinding.GiftActivityBinding
import works.jubilee.timetree.gift.domain.EventUriMatcher
import works.jubilee.timetree.gift.domain.SuspendStringProvider

/**
 * The layout id goes to the superclass constructor, and the binding delegate below only binds that
 * layout's view.
 */
class GiftActivity : HiltGiftActivity(R.layout.gift_activity) {
    // Binds the layout through the generated bind(View) method
    private val binding by viewBinding {
        GiftActivityBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as GiftActivityBinding
    }

    @Inject internal lateinit var environmentConfig: EnvironmentConfig
    /**
     * Awaited at startup and again on each refreshToken call from the page; a non-cancellation
     * failure in either place finishes the activity through finishGiftOnError.
     */
    @Inject internal lateinit var getGiftAccessToken: SuspendStringProvider
    @Inject internal lateinit var buildConfigFields: BuildSettings
    /**
     * Read when the cookie is set and by the bridge's getUserId; a null id skips the cookie and
     * reaches the page as the text "null".
     */
    @Inject internal lateinit var userIdProvider: Provider<Long?>
    @Inject internal lateinit var giftNavigation: GiftNavigator
    @Inject internal lateinit var giftHelper: EventUriMatcher
    @Inject internal lateinit var customTabsLauncher: ChromeTabLauncher
    @Inject internal lateinit var giftLogger: GiftLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either extra is null when the intent was not built by createIntent with that key.
        val url = intent.getStringExtra(EXTRA_URL)
        val lang = intent.getStringExtra(EXTRA_LANG)

        // Finish this activity if the url or language is missing or the url is not a gift url
        if (url == null || lang == null || !isGiftUrl(url)) {
            giftNavigation.finishGift(this)
            return
        }

        // set up WebView
        lifecycleScope.launch {
            try {
                // The token is fetched before setupWebView, so the page never loads without
                // getToken having a value; CancellationException is rethrown so that lifecycle
                // cancellation is not reported as an error.
                val token = getGiftAccessToken()
                setupWebView(binding.webView, url, token, lang)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                giftNavigation.finishGiftOnError(this@GiftActivity, e)
            }
        }

        // This callback is always enabled, so the back button never finishes the activity by
        // itself; leaving goes through the page, for example its close() bridge call.
        onBackPressedDispatcher.addCallback {
            val webViewUrl = binding.webView.url
            if (webViewUrl != null && webViewUrl.startsWith("https://checkout.stripe.com")) {
                binding.webView.goBack()
            } else {
                binding.webView.evaluateJavascript("javascript:window.giftweb.back();", null)
            }
        }
    }

    private fun isGiftUrl(url: String): Boolean {
        // A prefix test on the whole text of getGiftUrl(), so any path beneath that URL matches.
        return url.startsWith(giftNavigation.getGiftUrl().toString())
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(webView: WebView, url: String, token: String, lang: String) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Bridge methods run on a WebView background thread, which is why refreshToken moves its
        // work into lifecycleScope and captureMessageCard uses runOnUiThread.
        webView.addJavascriptInterface(object {

            @JavascriptInterface
            fun androidNativeShare(title: String, text: String) {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TITLE, title)
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(shareIntent, null))
            }

            @JavascriptInterface
            fun getToken(): String {
                // Returns the token from setup for the whole page lifetime; refreshToken does not
                // replace it and instead pushes the new token through window.giftweb.refreshToken.
                return token
            }

            @JavascriptInterface
            fun getClientName(): String {
                return "android"
            }

            @JavascriptInterface
            fun getClientVersion(): String {
                return buildConfigFields.versionName
            }

            @JavascriptInterface
            fun getClientLang(): String {
                return lang
            }

            @JavascriptInterface
            fun refreshToken() {
                lifecycleScope.launch {
                    try {
                        val token = getGiftAccessToken()
                        binding.webView.loadUrl("javascript:window.giftweb.refreshToken(\"$token\")")
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        giftNavigation.finishGiftOnError(this@GiftActivity, e)
                    }
                }
            }

            @JavascriptInterface
            fun shareMessageCard(x: Int, y: Int, width: Int, height: Int) {
                captureMessageCard(x, y, width, height)
            }

            @JavascriptInterface
            fun close() {
                giftNavigation.finishGift(this@GiftActivity)
            }

            @JavascriptInterface
            fun inquiry() {
                giftNavigation.navigateToInquiry(this@GiftActivity)
            }

            @JavascriptInterface
            fun getUserId(): String {
                // A null id gives "null" here, because toString on a nullable Long returns that
                // text.
                return userIdProvider.get().toString()
            }
        }, "giftapp")
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // Kept for the lifetime of this client, so after the first accepted realm only that
            // same realm gets credentials.
            private var realm: String? = null
            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                r: String?,
            ) {
                giftLogger.d("onReceivedHttpAuthRequest(): host = $host, realm = $r")
                // Basic auth for the sandbox host in debug builds, bound to the first realm seen
                if (buildConfigFields.isDebug
                    && "sandbox.gift.example" == host && !r.isNullOrEmpty() &&
                    (realm.isNullOrEmpty() || realm == r)
                ) {
                    realm = r
                    handler?.proceed("user", "SANDBOX_PASSWORD")
                }
                super.onReceivedHttpAuthRequest(view, handler, host, r)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // With no request URL, returning false lets the WebView load as usual.
                val uri = request?.url ?: return false
                when {
                    // This case is tested first, so an event-create URI opens the native screen
                    // even when it lies under the gift URL.
                    giftHelper.isEventCreateUri(uri) -> {
                        giftNavigation.navigateToCreateEvent(webView.context, uri)
                        return true
                    }

                    // Links outside the gift site and Stripe checkout open in a custom tab
                    !isGiftUrl(uri.toString()) && !uri.toString()
                        .startsWith("https://checkout.stripe.com") -> {
                        customTabsLauncher.launch(
                            this@GiftActivity,
                            uri.toString(),
                            false,
                        )
                        return true
                    }
                }
                // Gift pages and the Stripe checkout stay inside the WebView.
                return false
            }
        }
        val userId = userIdProvider.get()
        if (userId != null) {
            CookieManager.getInstance().apply {
                // The cookie is scoped to the gift URL, and flush writes it before loading starts.
                setCookie(giftNavigation.getGiftUrl().toString(), "user_id=$userId")
                flush()
            }
        }
        // Loaded last, after the bridge, clients and cookie are in place, so the first request
        // already has all of them.
        webView.loadUrl(url)
    }

    private fun captureMessageCard(x: Int, y: Int, width: Int, height: Int) {
        // Runs on the UI thread, which drawing the WebView and starting the chooser need.
        runOnUiThread {
            val uri = captureWebViewImage(x, y, width, height)
            if (uri == null) {
                binding.webView.loadUrl("javascript:window.giftweb.finishCapturingMessageCard(\"failure\")")
                return@runOnUiThread
            }
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the app chosen to share the image read the FileProvider URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(uri, "image/jpeg")
            }.also {
                startActivity(
                    Intent.createChooser(it, null),
                )
            }.also {
                // "success" is reported once the chooser opens, not once the user has shared.
                binding.webView.loadUrl("javascript:window.giftweb.finishCapturingMessageCard(\"success\")")
            }
        }
    }

    private fun captureWebViewImage(x: Int, y: Int, width: Int, height: Int): Uri? {
        try {
            // Uses the larger of the view height and the content height, so the bitmap is tall
            // enough for either.
            val canvasHeight =
                if (binding.webView.measuredHeight < binding.webView.contentHeight) {
                    binding.webView.contentHeight
                } else {
                    binding.webView.measuredHeight
                }

            val bitmap = Bitmap.createBitmap(
                binding.webView.width,
                canvasHeight,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)
            binding.webView.draw(canvas)

            // The page gives its coordinates in density-independent units. With density 2.75, x =
            // 100 and width = 300, cropX is 275 and cropWidth is 825. On a 1080-pixel-wide bitmap,
            // 275 + 825 = 1100 is more than 1080, so the crop width is cut to 1080 − 275 = 805.
            val density = resources.displayMetrics.density
            val cropX = (x * density).toInt()
            val cropY = (y * density).toInt()
            val cropWidth = (width * density).toInt()
            val cropHeight = (height * density).toInt()
            val cardBitmap = Bitmap.createBitmap(
                bitmap,
                cropX,
                cropY,
                if (cropX + cropWidth > bitmap.width) bitmap.width - cropX else cropWidth,
                if (cropY + cropHeight > bitmap.height) bitmap.height - cropY else cropHeight,
            )
            // A random UUID in the name gives each capture its own file in cacheDir.
            val file = createCacheFile()
            val fos = FileOutputStream(file)
            cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            // The application id is used as the FileProvider authority.
            return FileProvider.getUriForFile(
                this@GiftActivity,
                environmentConfig.applicationId,
                file
            )
        } catch (t: Throwable) {
            // Any failure, including errors as well as exceptions, becomes null, and the caller
            // then reports "failure" to the page.
            return null
        }
    }

    private fun createCacheFile(): File {
        val fileName = "temp_${UUID.randomUUID()}.jpg"
        return File(
            cacheDir,
            fileName,
        )
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_LANG = "lang"
        /**
         * Writes the two extras under the keys that onCreate reads.
         */
        fun createIntent(context: Context, url: String, lang: String) =
            Intent(context, GiftActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_LANG, lang)
            }
    }
}

/*
 * Shows a sale page in a WebView and opens every link that leads elsewhere in Chrome Custom Tabs
 * through onItemClick. The page address is built from the environment config's base URL. onCreate
 * enables JavaScript and dark mode, installs the link-intercepting client, loads the page, and
 * then sets up the toolbar, whose menu opens an about dialog. Back presses step through the
 * WebView history before closing the activity.
 */
package works.jubilee.timetree.ui.todaytimesale

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.R
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.core.ui.view.setTint
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.databinding.ActivityTimeSaleBinding
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

class TimeSaleActivity : Hilt_TimeSaleActivity(R.layout.activity_time_sale) {

    companion object {
        fun createIntent(context: Context) = Intent(context, TimeSaleActivity::class.java)
    }

    @Inject
    internal lateinit var environmentConfig: EnvironmentConfig

    private val binding by viewBinding(ActivityTimeSaleBinding::bind)

    /**
     * Lazy, so the lateinit environmentConfig is not read at construction; it is first read after
     * super.onCreate has run Hilt injection.
     */
    private val url by lazy { environmentConfig.mediaWebSslUrl + "/today/timesale/" }

    /**
     * Only when the WebView has no earlier page does the activity handle back normally and finish.
     */
    override fun onBackPressed() {
        if (binding.timeSaleWebView.canGoBack()) {
            binding.timeSaleWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.timeSaleWebView.settings.javaScriptEnabled = true
        binding.timeSaleWebView.setDarkMode()
        binding.timeSaleWebView.webViewClient = object : WebViewClient() {
            // The check compares against the exact parsed Uri, so the sale page with a query
            // string or without the trailing slash counts as a different address and goes to
            // Custom Tabs.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Links leading away from the sale page open in Custom Tabs instead of the WebView
                request?.url?.takeIf { it != Uri.parse(url) }?.let {
                    onItemClick(it.toString())
                    // Cancel the navigation so the WebView keeps showing the sale page
                    // while the link opens outside it.
                    return true
                }
                // Reached for the sale page itself or a null request, letting the WebView load it
                // normally.
                return false
            }
        }
        // Loaded after the client is set, so navigations from the first page are intercepted too.
        binding.timeSaleWebView.loadUrl(url)

        binding.toolbar.toolbar.setupWithActivity(this, R.string.time_sale_actionbar_title, menuRes = R.menu.menu_actionbar_time_sale) {
            TimeSaleAboutDialogFragment.newInstance()
                .show(supportFragmentManager, "TimeSaleAboutDialogFragment")
            // Returning true marks the menu click as handled.
            true
        }
        binding.toolbar.toolbar.setTint(Color.parseColor("#E73B3B"))
    }

    fun onItemClick(url: String) {
        launchChromeCustomTabs(this, url) {}
    }
}

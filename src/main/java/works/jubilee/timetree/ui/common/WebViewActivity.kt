/*
 * Shows the URL passed as the intent's data in a WebView, with a toolbar titled from an extra.
 * Links whose address does not start with that URL are handed to Chrome Custom Tabs.
 * shouldOverrideUrlLoading first rewrites each link through SurveyUrlReplacer and then checks its
 * prefix. doUpdateVisitedHistory catches history changes that skipped that path, stops the load
 * and steps back. onCreate installs the WebViewClient before loading the first URL so that the
 * first page start and finish reach it. The chrome client gathers the titles of usage pages into
 * articleTitleSet, which is kept across recreation through the saved-state bundle.
 */
package works.jubilee.timetree.ui.common

import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.ViewIds
import com.wada811.viewbindingktx.viewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.databinding.WebViewActivityBinding
import works.jubilee.timetree.features.announcement.SurveyUrlReplacer
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.ShareManager

class WebViewActivity : InjectableWebViewActivity(LayoutIds.activity_web_view) {

    companion object {

        /**
         * Key under which articleTitleSet is saved and restored as a string ArrayList.
         */
        private const val EXTRA_ARTICLE_TITLE_LIST = "article_list"
        private const val EXTRA_TITLE = "title"

        /**
         * The Uri becomes the intent data, which loadInitialUrl requires and both WebViewClient
         * callbacks use as the allowed prefix; a null title ends up as an empty toolbar title.
         */
        fun createIntent(context: Context, url: Uri, title: String? = null): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                data = url
                putExtra(EXTRA_TITLE, title)
            }
        }

        /**
         * Same as createIntent, using the usage settings string as the toolbar title.
         */
        fun createIntentForUsage(context: Context, url: Uri) = createIntent(
            context,
            url,
            context.getString(StringResources.usage_settings_title)
        )
    }

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var shareUtils: ShareManager

    /**
     * Called as a function on each link Uri in shouldOverrideUrlLoading, before the prefix check.
     */
    @Inject
    lateinit var replaceHashedUserIdUseCase: SurveyUrlReplacer

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var newBadgeManager: NewBadgeManager

    private val binding by viewBinding(WebViewActivityBinding::bind)

    /**
     * Assigned in onCreate before setupToolbar reads it.
     */
    private lateinit var title: String
    /**
     * Titles of usage pages seen in this activity; being a set, a revisited page adds no
     * duplicate.
     */
    private val articleTitleSet = mutableSetOf<String>()

    private fun setupToolbar() {
        binding.toolbar.toolbar.setupWithActivity(
            this,
            menuRes = MenuResources.menu_actionbar_web_view,
            menuItemClickListener = this::onMenuItemSelected
        )
        binding.toolbar.toolbar.title = title
    }

    private fun setupWebChromeClient() {
        // Clears the usage badge in a coroutine tied to the activity's lifecycle, once per
        // onCreate.
        lifecycleScope.launch { newBadgeManager.clearUsageBadge() }
        binding.webview.webChromeClient = object : WebChromeClient() {
            // Returns at the first missing piece: a null view, title, current URL or parse result
            // records nothing.
            override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                val views = view ?: return
                val title = receivedTitle ?: return
                val url = Uri.parse(views.url ?: return) ?: return
                // Only titles received while the current page is a usages URI are kept.
                if (TimeTreeUrls.isUsagesURI(url) && !articleTitleSet.contains(title)) {
                    articleTitleSet.add(title)
                }
            }
        }
    }

    private fun loadInitialUrl() {
        binding.webview.setDarkMode()
        // Throws if the intent carried no data Uri, so the activity has to be started with an
        // intent whose data is set, as createIntent does.
        binding.webview.loadUrl(requireNotNull(intent.data).toString())
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ViewIds.share -> {
                // Shares the page that is currently loaded, which may differ from the starting
                // URL.
                shareUtils.shareWithOtherApp(this, null, binding.webview.url)
                return true
            }
            ViewIds.open_in_browser -> {
                // requireNotNull throws if the WebView has no current URL yet.
                val intent = IntentUtils.getWebBrowserIntent(requireNotNull(binding.webview.url))
                startActivity(intent)
                return true
            }
            else -> return false
        }
    }

    /**
     * The lint suppression covers enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)
        binding.loadingIcon.setShadowEnabled(true)

        with(binding.webview.settings) {
            setJavaScriptEnabled(true)
        }
        binding.webview.setDarkMode()
        binding.webview.webViewClient = object : WebViewClient() {

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Reloads and URLs under the starting URL stay in the WebView. For example, with a
                // start of X, a page at X/1 stays, and any URL not beginning with X goes to a
                // custom tab.
                if (!isReload && url != null && !url.startsWith(intent.data.toString())) {
                    IntentUtils.launchChromeCustomTabs(this@WebViewActivity, url)
                    // After the hand-off, loading stops and, if there is history, the WebView
                    // steps back so it does not keep showing the outside page.
                    binding.webview.stopLoading()
                    if (binding.webview.canGoBack()) {
                        binding.webview.goBack()
                    }
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The loading icon is shown at each page start and hidden with an animation at
                // each finish.
                binding.loadingIcon.hideWithAnimation()
            }

            override fun onPageStarted(view: WebView, url: String, favIcon: Bitmap?) {
                binding.loadingIcon.show()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true keeps the WebView from loading the request itself; false lets it
                // load as usual.
                if (request?.url != null) {
                    //提出実態にクライアント固有idを埋め込む処理
                    val url = replaceHashedUserIdUseCase(request.url).toString()
                    if (!url.startsWith(intent.data.toString())) {
                        IntentUtils.launchChromeCustomTabs(this@WebViewActivity, url)
                        return true
                    }
                }
                return false
            }
        }

        // A missing extra falls back to an empty string, so the toolbar title is never null.
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // setupToolbar reads title, so it has to run after the assignment above.
        setupToolbar()
        loadInitialUrl()
        setupWebChromeClient()
    }

    /**
     * Back presses walk the WebView's history first; the default handling runs only when there is
     * no history left.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // キーがBACKボタンだった場合
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Merges instead of replacing, so titles already in the set are kept; a missing list adds
        // nothing.
        articleTitleSet.addAll(
            savedInstanceState.getStringArrayList(EXTRA_ARTICLE_TITLE_LIST)?.toSet() ?: setOf()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because the bundle stores string lists, not sets; the order
        // follows the set's insertion order.
        outState.putStringArrayList(EXTRA_ARTICLE_TITLE_LIST, ArrayList(articleTitleSet))
    }
}

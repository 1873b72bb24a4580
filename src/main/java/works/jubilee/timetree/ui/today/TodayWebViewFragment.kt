/*
 * Shows a web page in a closable fragment, built either from a plain URL or from an article, which
 * also gets a floating button that opens event creation with a memo made from the article. The
 * arguments travel as one parcelable under a single bundle key and are read lazily by args.
 * onViewCreated sets the button from the argument type, then sets up the toolbar and the WebView.
 * Link taps pass through shouldOverrideUrlLoading, and a progress bar is shown when a page starts
 * and hidden when it finishes, reaches 100 or goes back.
 */
package works.jubilee.timetree.ui.today

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl as LocalUserRepository
import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.databinding.FragmentTodayWebviewBinding
import works.jubilee.timetree.ui.UrlLaunchHandler
import works.jubilee.timetree.ui.UrlLaunchResult
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.isAndroidIntentUrl
import works.jubilee.timetree.util.isNetworkUrl
import works.jubilee.timetree.util.parseAndroidIntent

class TodayWebViewFragment : BaseWebViewFragment() {

    @Inject
    lateinit var localUserRepository: LocalUserRepository
    @Inject
    lateinit var urlLaunchHandler: UrlLaunchHandler
    private lateinit var binding: FragmentTodayWebviewBinding

    /**
     * Both variants derive uri by parsing a URL string: the plain variant from its own url, the
     * article variant from article.url.
     */
    sealed class TodayWebViewArgs(
        val uri: Uri
    ) : Parcelable {
        @Parcelize
        data class TodayWebViewUrlArgs(val url: String) : TodayWebViewArgs(Uri.parse(url))

        @Parcelize
        data class TodayWebViewArticleArgs(
            val itemType: String, val article: Article, val calendarId: Long
        ) : TodayWebViewArgs(Uri.parse(article.url))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTodayWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The URL variant hides the button; the article variant shows it and captures item type,
        // article and calendar id for the click.
        with(args) {
            when (this) {
                is TodayWebViewArgs.TodayWebViewUrlArgs -> {
                    binding.fab.isVisible = false
                }
                is TodayWebViewArgs.TodayWebViewArticleArgs -> {
                    (args as TodayWebViewArgs.TodayWebViewArticleArgs).also { args ->
                        val (itemType, article, calendarId) = args
                        binding.fab.isVisible = true
                        binding.fab.setOnClickListener { onFabClicked(article, itemType, calendarId) }
                    }
                }
            }
        }
        // Runs after the binding exists, since both setups read views from it.
        setupToolbar(binding.toolbar)
        configureWebView(binding.webView)
    }

    /**
     * Covers databaseEnabled, which the platform marks as deprecated.
     */
    @Suppress("DEPRECATION")
    private fun configureWebView(webView: WebView) {
        // Scale 1 together with overview mode and a wide viewport lets the page start zoomed out
        // to the screen width.
        webView.setInitialScale(1)
        webView.settings.apply {
            databaseEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            useWideViewPort = true
        }
        webView.setDarkMode()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progress.progress = newProgress
                // Hides the bar once loading completes; onPageStarted shows it again for the next
                // page.
                if (newProgress == 100) {
                    binding.progress.visibility = View.GONE
                }
            }
        }
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.setNavigationOnClickListener { onCloseClicked() }
        val cornerRadius = toolbar.resources.getDimension(R.dimen.radius_12dp)
        toolbar.roundCorners(cornerRadius, cornerRadius)
        toolbar.setOnMenuItemClickListener(::onShareMenuItemSelected)
    }

    private fun onShareMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share -> {
                // With no current URL nothing is shared, yet the click still counts as handled.
                binding.webView.url?.let {
                    startActivity(Intent.createChooser(Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, it)
                        // A missing title falls back to an empty string.
                        putExtra(Intent.EXTRA_TITLE, binding.webView.title ?: "")
                    }, null))
                }
                true
            }
            else -> false
        }
    }

    private fun onFabClicked(article: Article, itemType: String, calendarId: Long) {
        // The title is cut to 100 characters, so a 250-character title logs only its first 100;
        // the event is logged even when no local user exists.
        Analytics.log(
            AnalyticsEvent.ArticleClickEvent(
                articleTitle = article.title.take(100), articleId = article.id, itemType = itemType
            )
        )
        // Without a local user the tap logs the event but opens nothing.
        localUserRepository.user?.let { localUser ->
            val event = article.createMemo(calendarId, localUser.id)
            requireContext().let { context ->
                startActivity(
                    CreateEventActivity.newIntent(
                        context,
                        event,
                        AnalyticsEvent.EventCreateOk.EventReferer.Other
                    )
                )
            }
        }
    }

    /**
     * Read on first use, so arguments must already be set; a missing key or a value of another
     * type throws.
     */
    private val args: TodayWebViewArgs by lazy {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_ARGS)) { "Bundle has no key $EXTRA_ARGS" }
        @Suppress("DEPRECATION")
        bundle.get(EXTRA_ARGS) as? TodayWebViewArgs ?: error("Wrong type key $EXTRA_ARGS")
    }

    private fun onCloseClicked() {
        dismiss()
    }

    /**
     * Always the starting URI from the arguments, not the page now shown.
     */
    override val currentUri: Uri get() = args.uri

    /**
     * Returning true stops the WebView from loading the request itself; a null request lets it
     * load normally.
     */
    override fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        when (val result = urlLaunchHandler.handle(uri)) {
            is UrlLaunchResult.WebUrlResult -> {
                // An https link returns false and loads in place; http or another scheme the
                // handler treats as web returns true and is sent outside the WebView.
                val shouldOverrideUrls = uri.scheme != "https"
                if (shouldOverrideUrls) {
                    // should override the default behavior and handle link manually
                    if (binding.webView.canGoBack()) {
                        goBackIfPossible(binding.webView)
                    }
                    runCatching {
                        // Network URLs and the fallback both get a browser intent; an intent URL
                        // is parsed, and a failed parse throws inside runCatching.
                        val pending = when {
                            uri.isNetworkUrl -> IntentUtils.getWebBrowserIntent(uri.toString())
                            uri.isAndroidIntentUrl -> {
                                requireNotNull(uri.parseAndroidIntent())
                            }
                            else -> IntentUtils.getWebBrowserIntent(uri.toString())
                        }
                        startActivity(pending)
                    }.onFailure {
                        // Any failure, such as no matching activity, is wrapped with the starting
                        // URI, logged and reported; the link stays overridden.
                        val currentUri = currentUri
                        IllegalArgumentException(
                            "Invalid URL $uri link inside Today page : $currentUri", it
                        ).also {
                            Timber.e(it)
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    }
                }
                return shouldOverrideUrls
            }
            else -> {
                // Any non-web result is launched by the handler against the activity, and the load
                // is blocked.
                result.launch(requireActivity())
            }
        }
        return true
    }

    override fun onPageStarted(url: String) {
        binding.progress.visibility = View.VISIBLE
    }

    override val webView: WebView get() = binding.webView

    override fun onPageFinished(url: String) {
        binding.progress.visibility = View.GONE
    }

    /**
     * Consumes back only when the WebView has history; otherwise the caller handles it.
     */
    override fun handleBackPressed(fromBack: Boolean): Boolean {
        return goBackIfPossible(binding.webView)
    }

    private fun goBackIfPossible(webView: WebView): Boolean {
        return if (webView.canGoBack()) {
            // The bar is hidden because going back may not fire a new start event.
            binding.progress.visibility = View.GONE
            webView.goBack()
            true
        } else false
    }

    companion object {

        /**
         * Single key under which both factories store the argument object.
         */
        private const val EXTRA_ARGS = "args"

        /**
         * Article variant: stores the item type as its string and enables the button.
         */
        fun newInstance(
            todayItemType: TodayItemType, article: Article, calendarId: Long
        ): TodayWebViewFragment {
            return TodayWebViewFragment().apply {
                arguments = bundleOf(
                    EXTRA_ARGS to TodayWebViewArgs.TodayWebViewArticleArgs(
                        todayItemType.itemType, article, calendarId
                    )
                )
            }
        }

        /**
         * Plain URL variant: the button stays hidden.
         */
        fun newInstance(url: String): TodayWebViewFragment {
            return TodayWebViewFragment().apply {
                arguments = bundleOf(EXTRA_ARGS to TodayWebViewArgs.TodayWebViewUrlArgs(url))
            }
        }
    }
}

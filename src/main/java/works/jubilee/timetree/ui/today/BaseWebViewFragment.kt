package works.jubilee.timetree.ui.today

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * A dialog over the whole screen that shows one page in a web view: it opens [currentUri], hands
 * the page's start and end and each link to the subclass, and closes on back once the subclass
 * has no page to go back to. It injects the subclass once, on the first attach.
 */
abstract class BaseWebViewFragment : AppCompatDialogFragment(), GeneratedComponentManagerHolder {

    abstract val currentUri: Uri

    abstract val webView: WebView

    /** True when the subclass has handled the link and the web view must not load it. */
    abstract fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean

    abstract fun onPageStarted(url: String)

    abstract fun onPageFinished(url: String)

    /** True when the subclass has handled back; otherwise the dialog closes. */
    abstract fun handleBackPressed(fromBack: Boolean): Boolean

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as TodayWebViewFragmentInjector).injectTodayWebViewFragment(this as TodayWebViewFragment)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ComponentDialog(requireContext(), theme).also { dialog ->
            dialog.onBackPressedDispatcher.addCallback(this) {
                if (!handleBackPressed(true)) dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean =
                this@BaseWebViewFragment.shouldOverrideUrlLoading(request)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@BaseWebViewFragment.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@BaseWebViewFragment.onPageFinished(url)
            }
        }
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(currentUri.toString())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.let { webView.saveState(outState) }
    }
}

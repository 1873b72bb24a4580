/*
 * Each time the support library's article screen resumes, turns on algorithmic darkening for its
 * article WebView. It also points the screen's contact-us button at the app's inquiry screen.
 * Other activities are ignored.
 */
package works.jubilee.timetree.application.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import javax.inject.Inject
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import zendesk.support.R
import zendesk.support.guide.ViewArticleActivity

class ArticleViewCustomizer @Inject constructor() : AppLifecycleListener {

    /**
     * Both steps run again on every resume. Setting the listener replaces any earlier one, and
     * darkening is skipped once it is already allowed.
     */
    override fun onActivityResumed(activity: Activity) {
        if (isViewArticleActivity(activity)) {
            (activity as ViewArticleActivity).apply {
                enableAlgorithmicDarkening(this)
                setupContactUsButton(this)
            }
        }
    }

    private fun isViewArticleActivity(activity: Activity) = activity is ViewArticleActivity

    private fun setupContactUsButton(activity: ViewArticleActivity) {
        // If the layout has no such button, findViewById returns null and no listener is set.
        activity
            .findViewById<View>(R.id.contact_us_button)
            ?.setOnClickListener {
                openInquiry(activity, it)
            }
    }

    private fun openInquiry(activity: ViewArticleActivity, view: View) {
        // Starts the inquiry screen on top of the article screen, using an intent built by
        // InquiryActivity.
        activity.startActivity(InquiryActivity.createIntent(activity))
    }

    /**
     * 記事のWebViewに対して、ダークモードのアルゴリズムによる適用を明示的に有効にする。
     */
    @SuppressLint("RequiresFeature")
    private fun enableAlgorithmicDarkening(activity: ViewArticleActivity) {
        val webView = activity.findViewById<WebView>(R.id.view_article_content_webview)
        // If the web view is missing, nothing is changed. The feature check below must come before
        // the getter and setter, which require that feature; this is what the RequiresFeature
        // suppression depends on.
        webView?.settings?.let { webViewSettings ->
            if (
                WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) &&
                !WebSettingsCompat.isAlgorithmicDarkeningAllowed(webViewSettings)
            ) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webViewSettings, true)
            }
        }
    }
}

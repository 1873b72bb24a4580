/*
 * Shows the diagnosis result page in a WebView. createIntent packs four answer strings into
 * extras; onCreate sets up the toolbar and then setupWebView, which builds the result address from
 * those extras through TimeTreeUrls and loads it. The loading icon is shown as loading starts and
 * hidden with an animation when a page finishes. Back presses step back through the WebView
 * history before closing the screen.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.ActivityDiagnosisResultBinding
import works.jubilee.timetree.net.TimeTreeUrls

class DiagnosisResultActivity() : DiagnosisResultBaseActivity(LayoutIds.activity_diagnosis_result) {
    //region Fields

    private val binding by viewBinding(ActivityDiagnosisResultBinding::bind)

    //endregion Fields

    //region Private Methods

    private fun buildResultUrl(): String {
        // getStringExtra gives null for any extra that is absent, and such nulls are passed on as
        // they are.
        return TimeTreeUrls.getDiagnoseUsageURI(
            intent.getStringExtra(EXTRA_GENDER),
            intent.getStringExtra(EXTRA_RELATIONSHIP),
            intent.getStringExtra(EXTRA_CHILDREN),
            intent.getStringExtra(EXTRA_PURPOSES)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webview.settings.javaScriptEnabled = true
        // Appends a space and the marker to the existing agent string instead of replacing it.
        binding.webview.settings.userAgentString += " timetree"
        binding.webview.setDarkMode()
        // Returning false from shouldOverrideUrlLoading lets this WebView load each link itself
        // instead of handing it to another app.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Runs for every finished page, including later navigations inside the WebView.
                binding.loadingIcon.hideWithAnimation()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }
        binding.webview.loadUrl(buildResultUrl())
        // loadUrl only starts the load, so the icon is shown before onPageFinished can hide it.
        binding.loadingIcon.show()
    }

    @Suppress("DEPRECATION")
    @Deprecated("This method has been deprecated in favor of using the\n        {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n        The OnBackPressedDispatcher controls how back button events are dispatched\n        to one or more {@link OnBackPressedCallback} objects.")
    override fun onBackPressed() {
        // Walks back through pages opened inside the WebView; the screen closes only once there is
        // no history left.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    //endregion Private Methods

    //region Overridden: DiagnosisResultBaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the insets are set up before the base
        // class creates its content.
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        binding.toolbar.toolbar.setupWithActivity(this, StringResources.diagnosis_result_title, NavIcon.Close)
        setupWebView()
    }

    //endregion Overridden: DiagnosisResultBaseActivity

    //region Classes

    companion object {

        /**
         * Keys shared by createIntent and buildResultUrl; each value must be written and read
         * under the same key.
         */
        private const val EXTRA_GENDER = "gender"
        private const val EXTRA_RELATIONSHIP = "relationship"
        private const val EXTRA_CHILDREN = "children"
        private const val EXTRA_PURPOSES = "purposes"

        /**
         * JvmStatic lets Java callers call this on the class without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, gender: String, relationship: String, children: String, purposes: String): Intent {
            return Intent(context, DiagnosisResultActivity::class.java).apply {
                putExtra(EXTRA_GENDER, gender)
                putExtra(EXTRA_RELATIONSHIP, relationship)
                putExtra(EXTRA_CHILDREN, children)
                putExtra(EXTRA_PURPOSES, purposes)
            }
        }
    }

    //endregion Classes
}

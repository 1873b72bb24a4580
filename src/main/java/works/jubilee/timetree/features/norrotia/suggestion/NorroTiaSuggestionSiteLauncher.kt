/*
 * Opens a web view modal for a suggestion site and hands the SuggestionResult sent back to a
 * caller's callback. show loads the URL from UrlProvider, then registers a ResultListenerWrapper
 * under SuggestionResult.REQUEST_KEY through setChildFragmentResultListener. A result travels as
 * the Bundle built by toFragmentResult and is read back by toSuggestionResult. openNorroTia starts
 * the Intent that ConnectedServicesOpener builds for a calendar id.
 */
package works.jubilee.timetree.features.norrotia.suggestion

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.ui.xt.setChildFragmentResultListener
import works.jubilee.timetree.webview.WebViewLauncher

open class NorroTiaSuggestionSiteLauncher(
    private val fragment: Fragment,
    private val urlProvider: UrlProvider,
    private val connectedServicesOpener: ConnectedServicesOpener,
    key: Class<out WebViewModal>
) : WebViewLauncher<WebViewModal>(fragment, key) {
    /**
     * The modal is always a NorroTiaEventsFragment that is given NorroTiaConnectionRepository,
     * whatever class was passed as key.
     */
    override fun createWebViewModal(uri: Uri): NorroTiaEventsFragment =
        NorroTiaEventsFragment.newInstance(uri, NorroTiaConnectionRepository::class.java)

    fun show(
        fragment: Fragment,
        resultListener: (NorroTiaSuggestionSiteLauncher, SuggestionResult) -> Unit
    ) {
        show(urlProvider.url)
        // The listener goes on the fragment argument, which need not be the fragment the launcher
        // was built with.
        fragment.setChildFragmentResultListener(
            SuggestionResult.REQUEST_KEY,
            ResultListenerWrapper(resultListener, this)
        )
    }


    fun openNorroTia(calendarId: Long) {
        // Uses the constructor's fragment, and requireContext throws if that fragment is not
        // attached.
        fragment.startActivity(connectedServicesOpener.startIntent(fragment.requireContext(), calendarId))
    }

    interface UrlProvider {
        val url: Uri
    }

    interface ConnectedServicesOpener {
        fun startIntent(context: Context, calendarId: Long): Intent
    }

    @Parcelize
    data class SuggestionResult(
        val localCalendarId: Long,
        val norroTiaName: String? = null,
        val norroTiaId: Long? = null,
        val localCalendarName: String? = null,
    ) : Parcelable {
        fun toFragmentResult(): Pair<String, Bundle> = REQUEST_KEY to Bundle().apply {
            putParcelable(KEY, this@SuggestionResult)
        }

        companion object {
            const val REQUEST_KEY = "NorroTiaSuggestionLauncherKey"
            private const val KEY = "SuggestionResultKey"

            /**
             * Returns null when the bundle holds no SuggestionResult under KEY.
             */
            internal fun Bundle.toSuggestionResult(): SuggestionResult? =
                BundleCompat.getParcelable(this, KEY, SuggestionResult::class.java)

        }
    }
}

/*
 * Shows an announcement in a dialog whose Compose content reads the URL and call-to-action from
 * the fragment arguments and forwards web page events and clicks to a Mavericks view model. The
 * view model answers with view actions, which the fragment collects to dismiss itself or open a
 * link in a custom tab. newInstance stores the Args under the Mavericks argument key, so
 * fragmentViewModel and onCreateDialog both read the same values.
 */
package works.jubilee.timetree.features.announcement

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import app.customtab.CustomTabLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.Instant
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

@AndroidEntryPoint
class AnnouncementDialogFragment : BaseAnnouncementDialogFragment(), MavericksView {
    companion object {
        /**
         * Use this to create the fragment; onCreateDialog fails if the arguments were not set
         * here.
         */
        fun newInstance(
            url: Uri,
            callToAction: AnnouncementDomainModel.CallToAction?,
            publishDate: Instant,
        ) = AnnouncementDialogFragment().apply {
            arguments = AnnouncementViewModel.Args(
                url = url,
                callToAction = callToAction,
                publishDate = publishDate,
            ).asMavericksArgs()
        }
    }

    @Inject
    lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    private val viewModel: AnnouncementViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View actions are handled only while the lifecycle is at least STARTED.
        viewModel.viewActionState.collectLatestWhen(this, Lifecycle.State.STARTED) { viewAction ->
            when (viewAction) {
                is AnnouncementViewModel.ViewAction.Dismiss -> dismiss()
                is AnnouncementViewModel.ViewAction.LaunchChromeCustomTabs -> {
                    openInCustomTab(viewAction.url)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are stored under the Mavericks argument key by asMavericksArgs
        val bundle = requireArguments()
        // Throws IllegalArgumentException when the fragment was built without newInstance.
        require(bundle.containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
        val parcelable = requireNotNull(
            BundleCompat.getParcelable(bundle, "mavericks:arg", AnnouncementViewModel.Args::class.java),
        )
        val args = checkNotNull(parcelable as? AnnouncementViewModel.Args) { "Wrong type key mavericks:arg" }
        // onLinkClick handles both call-to-action taps and URLs the web view overrides, so both
        // paths end in the same view action.
        return createAlertDialogWithComposeContent(requireContext()) {
            AnnouncementScreen(
                uri = args.url,
                action = args.callToAction,
                onWebPageFinished = viewModel::onPageFinished,
                onCallToActionClicked = viewModel::onLinkClick,
                onWebUrlOverride = viewModel::onLinkClick,
                onWebViewError = viewModel::onErrorReceived,
                onDialogCloseClick = ::dismiss,
            )
        }
    }

    private fun openInCustomTab(url: Uri) {
        chromeCustomTabsLauncher.launch(requireContext(), url.toString())
    }

    /**
     * Required by MavericksView; the dialog is driven by view actions rather than redrawn from
     * state.
     */
    override fun invalidate() {
        // no op
    }
}

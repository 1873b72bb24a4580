/*
 * Shows the EULA bottom sheet with Compose and sends the user's answer back through the Fragment
 * Result API. Callers create it with newInstance, which stores their request key in the arguments.
 * Each result is sent under that key. Submitting sends true under RESULT_KEY_CONFIRMED and then
 * dismisses the dialog, while cancelling sends false. The terms and privacy links open in a custom
 * tab.
 */
package works.jubilee.timetree.ui.intro

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.customtab.CustomTabLauncher
import javax.inject.Inject
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.ApiUrls

class EULADialogFragment : EulaDialogFragmentBase() {
    @Inject
    internal lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    @Inject
    internal lateinit var localeManager: LocaleManager

    /**
     * Reports a decline when the dialog is cancelled, so the listener gets false rather than no
     * result.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult(
            requestKey = requireArguments().requireString(REQUEST_KEY),
            result = bundleOf(RESULT_KEY_CONFIRMED to false),
        )
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, instead of
            // disposing it when the view is detached.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // The locale is read when a link is clicked, so the URL matches the locale current
                // at that moment.
                EULABottomSheet(
                    onTOSClicked = {
                        openInChromeTab(ApiUrls.getTermOfServiceURI(localeManager.currentLocale))
                    },
                    onPPClicked = {
                        openInChromeTab(ApiUrls.getPrivacyPolicyURI(localeManager.currentLocale))
                    },
                    onSubmitClicked = {
                        setFragmentResult(
                            requestKey = requireArguments().requireString(REQUEST_KEY),
                            result = bundleOf(RESULT_KEY_CONFIRMED to true),
                        )
                        dismiss()
                    },
                )
            }
        }
    }

    private fun openInChromeTab(url: String) {
        chromeCustomTabsLauncher.launch(requireContext(), url)
    }

    companion object {
        // Argument key under which the caller's request key is stored.
        private const val REQUEST_KEY = "EULADialog#Confirmed"
        const val RESULT_KEY_CONFIRMED = "EULADialog#Confirmed"

        /**
         * Instances must be built here, because both result paths call requireArguments, which
         * throws when no arguments were set.
         */
        fun newInstance(requestKey: String): EULADialogFragment {
            return EULADialogFragment().apply {
                arguments = bundleOf(
                    REQUEST_KEY to requestKey,
                )
            }
        }
    }
}

/*
 * Shows an ad menu as Compose content inside a bottom-sheet dialog, picking one of two menu
 * variants from boolean flags in the fragment arguments. The two factory methods set exactly one
 * flag each. onCreateView reads the flags and renders AdsMenuModalBottom either with both a
 * premium action and an about action, or with the premium action only. onCreateDialog supplies the
 * dialog window that hosts this view. A fragment not built through a factory has neither flag, so
 * its sheet has no menu content.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import works.jubilee.timetree.components.ads.ui.AdsMenuModalBottom
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PremiumGuide.PremiumGuideReferer
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity

class AdsMenuListItemDialogFragment : BaseAdsMenuListItemDialogFragment() {

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getBoolean already gives false for a missing key, and the elvis covers null
        // arguments, so the result is never null. If both flags end up false, neither branch below
        // runs and the theme wraps no content.
        val showTtaMenu = arguments?.getBoolean(EXTRA_SHOW_TTA_MENU).let {
            it ?: false
        }
        val showNtaMenu = arguments?.getBoolean(EXTRA_SHOW_NTA_MENU).let {
            it ?: false
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.d_2)
            setContent {
                LegacyAppTheme {
                    // The tta flag is checked first, so it wins if both flags were ever true.
                    if (showTtaMenu) {
                        // Premium opens the subscription screen with the AdMenu referer and the
                        // AdsFree feature. About opens AboutAdsActivity through the fragment's own
                        // startActivity.
                        AdsMenuModalBottom(
                            onClickPremiumMenu = {
                                requireContext().startActivity(
                                    PremiumSubscriptionActivity.createIntent(
                                        requireContext(),
                                        referer = PremiumGuideReferer.AdMenu,
                                        feature = PremiumFeaturedFeature.AdsFree,
                                    )
                                )
                            },
                            onClickAboutMenu = {
                                startActivity(
                                    AboutAdsActivity.newIntent(requireContext())
                                )
                            },
                        )
                    } else if (showNtaMenu) {
                        // Only the premium callback is wired here, and the about callback is
                        // passed as null.
                        AdsMenuModalBottom(
                            onClickPremiumMenu = {
                                requireContext().startActivity(
                                    PremiumSubscriptionActivity.createIntent(
                                        requireContext(),
                                        referer = PremiumGuideReferer.AdMenu,
                                        feature = PremiumFeaturedFeature.AdsFree,
                                    )
                                )
                            },
                            onClickAboutMenu = null,
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the fragment's theme property, so the sheet is styled like the fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    companion object {
        /**
         * The keys are private, so the factories below are the only place these arguments are set.
         */
        private const val EXTRA_SHOW_TTA_MENU = "show_tta_menu"
        private const val EXTRA_SHOW_NTA_MENU = "show_nta_menu"

        /**
         * Sets tta to true and nta to false explicitly, so the menu that is shown does not depend
         * on any other default.
         */
        fun newInstanceTtaMenuList(): AdsMenuListItemDialogFragment {
            val fragment = AdsMenuListItemDialogFragment()
            fragment.arguments = bundleOf(
                EXTRA_SHOW_TTA_MENU to true,
                EXTRA_SHOW_NTA_MENU to false,
            )
            return fragment
        }

        fun newInstanceNtaMenuList(): AdsMenuListItemDialogFragment {
            val fragment = AdsMenuListItemDialogFragment()
            fragment.arguments = bundleOf(
                EXTRA_SHOW_TTA_MENU to false,
                EXTRA_SHOW_NTA_MENU to true,
            )
            return fragment
        }
    }
}

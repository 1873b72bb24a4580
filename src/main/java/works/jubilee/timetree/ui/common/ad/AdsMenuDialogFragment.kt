/*
 * Bottom-sheet menu for an ad, built with Compose, that offers premium subscription, an
 * explanation of ads, a feedback form or closing the ad. A factory stores exactly one placement
 * flag in the arguments; onCreateView maps that flag to the menu options and the analytics
 * referer. A chosen action is routed through handleClickAction, and closing reports back to the
 * caller through a fragment result under REQUEST_KEY before dismissing.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.compose.content
import javax.inject.Inject
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.components.ads.ui.AdsMenuAction
import works.jubilee.timetree.components.ads.ui.AdsMenuModalBottom
import works.jubilee.timetree.components.ads.ui.HideOptions
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity
import app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer
import app.customtab.CustomTabLauncher

class AdsMenuDialogFragment : AdsMenuDialogFragmentBase() {
    companion object {
        private const val EXTRA_SHOW_TIMETREE_MENU = "show_timetree_menu"
        private const val EXTRA_SHOW_NETWORK_MENU = "show_network_menu"
        private const val EXTRA_SHOW_MONTHLY_MENU = "show_monthly_menu"
        private const val EXTRA_SHOW_ACTIVITIES_MENU = "show_activities_menu"
        private const val EXTRA_SHOW_EVENT_DETAIL_MENU = "show_event_detail_menu"
        private const val EXTRA_SHOW_RECOMMEND_MENU = "show_recommend_menu"
        /**
         * Public so the listener registered for REQUEST_KEY can read the flag from the result
         * bundle.
         */
        const val EXTRA_REQUEST_HIDE_CLICK = "request_hide_click"
        const val REQUEST_KEY = "AdsMenuDialogFragment#REQUEST"

        /**
         * Each factory sets only its own flag, so onCreateView matches exactly one placement.
         */
        fun newInstanceTimeTreeMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_TIMETREE_MENU to true,
                    )
                }

        fun newInstanceNetworkMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_NETWORK_MENU to true,
                    )
                }

        fun newInstanceMonthlyMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_MONTHLY_MENU to true,
                    )
                }

        fun newInstanceActivitiesMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_ACTIVITIES_MENU to true,
                    )
                }

        fun newInstanceEventDetailMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_EVENT_DETAIL_MENU to true,
                    )
                }

        fun newInstanceRecommendMenu(): AdsMenuDialogFragment =
            AdsMenuDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_SHOW_RECOMMEND_MENU to true,
                    )
                }
    }

    /**
     * getBoolean yields false when the key is missing, and null arguments also give false; the
     * flags are read lazily, on first use in onCreateView.
     */
    private val showTimeTreeMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_TIMETREE_MENU) ?: false
    }
    private val showNetworkMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_NETWORK_MENU) ?: false
    }
    private val showMonthlyMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_MONTHLY_MENU) ?: false
    }
    private val showActivitiesMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_ACTIVITIES_MENU) ?: false
    }
    private val showEventDetailMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_EVENT_DETAIL_MENU) ?: false
    }

    private val showRecommendMenu by lazy {
        arguments?.getBoolean(EXTRA_SHOW_RECOMMEND_MENU) ?: false
    }

    /**
     * Must be assigned before the feedback action runs, or the lateinit access throws.
     */
    @Inject
    lateinit var customTabsLauncher: CustomTabLauncher

    /**
     * Always opens the subscription screen featuring the ads-free feature, tagged with the
     * placement's referer.
     */
    private fun startPremiumSubscription(context: Context, referer: PremiumGuideDisplayReferer) {
        context.startActivity(
            PremiumSubscriptionActivity.createIntent(
                context,
                referer,
                PremiumFeaturedFeature.AdsFree
            )
        )
    }

    private fun handleClickAction(
        clickAction: AdsMenuAction,
        referer: PremiumGuideDisplayReferer
    ) {
        // Only the subscription action uses the referer; the other branches ignore it.
        when (clickAction) {
            AdsMenuAction.OpenPremiumSubscription -> startPremiumSubscription(
                requireContext(),
                referer
            )

            AdsMenuAction.Reason ->
                startActivity(AboutAdsActivity.newIntent(requireContext()))

            AdsMenuAction.OpenFeedbackPage ->
                openFeedbackPage(requireContext())

            AdsMenuAction.Close -> {
                // 広告のクローズ通知
                setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_REQUEST_HIDE_CLICK to true))
                dismiss()
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun openFeedbackPage(context: Context) {
        // The Japanese form is chosen only when the current locale is Japanese; every other locale
        // gets the second form.
        val url = if (AppServices.localeManager.run { isLanguageJp(currentLocale) }) {
            "https://docs.google.com/forms/d/e/1FAIpQLScvnZHo2eC0HQK12qZrv982eWjdwyFPxRYYEF05zd54Liyzpw/viewform"
        } else {
            "https://docs.google.com/forms/d/e/1FAIpQLSewovXt8hTWoa6PAZraJe5bV76q1ch30RktuloMqqVYGHMmgw/viewform"
        }
        customTabsLauncher.launch(context, url)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // content wraps the Compose UI in a view, so no XML layout is inflated.
        return content {
            // Flags are checked in this order and the first true one wins; for example
            // newInstanceMonthlyMenu gives Monthly options with the AdMonthly referer. A fragment
            // created without a factory has no flag set and throws here.
            val (options, referer) = when {
                showTimeTreeMenu -> HideOptions.TimeTree to PremiumGuideDisplayReferer.AdMenu
                showNetworkMenu -> HideOptions.Network to PremiumGuideDisplayReferer.AdMenu
                showMonthlyMenu -> HideOptions.Monthly to PremiumGuideDisplayReferer.AdMonthly
                showActivitiesMenu -> HideOptions.Activities to PremiumGuideDisplayReferer.AdActivity
                showEventDetailMenu -> HideOptions.EventDetail to PremiumGuideDisplayReferer.AdEventDetail
                showRecommendMenu -> HideOptions.Recommend to PremiumGuideDisplayReferer.Recommend
                else -> throw Exception("unknown menu")
            }
            // The referer picked above is captured in the callback so each action carries its
            // placement.
            AdsMenuModalBottom(options) { action -> handleClickAction(action, referer) }
        }
    }

}

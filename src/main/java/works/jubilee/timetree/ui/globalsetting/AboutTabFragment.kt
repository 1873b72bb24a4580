/*
 * Hosts the About tab of the global settings as a Compose screen and turns each of its taps into
 * navigation: activities, in-app web views, custom tabs, share sheets or the ad-consent flow.
 * onCreateView hands AboutScreen the view model plus one method reference per entry, and
 * onViewCreated then sets the ad-section visibility flags in that view model. Those flags come
 * from the language, the Japan-target check and, for other users, an asynchronous
 * consent-changeable check that can only turn the flags on. Outside users the ad-consent form is
 * shown from a bottom sheet whose toggle state is updated by showAdsGdprConsentForm.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.resources4.StringResources
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.ump.FormError
import consent.check.ConsentChangeableCheck
import consent.check.ConsentFormLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.components.ads.ui.AdsGdprSection
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.navigation.LicensesNavigator
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.domain.ads.usecase.timetree.IsTargetUserJpUseCase
import works.jubilee.timetree.features.notice.ui.NoticeNavigation
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.ui.globalsetting.composables.AboutScreen
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.ShareManager
import works.jubilee.timetree.util.SupportHelper

/**
 * invalidate is empty, so rendering does not follow the Mavericks invalidate cycle; the Compose
 * screen is given the view model itself.
 */
class AboutTabFragment : InjectableAboutTabFragment(), MavericksView {
    /**
     * Every collaborator is a lateinit injected field, so touching one before injection has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var licensesNavigation: LicensesNavigator

    @Inject
    lateinit var countryDetector: CountryDetector

    @Inject
    lateinit var applicationInfo: AppInfo

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Inject
    lateinit var reviewStateManager: ReviewState

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var shareUtils: ShareManager

    @Inject
    lateinit var isAdsGdprConsentChangeable: ConsentChangeableCheck

    @Inject
    lateinit var getAdsGdprConsentForm: ConsentFormLoader

    /**
     * Invoked directly as a function; clickAdAboutAds and updateAdVisibility call it outside any
     * coroutine to pick a branch at once.
     */
    @Inject
    lateinit var isAdsTimeTreeTargetUserJp: IsTargetUserJpUseCase

    @Inject
    lateinit var noticeNavigation: NoticeNavigation

    /**
     * Scoped to this fragment, so the visibility flags set in updateAdVisibility belong to this
     * fragment's view model alone.
     */
    private val viewModel: AboutTabViewModel by fragmentViewModel()

    companion object {
        // Takes no arguments and sets no Bundle, so it is the same as calling the constructor.
        @JvmStatic
        fun newInstance(): AboutTabFragment {
            return AboutTabFragment()
        }
    }

    private fun clickSupportNotice() {
        // Turns the review badge off before leaving, so the badge is cleared as soon as the
        // notices are opened.
        reviewStateManager.setReviewBadgeEnabled(false)
        noticeNavigation.navigateToNoticeScreen(requireContext())
    }

    private fun clickSupportUsage() {
        startActivity(
            WebViewActivity.createIntentForUsage(
                requireContext(),
                TimeTreeUrls.getUsagesURI(localeManager.currentLocale),
            ),
        )
    }

    private fun clickSupportHelp() {
        SupportHelper.showSupportActivity(requireContext())
    }

    private fun clickSupportFAQ() {
        // Same support screen as clickSupportHelp, but opened with the fixed label "FAQ".
        SupportHelper.showSupportActivityWithLabel(requireContext(), "FAQ")
    }

    private fun clickSupportInquiry() {
        startActivity(InquiryActivity.createIntent(requireContext()))
    }

    private fun clickSupportTwitter() {
        // The link comes from a string resource, so it can differ by resource locale; any app that
        // handles ACTION_VIEW for it may open it.
        val twitterUrl = getString(StringResources.timetree_twitter_url)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl)))
    }

    private fun clickSettingsRecommendCustomFriend() {
        val message = getString(StringResources.settings_recommend_app_message)
        // Passes the title as a resource id but the message as an already resolved string.
        shareUtils.shareWithOtherApp(
            requireContext(),
            StringResources.settings_recommend_custom_friend,
            message,
        )
    }

    private fun clickSupportOfficial() {
        IntentUtils.launchChromeCustomTabs(
            requireContext(),
            "https://service.example/",
            true,
        )
    }

    private fun clickAdAboutAds() {
        // Users matched by the Japan-target check get the full About Ads activity; everyone else
        // gets the consent bottom sheet.
        if (isAdsTimeTreeTargetUserJp()) {
            startActivity(AboutAdsActivity.newIntent(requireContext()))
        } else {
            createBottomSheetWithComposeContent(requireActivity()) {
                // remember keeps the toggle for the life of this sheet's composition; it starts at
                // true and is rewritten by each form show.
                var toggle by remember { mutableStateOf(true) }
                AdsGdprSection(
                    toggle,
                    onGdprButtonClick = {
                        viewLifecycleOwner.lifecycleScope.launch {
                            showAdsGdprConsentForm {
                                toggle = it
                            }
                        }
                    },
                )
            }.show()
        }
    }

    // Reports true while the consent form is being loaded or shown, false once it is dismissed or unavailable.
    private suspend fun showAdsGdprConsentForm(onConsentFormVisible: (Boolean) -> Unit) {
        onConsentFormVisible(true)
        // Suspends until the loader returns; null means there is no form to show, which the else
        // branch reports as false.
        val consentForm = getAdsGdprConsentForm(requireActivity())
        if (consentForm != null) {
            // The dismiss callback is the only path that reports false once a form is on screen.
            consentForm.show(requireActivity()) { onConsentFormDismissed(onConsentFormVisible, it) }
        } else {
            onConsentFormVisible(false)
        }
    }

    private fun onConsentFormDismissed(onConsentFormVisible: (Boolean) -> Unit, error: FormError?) {
        // Reports false whether or not the dismissal carries a FormError.
        onConsentFormVisible(false)
    }

    private fun updateAdVisibility() {
        val isAdsTimeTreeTargetUserJp = isAdsTimeTreeTargetUserJp()
        // The container shows if either the language is Japanese or the user is a Japan target;
        // for example, Japanese language with a non-target user gives container true and About Ads
        // false.
        viewModel.setIsAdSectionContainerVisible(
            localeManager.isLanguageJp || isAdsTimeTreeTargetUserJp,
        )
        viewModel.setIsAdAboutAdsVisible(isAdsTimeTreeTargetUserJp)
        // For non-target users the flags set above may be raised later: if the consent check
        // passes, both become true, so a non-Japanese, non-target user whose consent is changeable
        // still sees the section.
        if (!isAdsTimeTreeTargetUserJp) {
            viewLifecycleOwner.lifecycleScope.launch {
                // This check only ever sets the flags to true; a failed check leaves the values
                // from the synchronous step.
                if (isAdsGdprConsentChangeable(requireActivity())) {
                    viewModel.setIsAdSectionContainerVisible(true)
                    viewModel.setIsAdAboutAdsVisible(true)
                }
            }
        }
        // Depends on the language alone, not on the Japan-target check.
        viewModel.setIdAboutAdvertising(localeManager.isLanguageJp)
    }

    private fun clickAdAboutAdvertising() {
        val url = TimeTreeUrls.getAboutAdvertisingURI(localeManager.currentLocale)
        IntentUtils.launchChromeCustomTabs(requireContext(), url)
    }

    private fun clickEtcVersion() {
        startActivity(VersionInfoActivity.createIntent(requireContext()))
    }

    private fun clickEtcService() {
        val url = TimeTreeUrls.getTermOfServiceURI(localeManager.currentLocale)
        IntentUtils.launchChromeCustomTabs(requireContext(), url)
    }

    private fun clickPremiumTermOfService() {
        // Unlike the other terms pages, the premium address is derived from the context rather
        // than from localeManager.currentLocale.
        IntentUtils.launchChromeCustomTabs(
            requireContext(),
            TimeTreeUrls.premiumTermOfServiceURI(requireContext()),
        )
    }

    private fun clickSpecifiedCommercialTransaction() {
        // This address is fixed and does not follow the current locale.
        IntentUtils.launchChromeCustomTabs(requireContext(), "https://service.example/intl/ja/apps/terms/sct")
    }

    private fun clickEtcPrivacy() {
        // Being based in Korea picks the Korea privacy policy; otherwise the general policy, both
        // localized by the current locale.
        val privacyPolicyURI = if (countryDetector.isBasedInKorea()) {
            TimeTreeUrls.getKoreaPrivacyPolicyURI(localeManager.currentLocale)
        } else {
            TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale)
        }
        IntentUtils.launchChromeCustomTabs(requireContext(), privacyPolicyURI)
    }

    private fun clickEtcOpenSource() {
        licensesNavigation.navigateToLicenses(requireContext())
    }

    private fun clickEtcReview() {
        // Opens the store listing for this app's own package name.
        startActivity(IntentUtils.getPlayStoreIntent(requireContext(), applicationInfo.packageName))
    }

    private fun clickNorroTiaTerms() {
        IntentUtils.launchChromeCustomTabs(
            requireContext(),
            TimeTreeUrls.getTermOfNorroTiaURI(localeManager.currentLocale),
        )
    }

    private fun clickNorroTiaStoreTerms() {
        IntentUtils.launchChromeCustomTabs(
            requireContext(),
            TimeTreeUrls.getTermOfNorroTiaStoreURI(localeManager.currentLocale),
        )
    }

    override fun invalidate() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, so the ad flags are recomputed and the consent check
        // is tied to the new view's lifecycle.
        updateAdVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is a bare ComposeView; every entry's behaviour is wired in through the
        // callbacks below.
        return ComposeView(requireContext()).apply {
            setContent {
                AboutScreen(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    clickSupportNotice = ::clickSupportNotice,
                    clickSupportUsage = ::clickSupportUsage,
                    clickSupportHelp = ::clickSupportHelp,
                    clickSupportFAQ = ::clickSupportFAQ,
                    clickSupportInquiry = ::clickSupportInquiry,
                    clickSupportTwitter = ::clickSupportTwitter,
                    clickSettingsRecommendCustomFriend = ::clickSettingsRecommendCustomFriend,
                    clickSupportOfficial = ::clickSupportOfficial,
                    clickEtcVersion = ::clickEtcVersion,
                    clickEtcService = ::clickEtcService,
                    clickPremiumTermOfService = ::clickPremiumTermOfService,
                    clickSpecifiedCommercialTransaction = ::clickSpecifiedCommercialTransaction,
                    clickEtcPrivacy = ::clickEtcPrivacy,
                    clickEtcOpenSource = ::clickEtcOpenSource,
                    clickEtcReview = ::clickEtcReview,
                    clickAdAboutAds = ::clickAdAboutAds,
                    clickAdAboutAdvertising = ::clickAdAboutAdvertising,
                    clickNorroTiaTerms = ::clickNorroTiaTerms,
                    clickNorroTiaStoreTerms = ::clickNorroTiaStoreTerms,
                )
            }
        }
    }
}

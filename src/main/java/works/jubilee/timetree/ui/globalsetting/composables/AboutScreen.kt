/*
 * Draws the scrollable about screen of the global settings as a stack of titled sections.
 * AboutScreen reads the current UI state from AboutTabViewModel, pulls out six display values and
 * passes them, with its click callbacks, to AboutScreenContent inside ScreenTheme.
 * AboutScreenContent lays out four sections in a fixed order: help, community, service and ads.
 * Only the help and ads sections use the state flags to include or leave out rows. Every click
 * callback has a default that is an empty private function, so a caller only passes the actions it
 * handles; any other tap does nothing.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.ui.globalsetting.AboutTabViewModel

/**
 * Stateful entry point that holds the view model link, while the layout below depends only on
 * plain values and lambdas. The parameter clickSupportFAQ is passed on as clickSupportFaq; both
 * name the same callback.
 */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    viewModel: AboutTabViewModel,
    clickSupportNotice: () -> Unit = ::onSupportNoticeClick,
    clickSupportUsage: () -> Unit = ::onSupportUsageClick,
    clickSupportHelp: () -> Unit = ::onSupportHelpClick,
    clickSupportFAQ: () -> Unit = ::onSupportFaqClick,
    clickSupportInquiry: () -> Unit = ::onSupportInquiryClick,
    clickSupportTwitter: () -> Unit = ::onSupportTwitterClick,
    clickSettingsRecommendCustomFriend: () -> Unit = ::onRecommendCustomFriendClick,
    clickSupportOfficial: () -> Unit = ::onSupportOfficialClick,
    clickEtcVersion: () -> Unit = ::onVersionClick,
    clickEtcService: () -> Unit = ::onServiceClick,
    clickPremiumTermOfService: () -> Unit = ::onPremiumTermsClick,
    clickSpecifiedCommercialTransaction: () -> Unit = ::onCommercialTransactionClick,
    clickEtcPrivacy: () -> Unit = ::onPrivacyClick,
    clickEtcOpenSource: () -> Unit = ::onOpenSourceClick,
    clickEtcReview: () -> Unit = ::onReviewClick,
    clickAdAboutAds: () -> Unit = ::onAdsAboutClick,
    clickAdAboutAdvertising: () -> Unit = ::onAdsAdvertisingClick,
    clickNorroTiaTerms: () -> Unit = ::onNorroTiaTermsClick,
    clickNorroTiaStoreTerms: () -> Unit = ::onNorroTiaStoreTermsClick,
) {
    // collectAsState subscribes this composable to the view model's state, so each state change
    // recomposes the screen and the six values below are read again from the new state.
    val uiState by viewModel.collectAsState()
    val supportNoticeReviewIconVisible = uiState.isSupportNoticeReviewIconVisible
    val supportUsageViewVisible = uiState.isSupportUsageViewVisible
    // This Int is not read here; it is handed unchanged down to HelpInquiryItem as its title.
    val supportInquiryTitle = uiState.supportInquiryTitle
    val isAdSectionContainerVisible = uiState.isAdSectionContainerVisible
    val isAdAboutAdsVisible = uiState.isAdAboutAdsVisible
    val isAdAboutAdvertisingVisible = uiState.isAdAboutAdvertisingVisible

    ScreenTheme(themeVariant = ThemeVariant.Variant) {
        // Arguments are passed by name because AboutScreenContent declares the NorroTia callbacks
        // in a different position than AboutScreen does. Switching to positional arguments would
        // pair callbacks with the wrong rows.
        AboutScreenContent(
            modifier = modifier,
            isSupportNoticeReviewIconVisible = supportNoticeReviewIconVisible,
            isSupportUsageViewVisible = supportUsageViewVisible,
            supportInquiryTitle = supportInquiryTitle,
            isAdSectionContainerVisible = isAdSectionContainerVisible,
            isAdAboutAdsVisible = isAdAboutAdsVisible,
            isAdAboutAdvertisingVisible = isAdAboutAdvertisingVisible,
            clickSupportNotice = clickSupportNotice,
            clickSupportUsage = clickSupportUsage,
            clickSupportHelp = clickSupportHelp,
            clickSupportFaq = clickSupportFAQ,
            clickSupportInquiry = clickSupportInquiry,
            clickSupportTwitter = clickSupportTwitter,
            clickSettingsRecommendCustomFriend = clickSettingsRecommendCustomFriend,
            clickSupportOfficial = clickSupportOfficial,
            clickEtcVersion = clickEtcVersion,
            clickEtcService = clickEtcService,
            clickPremiumTermOfService = clickPremiumTermOfService,
            clickSpecifiedCommercialTransaction = clickSpecifiedCommercialTransaction,
            clickEtcPrivacy = clickEtcPrivacy,
            clickEtcOpenSource = clickEtcOpenSource,
            clickEtcReview = clickEtcReview,
            clickAdAboutAds = clickAdAboutAds,
            clickAdAboutAdvertising = clickAdAboutAdvertising,
            clickNorroTiaTerms = clickNorroTiaTerms,
            clickNorroTiaStoreTerms = clickNorroTiaStoreTerms,
        )
    }
}

/**
 * Stateless layout. Every visibility flag and the inquiry title are required, and each click
 * callback has its own empty default from the second set of no-op functions at the end of the
 * file.
 */
@Composable
private fun AboutScreenContent(
    modifier: Modifier = Modifier,
    isSupportNoticeReviewIconVisible: Boolean,
    isSupportUsageViewVisible: Boolean,
    supportInquiryTitle: Int,
    isAdSectionContainerVisible: Boolean,
    isAdAboutAdsVisible: Boolean,
    isAdAboutAdvertisingVisible: Boolean,
    clickSupportNotice: () -> Unit = ::defaultSupportNoticeClick,
    clickSupportUsage: () -> Unit = ::defaultSupportUsageClick,
    clickSupportHelp: () -> Unit = ::defaultSupportHelpClick,
    clickSupportFaq: () -> Unit = ::defaultSupportFaqClick,
    clickSupportInquiry: () -> Unit = ::defaultSupportInquiryClick,
    clickSupportTwitter: () -> Unit = ::defaultSupportTwitterClick,
    clickSettingsRecommendCustomFriend: () -> Unit = ::defaultRecommendCustomFriendClick,
    clickSupportOfficial: () -> Unit = ::defaultSupportOfficialClick,
    clickEtcVersion: () -> Unit = ::defaultVersionClick,
    clickEtcService: () -> Unit = ::defaultServiceClick,
    clickPremiumTermOfService: () -> Unit = ::defaultPremiumTermsClick,
    clickNorroTiaTerms: () -> Unit = ::defaultNorroTiaTermsClick,
    clickNorroTiaStoreTerms: () -> Unit = ::defaultNorroTiaStoreTermsClick,
    clickSpecifiedCommercialTransaction: () -> Unit = ::defaultCommercialTransactionClick,
    clickEtcPrivacy: () -> Unit = ::defaultPrivacyClick,
    clickEtcOpenSource: () -> Unit = ::defaultOpenSourceClick,
    clickEtcReview: () -> Unit = ::defaultReviewClick,
    clickAdAboutAds: () -> Unit = ::defaultAdsAboutClick,
    clickAdAboutAdvertising: () -> Unit = ::defaultAdsAdvertisingClick
) {
    // Modifier order matters here. The background is applied outside the scroll, so it fills the
    // viewport. Both paddings come after verticalScroll, so they sit inside the scrolled content,
    // and the 16 dp bottom padding appears only when the user scrolls to the end. spacedBy puts 16
    // dp only between sections that emit content, not before the first or after the last.
    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The call order of the four sections sets their order on screen from top to bottom.
        HelpSection(
            isNoticeVisible = isSupportNoticeReviewIconVisible,
            isUsageVisible = isSupportUsageViewVisible,
            inquiryTitle = supportInquiryTitle,
            onNotice = clickSupportNotice,
            onUsage = clickSupportUsage,
            onHelp = clickSupportHelp,
            onFaq = clickSupportFaq,
            onInquiry = clickSupportInquiry,
        )

        CommunitySection(
            onTwitter = clickSupportTwitter,
            onRecommend = clickSettingsRecommendCustomFriend,
        )

        ServiceSection(
            onOfficial = clickSupportOfficial,
            onVersion = clickEtcVersion,
            onService = clickEtcService,
            onPremium = clickPremiumTermOfService,
            onNorroTiaTerms = clickNorroTiaTerms,
            onNorroTiaStoreTerms = clickNorroTiaStoreTerms,
            onCommercial = clickSpecifiedCommercialTransaction,
            onPrivacy = clickEtcPrivacy,
            onOss = clickEtcOpenSource,
            onReview = clickEtcReview,
        )

        // When isAdSectionContainerVisible is false, AdsSection emits nothing, so the Column adds
        // no spacing after the service section.
        AdsSection(
            isAdSectionContainerVisible = isAdSectionContainerVisible,
            isAdAboutAdsVisible = isAdAboutAdsVisible,
            isAdAboutAdvertisingVisible = isAdAboutAdvertisingVisible,
            onAdsAbout = clickAdAboutAds,
            onAdsAdvertising = clickAdAboutAdvertising,
        )
    }
}

/**
 * Uses a two-level gate. The container flag decides whether the section is drawn at all, and each
 * row flag decides whether its row is added. If the container flag is true but both row flags are
 * false, SectionWithTitle is still called with the ads title and no items.
 */
@Composable
private fun AdsSection(
    isAdSectionContainerVisible: Boolean,
    isAdAboutAdsVisible: Boolean,
    isAdAboutAdvertisingVisible: Boolean,
    onAdsAbout: () -> Unit,
    onAdsAdvertising: () -> Unit,
) {
    if (isAdSectionContainerVisible) {
        SectionWithTitle(StringResources.settings_ads) {
            // Each row is checked on its own, so either ads row can appear without the other.
            if (isAdAboutAdsVisible) {
                item {
                    AdsAboutAdsItem(onClick = onAdsAbout)
                }
            }

            if (isAdAboutAdvertisingVisible) {
                item {
                    AdsAboutAdvertisingItem(onClick = onAdsAdvertising)
                }
            }
        }
    }
}

@Composable
private fun CommunitySection(
    onTwitter: () -> Unit,
    onRecommend: () -> Unit,
) {
    // Both community rows are always added, in this order, with no state checks.
    SectionWithTitle(StringResources.settings_community_category) {
        item { CommunityFollowXItem(onTwitter) }
        item { CommunityRecommendFriendItem(onRecommend) }
    }
}

@Composable
private fun HelpSection(
    isNoticeVisible: Boolean,
    isUsageVisible: Boolean,
    inquiryTitle: Int,
    onNotice: () -> Unit,
    onUsage: () -> Unit,
    onHelp: () -> Unit,
    onFaq: () -> Unit,
    onInquiry: () -> Unit,
) {
    // Rows appear in this order: notice, usage (only when isUsageVisible is true), how-to-use, FAQ
    // and inquiry. Four of the five are always present.
    SectionWithTitle(
        StringResources.common_help,
    ) {
        item {
            // The notice row is always added. isNoticeVisible is passed into HelpSupportNoticeItem
            // rather than used to leave the row out, so that item decides what the flag affects.
            HelpSupportNoticeItem(
                onClick = onNotice,
                isNoticeVisible = isNoticeVisible
            )
        }

        // Example: when isUsageVisible is false, the section shows four rows and the how-to-use
        // row follows the notice row directly.
        if (isUsageVisible) {
            item {
                HelpUsageItem(
                    onClick = onUsage,
                )
            }
        }

        item {
            HelpHowToUseItem(
                onClick = onHelp,
            )
        }

        item {
            HelpFaqItem(
                onClick = onFaq
            )
        }

        item {
            HelpInquiryItem(
                title = inquiryTitle,
                onClick = onInquiry
            )
        }
    }
}

@Composable
private fun ServiceSection(
    onOfficial: () -> Unit,
    onVersion: () -> Unit,
    onService: () -> Unit,
    onPremium: () -> Unit,
    onNorroTiaTerms: () -> Unit,
    onNorroTiaStoreTerms: () -> Unit,
    onCommercial: () -> Unit,
    onPrivacy: () -> Unit,
    onOss: () -> Unit,
    onReview: () -> Unit,
) {
    // Always shows all ten rows in this order. No flag here hides the NorroTia,
    // commercial-transaction or other legal rows.
    SectionWithTitle(
        StringResources.settings_about_category,
    ) {
        item { ServiceOfficialWebsiteItem(onOfficial) }
        item { ServiceVersionInfoItem(onVersion) }
        item { ServiceTermsItem(onService) }
        item { ServicePremiumTermsItem(onPremium) }
        item { NorroTiaTermsButtonContent(onNorroTiaTerms) }
        item {
            NorroTiaStoreTermsButtonContent(
                onNorroTiaStoreTerms
            )
        }
        item {
            SpecifiedCommercialTransactionButtonContent(
                onCommercial
            )
        }
        item { PrivacyPolicyButtonContent(onPrivacy) }
        item { OssButtonContent(onOss) }
        item { ServiceReviewItem(onReview) }
    }
}

/**
 * Empty default handlers for AboutScreen's click parameters. A tap on a row whose callback was not
 * passed in runs one of these and has no effect.
 */
private fun onSupportNoticeClick() { }

private fun onSupportUsageClick() { }

private fun onSupportHelpClick() { }

private fun onSupportFaqClick() { }

private fun onSupportInquiryClick() { }

private fun onSupportTwitterClick() { }

private fun onRecommendCustomFriendClick() { }

private fun onSupportOfficialClick() { }

private fun onVersionClick() { }

private fun onServiceClick() { }

private fun onPremiumTermsClick() { }

private fun onCommercialTransactionClick() { }

private fun onPrivacyClick() { }

private fun onOpenSourceClick() { }

private fun onReviewClick() { }

private fun onAdsAboutClick() { }

private fun onAdsAdvertisingClick() { }

private fun onNorroTiaTermsClick() { }

private fun onNorroTiaStoreTermsClick() { }

/**
 * A second set of empty handlers, used as defaults by AboutScreenContent. AboutScreen passes every
 * callback explicitly, so these only take effect when AboutScreenContent is called without some of
 * them.
 */
private fun defaultSupportNoticeClick() { }

private fun defaultSupportUsageClick() { }

private fun defaultSupportHelpClick() { }

private fun defaultSupportFaqClick() { }

private fun defaultSupportInquiryClick() { }

private fun defaultSupportTwitterClick() { }

private fun defaultRecommendCustomFriendClick() { }

private fun defaultSupportOfficialClick() { }

private fun defaultVersionClick() { }

private fun defaultServiceClick() { }

private fun defaultPremiumTermsClick() { }

private fun defaultCommercialTransactionClick() { }

private fun defaultPrivacyClick() { }

private fun defaultOpenSourceClick() { }

private fun defaultReviewClick() { }

private fun defaultAdsAboutClick() { }

private fun defaultAdsAdvertisingClick() { }

private fun defaultNorroTiaTermsClick() { }

/**
 * Last empty default, paired with the NorroTia store terms row in ServiceSection.
 */
private fun defaultNorroTiaStoreTermsClick() { }

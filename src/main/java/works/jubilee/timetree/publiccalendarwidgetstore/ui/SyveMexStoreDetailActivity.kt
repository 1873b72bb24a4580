/*
 * Draws the store detail screen and turns each of its callbacks into an action. Plan picks and
 * subscribing go to the view model. Links, help pages, the store listing, the home banner and the
 * questionnaire go to WidgetNavigator, and share builds a plain-text chooser from
 * WidgetShareService's URL. The view model reads its calendar id and widget uuid from the intent
 * that createIntent builds, so the extra keys in the two places must match.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.airbnb.mvrx.compose.mavericksViewModel
import java.util.UUID
import javax.inject.Inject
import widget.WidgetNavigator
import widget.WidgetShareService
import works.jubilee.timetree.core.locale.LocaleManager
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.core.putEnumExtra

/**
 * A widget's page in a public calendar's store, opened from the store tab, a store link or a placed
 * widget: SyveMexStoreDetailScreen on SyveMexStoreDetailViewModel. Adding the widget (the size
 * select dialog) and the past images (SyveMexImagesActivity) are not in the build (README).
 */
class SyveMexStoreDetailActivity : SyveMexStoreDetailBaseActivity() {

    @Inject
    lateinit var navigation: WidgetNavigator

    @Inject
    lateinit var helper: WidgetShareService

    @Inject
    lateinit var localeManager: LocaleManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Created inside composition, the view model is tied to this activity, so its
                // factory can read this activity's intent for the initial state.
                val viewModel: SyveMexStoreDetailViewModel = mavericksViewModel()
                // isEnabled follows localeManager.isLanguageJp for the current locale, and the
                // subscribe callback passes this activity because the billing flow is launched on
                // it.
                SyveMexStoreDetailScreen(
                    termsText = helper.termsText,
                    isEnabled = localeManager.isLanguageJp(localeManager.currentLocale),
                    onBackClick = ::finish,
                    onPlanClick = { viewModel.selectPlan(it) },
                    onSubscribeClick = { viewModel.subscribe(this) },
                    onLinkClick = { navigation.openChromeCustomTabs(this, it) },
                    onInstallClick = {},
                    onHelpClick = {
                        when (it) {
                            // Each of the four topics handled here opens its own help page.
                            HelpTopic.HowToSetUp -> navigation.openHelpForHowToSetUp(this)
                            HelpTopic.Cancellation -> navigation.openHelpForCancellation(this)
                            HelpTopic.Receipt -> navigation.openHelpForReceipt(this)
                            HelpTopic.MoreQuestions -> navigation.openHelpMore(this)
                        }
                    },
                    onShareClick = { aliasCode, widgetUuid ->
                        val shareIntent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, helper.createShareUrl(aliasCode, widgetUuid))
                        startActivity(Intent.createChooser(shareIntent, null))
                    },
                    onGooglePlayClick = { navigation.openGooglePlay(this) },
                    onBannerClick = { navigation.openHomeAppBanner(this) },
                    onQuestionClick = { navigation.openQuestionnaire(this) },
                    onPastImagesClick = { _, _ -> },
                )
            }
        }
    }

    /**
     * The extras are keyed by plain strings. The view model's factory reads public_calendar_id and
     * widget_uuid, and an absent id reads back as -1.
     */
    companion object {
        /** The channel values are those of a store link; the other callers pass none. */
        fun createIntent(
            context: Context,
            norroTiaId: Long,
            widgetUuid: UUID,
            referer: StoreEntryPoint,
            firstReferer: DeeplinkSource,
            channelCampaign: String? = null,
            channelSource: String? = null,
            channelMedium: String? = null,
        ): Intent = Intent(context, SyveMexStoreDetailActivity::class.java)
            .putExtra("public_calendar_id", norroTiaId)
            .putExtra("widget_uuid", widgetUuid)
            .putEnumExtra("referer", referer)
            .putEnumExtra("first_referer", firstReferer)
            .putExtra("channel_campaign", channelCampaign)
            .putExtra("channel_source", channelSource)
            .putExtra("channel_medium", channelMedium)
    }
}

/*
 * Shows a themed dialog that draws a gift daily-event notification with Compose, built from a
 * GiftDailyEvent that newInstance stores as Mavericks arguments. A content click, a close click or
 * cancelling the dialog records the display in GiftPreferences by raising a shown counter and
 * storing the current time. The read-later button dismisses without recording anything. A content
 * click also opens the campaign page through GiftNavigator and logs an everyday-dialog click event
 * before dismissing.
 */
package works.jubilee.timetree.gift.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDateTime
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.gift.GiftStyles
import works.jubilee.timetree.gift.domain.GiftDailyEvent
import works.jubilee.timetree.gift.domain.GiftPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@AndroidEntryPoint
class GiftDailyEventsNotificationDialogFragment :
    Hilt_GiftDailyEventsNotificationDialogFragment() {

    companion object {
        /**
         * The event is packed as Mavericks arguments so the args() delegate behind arg can read it
         * back, including after the fragment is recreated.
         */
        fun newInstance(args: GiftDailyEvent) = GiftDailyEventsNotificationDialogFragment().also {
            it.arguments = args.asMavericksArgs()
        }
    }

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var giftManager: GiftPreferences

    /**
     * A Provider is read on each mark, so the stored time is the moment of the user's action
     * rather than the moment of injection.
     */
    @Inject
    internal lateinit var currentLocalDateTimeProvider: Provider<LocalDateTime>

    @Inject
    internal lateinit var giftNavigation: GiftNavigator

    @Inject
    internal lateinit var remoteConfig: FirebaseRemoteConfig

    private val arg: GiftDailyEvent by args()

    override fun getTheme(): Int = GiftStyles.Theme_App_Gift_Dialog

    /**
     * onCancel fires on a back press or an outside touch but not on dismiss(), so the click
     * handlers below must call markDailyEventShown themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        markDailyEventShown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree lifecycle is destroyed, which follows the
        // fragment's view rather than the whole fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LegacyAppTheme {
                // A content click starts the activity, logs, marks and then dismisses. Read later
                // leaves the counter and timestamp unchanged, so the event is not recorded as
                // shown.
                GiftDailyEventsNotificationScreen(
                    giftDailyEvent = arg,
                    onContentClick = { dailyEvent ->
                        startActivity(giftNavigation.createGiftIntent(context, dailyEvent.campaignUrl))
                        eventLogger.logEvent(
                            AnalyticsEvent.GiftClickEvent(
                                AnalyticsEvent.GiftClickEvent.GiftClickType.DialogEveryday,
                                "",
                                dailyEvent.title,
                                dailyEvent.eventId,
                                dailyEvent.url,
                            ),
                        )
                        markDailyEventShown()
                        dismiss()
                    },
                    onCloseClick = {
                        markDailyEventShown()
                        dismiss()
                    },
                    onReadLaterButtonClick = {
                        dismiss()
                    },
                )
            }
        }
    }

    /**
     * Both writes go through GiftPreferences setters. For example, a counter of 2 becomes 3, and
     * the timestamp becomes the current LocalDateTime converted by the millis extension.
     */
    private fun markDailyEventShown() {
        giftManager.countOfShownDailyEventsNotificationDialog += 1
        giftManager.timestampOfShownDailyEventCampaignDialog = currentLocalDateTimeProvider.get().millis
    }
}

/*
 * When invoked with a memorial-day key, looks up a matching campaign through the dialog's gift
 * manager. If one exists, it fills the dialog's dateGiftAnimation view with a themed gift button,
 * makes the view visible, routes clicks on it to the campaign page and logs an impression. A click
 * builds a gift intent from the campaign URL for the dialog's current calendar, starts it, logs
 * the click and dismisses the dialog.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import campaign.GiftMemorialDayCampaign
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.gift.ui.GiftButtonContent

internal class MemorialDayGiftLambda(
    private val dailyCalendarDialog: DailyCalendarDialog,
) : (String) -> Unit {
    override fun invoke(memorialday: String) {
        // With no campaign for this key, nothing is drawn, shown or logged, and the view's
        // visibility stays as it was.
        val giftDailyEvent = dailyCalendarDialog.giftManager.getMemorialDayCampaign(memorialday) ?: return
        val disposable = dailyCalendarDialog.binding.dateGiftAnimation
        disposable.setContent {
            LegacyAppTheme {
                GiftButtonContent(
                    text = "${giftDailyEvent.anniversaryName}ギフト",
                    imageUrl = giftDailyEvent.animationImageUrl,
                    isAnimationEnabled = !dailyCalendarDialog.giftManager.containsShownDailyAnniversaryEventTitle(giftDailyEvent.anniversaryName)
                        && !dailyCalendarDialog.giftManager.isGiftDailyEventCampaignAnimated(),
                    isButtonEnabled = true,
                    onClick = GiftAnniversaryTitleUpdater(dailyCalendarDialog, giftDailyEvent)
                )
            }
        }
        disposable.visibility = View.VISIBLE
        // This listener belongs to the hosting view, separate from the composable button's own
        // onClick.
        disposable.setOnClickListener {
            onDateGiftClick(dailyCalendarDialog, giftDailyEvent, it)
        }
        dailyCalendarDialog.eventLogger.logEvent(
            AnalyticsEvent.GiftImpressionEvent(
                type = AnalyticsEvent.GiftImpressionEvent.GiftImpressionType.DailySuggestAnniversary,
                "",
                "",
                "",
                ""
            )
        )
    }

    private fun onDateGiftClick(dailyCalendarDialog: DailyCalendarDialog, giftDailyEvent: GiftMemorialDayCampaign, view: View) {
        val giftNavigation = dailyCalendarDialog.giftNavigation
        val context = dailyCalendarDialog.requireContext()
        val calendarId = dailyCalendarDialog.calendarDisplayState.calendarId
        // Throws IllegalArgumentException when the calendar id is null, before any intent is built
        // or click is logged.
        requireNotNull(calendarId)
        val intent = giftNavigation.createGiftIntent(context, giftDailyEvent.getCampaignUrl(calendarId))
        dailyCalendarDialog.startActivity(intent)
        dailyCalendarDialog.eventLogger.logEvent(
            AnalyticsEvent.GiftClickEvent(
                type = AnalyticsEvent.GiftClickEvent.GiftClickType.DailySuggestAnniversary,
                "",
                "",
                "",
                ""
            )
        )
        // Dismissal comes last, after the activity has started and the click is logged.
        dailyCalendarDialog.dismiss()
    }
}

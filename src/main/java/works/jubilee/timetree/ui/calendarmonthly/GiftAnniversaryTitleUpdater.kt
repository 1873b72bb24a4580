/*
 * On invoke, passes the gift memorial-day campaign's anniversary name to the dialog's gift manager
 * as the shown daily anniversary events title.
 */
package works.jubilee.timetree.ui.calendarmonthly

import campaign.GiftMemorialDayCampaign

class GiftAnniversaryTitleUpdater(
    private val dailyCalendarDialog: DailyCalendarDialog,
    private val giftDailyEvent: GiftMemorialDayCampaign
) : Function0<Unit> {
    override fun invoke() {
        dailyCalendarDialog.giftManager.setShownDailyAnniversaryEventsTitle(
            giftDailyEvent.anniversaryName
        )
    }
}

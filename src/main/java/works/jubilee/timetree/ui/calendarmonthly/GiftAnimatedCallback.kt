/*
 * Callback that records in the adapter's gift manager that the daily event campaign animation has
 * run.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlin.jvm.functions.Function0

internal class GiftAnimatedCallback(private val adapter: DailyEventAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.giftManager.setGiftDailyEventCampaignAnimated(true)
    }
}

/*
 * Logs the DailyStickerSettingTap analytics event each time it is invoked as a no-argument
 * function.
 */
package app.sticker.birthday

import javax.inject.Inject

import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class MonthlyBirthdayStickerShownLogger @Inject constructor(private val eventLogger: EventLogger) : () -> Unit {
    override fun invoke() {
        eventLogger.logEvent(AnalyticsEvent.DailyStickerSettingTap)
    }
}

/*
 * Callback that stores the given user flag on the view log and, when setUser returns true, sends
 * the formatted log to the fragment's ad repository.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.repository.ad.AdTracking

internal class AdViewLogger(
    @JvmField val viewLog: AdTracking.ViewLog,
    @JvmField val fragment: DailyEventFragment
) : (Boolean) -> Unit {
    override fun invoke(isUser: Boolean) {
        // When setUser returns false, nothing is logged.
        if (viewLog.setUser(isUser)) {
            fragment.adRepository.createViewLog(viewLog.format())
        }
    }
}

/*
 * Function wrapper that starts each given intent as an activity from the dialog.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Intent

class StartActivityReference(
    private val dialog: DailyCalendarDialog,
) : Function1<Intent, Unit> {
    override fun invoke(p0: Intent) {
        dialog.startActivity(p0)
    }
}

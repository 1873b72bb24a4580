/*
 * Opens the home screen for one calendar, using the global menu view's app starter and the home
 * intent from its intent provider.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import androidx.activity.ComponentActivity
import org.greenrobot.eventbus.EventBus
import app.account.events.CalendarDeletedEvent
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class HomeCalendarLauncher(
    private val view: GlobalMenuView,
    private val context: Context
) {
    suspend operator fun invoke(calendar: CalendarDomainModel) {
        // The context must resolve to a ComponentActivity; otherwise the cast throws before the
        // home intent is built.
        view.appStarter.launchIntent(
            context.requireActivityContext() as ComponentActivity,
            view.appIntentProvider.homeIntent(calendar.id)
        ) {
            // The trailing block posts a CalendarDeletedEvent with the calendar id converted to
            // Long.
            EventBus.getDefault().post(CalendarDeletedEvent(calendar.id.toLong()))
        }
    }
}

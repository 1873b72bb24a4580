/*
 * Links calendar updates to a calendar refresh: on its first onCreate the observer removes itself,
 * then collects the fragment's calendarUpdatedFlow with state STARTED and calls
 * refreshCalendars(true) for each update.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.core.coroutines.collectLatestWhen

class CalendarUpdateObserver(
    private val lifecycleOwner: Lifecycle,
    private val fragment: GlobalMenuCalendarFragment
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner.removeObserver(this)

        fragment.collectLatestWhen(
            flow = fragment.dataState.calendarUpdatedFlow,
            state = Lifecycle.State.STARTED
        ) {
            fragment.refreshCalendars(true)
        }
    }
}

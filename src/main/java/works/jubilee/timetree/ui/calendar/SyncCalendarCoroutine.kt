/*
 * Suspends until the owner's lifecycle reaches the given state. It then stores a valid calendar id
 * as last used, syncs the calendar or all calendars, and marks the shown calendars read. Finally
 * it syncs posts according to the current network state, using services taken from the activity.
 */
package works.jubilee.timetree.ui.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.util.RxSchedulers

suspend fun LifecycleOwner.syncCalendarCoroutine(
    activity: MainStreetActivity,
    calendarId: Long,
    whenStateAtLeast: Lifecycle.State = Lifecycle.State.CREATED
) {
    // An empty block always succeeds, so mapCatching below runs its body and wraps any thrown
    // exception in a Result that this function neither returns nor rethrows.
    val result = runCatching { }
    lifecycle.withStateAtLeast(whenStateAtLeast) {
        result.mapCatching {
            when {
                OvenCalendar.isValidCalendarId(calendarId) -> {
                    activity.localUserRepository.setUserLastUsedCalendarId(calendarId)
                }
            }

            when (calendarId) {
                // -20 stands for the merged calendar
                -20L -> {
                    activity.ovenSyncService.syncAllCalendars()
                    // Each displayed id must be non-null. Otherwise !! throws, mapCatching
                    // captures it and the remaining steps are skipped.
                    activity.mergedCalendarModel.displayOvenCalendarIdList.forEach {
                        activity.calendarRepository.markCalendarRead(it!!)
                    }
                }
                else -> {
                    activity.ovenSyncService.syncCalendar(calendarId)
                    activity.calendarRepository.markCalendarRead(calendarId)
                    activity.calendarAppInstallationRepository.fetch(calendarId)
                        .compose(RxSchedulers.applySingleSchedulers())
                        .safeSubscribeWith(activity, Lifecycle.Event.ON_DESTROY)
                }
            }
            // Runs after either branch, unless an earlier step threw.
            activity.ovenSyncService.syncPostCalendar(
                activity.networkManager().isNetworkConnected
            )
        }
    }
}

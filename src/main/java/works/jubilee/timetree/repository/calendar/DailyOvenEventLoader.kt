/*
 * Loads one day's oven instances for a calendar as a single list through OvenInstanceLoader. On an
 * error, the stream completes early and the list holds only the items already emitted, instead of
 * failing the Single.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DailyOvenEventLoader @Inject constructor(
    private val context: Context,
    private val getDailyOvenEvents: OvenInstanceLoader
) {

    /**
     * エラー時はonErrorResumeNextで空のリストにする。
     */
    fun loadInstances(calendarId: Long, dayPosition: Int): Single<MutableList<CalendarItem>> {
        return getDailyOvenEvents.loadInstances(context, calendarId, dayPosition)
            .onErrorResumeNext(Observable.empty())
            .toList()
    }
}

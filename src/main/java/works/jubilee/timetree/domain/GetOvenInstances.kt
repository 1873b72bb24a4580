package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import org.joda.time.LocalDate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.Models
import works.jubilee.timetree.util.DateTimeUtils

/**
 * The event instances of a calendar's month (with the week before and after, as a month view
 * shows them), from the local database.
 */
class GetOvenInstances @Inject constructor() {
    data class Params(
        val context: Context,
        val days: Int,
        val monthPosition: Int,
        val calendarId: Long,
        val isCache: Boolean,
        val exportMode: Boolean,
        val selectingDate: LocalDate?,
    )

    fun execute(params: Params): Observable<OvenInstance> =
        Observable.fromCallable {
            val begin = DateTimeUtils.getMillisByMonthPosition(params.monthPosition) - WEEK_MILLIS
            val end = DateTimeUtils.getMillisByMonthPosition(params.monthPosition + 1) + WEEK_MILLIS
            Models.ovenInstances().loadByTerm(longArrayOf(params.calendarId), begin, end, false, false, false, false)
        }.flatMapIterable { it }

    private companion object {
        const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}

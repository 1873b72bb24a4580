/*
 * Pages an event's day-count milestones by date for the Paging library and hands each page's work
 * to the loader. The initial load covers the fixed from..to window and sets its keys one day
 * outside it. Later pages continue from one day before the first, or one day after the last,
 * milestone returned. Recurrence dates come from the supplied function: the initial load fetches
 * them itself, forward loads pass the function on to the loader, and backward loads use none.
 */
package app.milestone

import android.annotation.SuppressLint
import androidx.paging.PageKeyedDataSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class MilestoneDateSource(
    private val loader: MilestoneLoader,
    private val fromDateTime :DateTime,
    private val toDateTime :DateTime,
    private val loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
) : PageKeyedDataSource<DateTime, DayCountMilestone>() {

    @SuppressLint("CheckResult")
    override fun loadBefore(
        params: LoadParams<DateTime>,
        callback: LoadCallback<DateTime, DayCountMilestone>
    ) {
        // 最初のロードでなければ待たずにロードを開始する
        val delay =
            if (params.key == fromDateTime.minusDays(1)) {
                // The initial load gives fromDateTime minus one day as its previous key, so only
                // the first backward request matches this.
                500L
            } else {
                0L
            }
        // The loader runs on the calling thread at subscribe time; delay then delivers the result
        // on RxJava's computation scheduler. An empty page gives a null key, which ends backward
        // paging.
        Single.fromCallable { loader.loadBefore(params.key) }
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribe { list : List<DayCountMilestone> ->
                callback.onResult(list, list.firstOrNull()?.dateTime?.minusDays(1))
            }
    }

    override fun loadAfter(
        params: LoadParams<DateTime>,
        callback: LoadCallback<DateTime, DayCountMilestone>
    ) {
        val nextKey = params.key
        val recurrenceEventStartAtList: List<DayCountMilestone> =
            loader.loadAfter(nextKey, loadRecurrenceEventStartAtList)
        // The next key is one day after the last milestone; an empty page gives null and stops
        // forward paging.
        callback.onResult(recurrenceEventStartAtList, recurrenceEventStartAtList.lastOrNull()?.dateTime?.plusDays(1))
    }

    override fun loadInitial(
        params: LoadInitialParams<DateTime>,
        callback: LoadInitialCallback<DateTime, DayCountMilestone>
    ) {
        // params are not read; the first page is always the constructor's from..to window.
        val recurrenceEventStartAtList = loadRecurrenceEventStartAtList.invoke(fromDateTime, toDateTime)
        logDebug {
            "loadInitial: fromDateTime: $fromDateTime, toDateTime: $toDateTime, recurrenceEventStartAtList: $recurrenceEventStartAtList"
        }
        callback.onResult(
            loader.load(fromDateTime, toDateTime, recurrenceEventStartAtList),
            fromDateTime.minusDays(1), toDateTime.plusDays(1))

    }
}

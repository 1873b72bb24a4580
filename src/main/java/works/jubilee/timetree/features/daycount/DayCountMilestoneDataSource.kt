/*
 * Supplies a paging list of day-count milestones keyed by date-time, starting from a fixed window
 * and extending it in both directions. The first page loads the window together with the repeat
 * start times found inside it. Earlier pages come from the loader on an RxJava Single, and later
 * pages come from the loader with the repeat lookup. Each new key lies one day beyond the
 * outermost milestone returned.
 */
package works.jubilee.timetree.features.daycount

import android.annotation.SuppressLint
import androidx.paging.PageKeyedDataSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

internal class DayCountMilestoneDataSource(
    private val loader: DayCountLoader,
    private val fromDateTime: DateTime,
    private val toDateTime: DateTime,
    private val loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
) : PageKeyedDataSource<DateTime, DayCountMilestone>() {

    override fun loadInitial(
        params: LoadInitialParams<DateTime>,
        callback: LoadInitialCallback<DateTime, DayCountMilestone>
    ) {
        val recurrenceEventStartAtList = loadRecurrenceEventStartAtList(fromDateTime, toDateTime)
        debugLog {
            "loadInitial: fromDateTime: $fromDateTime, toDateTime: $toDateTime, recurrenceEventStartAtList: $recurrenceEventStartAtList"
        }
        // The keys sit one day outside the window: a window of Jan 10 to Jan 20 gives Jan 9 as the
        // key before and Jan 21 as the key after.
        callback.onResult(
            loader.load(fromDateTime, toDateTime, recurrenceEventStartAtList),
            fromDateTime.minusDays(1),
            toDateTime.plusDays(1)
        )
    }

    @SuppressLint("CheckResult")
    override fun loadBefore(
        params: LoadParams<DateTime>,
        callback: LoadCallback<DateTime, DayCountMilestone>
    ) {
        // FIXME: 決め打ちの delay
        val delayDuration = if (params.key == fromDateTime.minusDays(1)) 500L else 0L

        // An empty page gives a null key, which tells the paging library there is nothing earlier
        // to load.
        val dataCallback: (List<DayCountMilestone>) -> Unit = { list ->
            callback.onResult(list, list.firstOrNull()?.dateTime?.minusDays(1))
        }

        // Only the first earlier page, whose key is fromDateTime minus one day, waits 500 ms. The
        // delay operator emits on RxJava's computation scheduler, so the callback runs off the
        // calling thread even when the delay is 0.
        Single.fromCallable { loader.loadBefore(params.key) }
            .delay(delayDuration, TimeUnit.MILLISECONDS)
            .subscribe(dataCallback)
    }

    override fun loadAfter(
        params: LoadParams<DateTime>,
        callback: LoadCallback<DateTime, DayCountMilestone>
    ) {
        val nextData = loader.loadAfter(
            params.key,
            loadRecurrenceEventStartAtList
        )
        // An empty result gives a null key, which stops further loadAfter calls.
        callback.onResult(nextData, nextData.lastOrNull()?.dateTime?.plusDays(1))
    }

}

/*
 * Pages agenda items by moving two cursors outward from a base time: nextBaseAt is the start of
 * the next forward term and prevBaseAt the start of the next backward term. initialLoad sets both
 * cursors and must run before either loadMore call. Each loadMore call queries its current term
 * from the synced and local sources. When that term is empty, it jumps to the nearest event beyond
 * it, so a run of empty terms is skipped in one call. An empty result makes every later call in
 * that direction return an empty list at once.
 */
package works.jubilee.timetree.db

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.model.DataLoadedListener
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.LocalEventRepository
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.eventoption.ReadStateRepository
import works.jubilee.timetree.repository.setting.SettingRepository
import java.util.Comparator
import javax.inject.Provider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Loads agenda instances of the given calendars term by term (30 days each), forwards and backwards.
 */
class TermEventLoader(
        internal val context: Context,
        private val eventRepository: EventRepository,
        private val localEventRepository: LocalEventRepository,
        private val eventOptionRepository: ReadStateRepository,
        private val eventActivityRepository: EventActivityRepository,
        internal val settingRepository: SettingRepository,
        private val dateTimeZoneProvider: Provider<DateTimeZone>,
        mergedCalendarModel: MergedCalendarModel,
        calendarId: Long
) {

    interface EventLoaderFactory {
        fun create(calendarId: Long): TermEventLoader
    }

    private val ovenCalendarIds: MutableList<Long> = mutableListOf()
    private val localCalendarIds: MutableList<Long> = mutableListOf()

    private val compositeDisposable = CompositeDisposable()
    /**
     * Start of the next forward term. It moves by a whole term after each non-empty forward load,
     * or is reset to the found event's day by loadNextInstances.
     */
    private var nextBaseAt: Long = 0
    private var prevBaseAt: Long = 0
    /**
     * Set once a direction returns nothing. Nothing in this class clears them, so a loader that
     * reaches the end stays there.
     */
    private var noMoreNextEvent: Boolean = false
    private var noMorePrevEvent: Boolean = false

    init {
        // merged calendar: load every displayed calendar
        if (calendarId == -20L) {
            ovenCalendarIds.addAll(mergedCalendarModel.displayOvenCalendarIdList)
            localCalendarIds.addAll(mergedCalendarModel.displayLocalCalendarIdList)
        } else {
            // Any other id is treated as one synced calendar, which leaves localCalendarIds empty
            // so local queries are skipped.
            ovenCalendarIds.add(calendarId)
        }
    }

    private fun buildInstanceItems(instances: MutableList<OvenInstance>, baseAt: Long): Single<List<AgendaInstance>> {
        // With no instances, no read-state or activity lookups are made.
        if (instances.isNullOrEmpty()) {
            return Single.just(emptyList())
        }
        val eventIds: MutableList<String> = mutableListOf()
        val eventIdMap: MutableMap<String, Boolean> = mutableMapOf()
        // Collects each event id once, in first-seen order, since several instances can share one
        // event id.
        for (instance in instances) {
            if (eventIdMap[instance.eventId] == null) {
                eventIdMap[instance.eventId] = true
                eventIds.add(instance.eventId)
            }
        }
        val eventDetailReadStateStream = eventOptionRepository
                .getDetailReadAtByEventIds(eventIds)
        val latestAuthorStream = eventActivityRepository
                .loadLatestActivitiesExceptLocalUser(eventIds)

        // Both lookups must succeed before InstanceItemBuilder runs, and it receives their results
        // as its two arguments.
        return Single.zip(eventDetailReadStateStream, latestAuthorStream,
                InstanceItemBuilder(
                        baseAt,
                        instances,
                        this
                )
        )
    }

    // finds the earliest start after nextAt and loads the term beginning on that day
    private fun loadNextInstances(nextAt: Long): Single<List<AgendaInstance>> {
        // Long.MAX_VALUE means "no next event" from a source, so MinLong picks the earlier real
        // start whenever either source has one.
        val eventStream = if (ovenCalendarIds.isEmpty()) {
            Single.just(Long.MAX_VALUE)
        } else {
            eventRepository.getNextEvent(ovenCalendarIds, nextAt)
                    .map(QueryStartAtGetter)
                    .toSingle(Long.MAX_VALUE)
        }
        val localEventStream = if (localCalendarIds.isEmpty()) {
            Single.just(Long.MAX_VALUE)
        } else {
            localEventRepository.getNextInstance(localCalendarIds, nextAt)
                    .map(StartAtGetter)
                    .toSingle(Long.MAX_VALUE)
        }

        return Single.zip(eventStream,
                localEventStream,
                MinLong
        ).flatMap {
            // When both sources are empty, the empty list returned here is what makes the caller
            // set its end-of-data flag.
            if (it == Long.MAX_VALUE) {
                Single.just(emptyList<AgendaInstance>())
            } else {
                val date = DateTime(it, dateTimeZoneProvider.get())
                // The term starts at midnight of the found event's day in the provided zone, and
                // the caller then adds LOAD_TERM. For example, a next event at 14:00 on day N
                // gives a term from day N through day N+29, and the following forward load starts
                // at day N+30.
                nextBaseAt = date.withTime(0, 0, 0, 0).millis
                val startAt = nextBaseAt
                val endAt = nextBaseAt + LOAD_TERM - 1

                loadInstancesInTerm(startAt, endAt)
            }
        }
    }

    // finds the latest end before prevAt and loads the term ending on that day
    private fun loadPrevInstances(prevAt: Long): Single<List<AgendaInstance>> {
        val eventStream = if (ovenCalendarIds.isEmpty()) {
            Single.just(Long.MIN_VALUE)
        } else {
            eventRepository.getPrevEvent(ovenCalendarIds, prevAt)
                    .map(QueryEndAtGetter)
                    .toSingle(Long.MIN_VALUE)
        }
        val localEventStream = if (localCalendarIds.isEmpty()) {
            Single.just(Long.MIN_VALUE)
        } else {
            localEventRepository.getPrevInstance(localCalendarIds, prevAt)
                    .map(EndAtGetter)
                    .toSingle(Long.MIN_VALUE)
        }

        return Single.zip(eventStream,
                localEventStream,
                MaxLong
        ).flatMap {
            // Long.MIN_VALUE is the no-event sentinel here, mirroring the forward case but
            // combined with MaxLong.
            if (it == Long.MIN_VALUE) {
                Single.just(emptyList<AgendaInstance>())
            } else {
                val date = DateTime(it, dateTimeZoneProvider.get())
                // Places the term so that it ends with the found event's day. For example, a
                // latest end at 15:00 on day X gives midnight of X+1 minus 30 days, so the term
                // covers X-29 through X; the caller then subtracts LOAD_TERM.
                prevBaseAt = date.withTime(0, 0, 0, 0).plusDays(1).millis -
                        LOAD_TERM
                val startAt = prevBaseAt
                val endAt = prevBaseAt + LOAD_TERM - 1

                loadInstancesInTerm(startAt, endAt)
            }
        }
    }

    /**
     * Merges both sources into one list, builds agenda items with begin as their base time, then
     * sorts them. A source with no calendar ids is left out, and when both are left out the result
     * is an empty list.
     */
    private fun loadInstancesInTerm(begin: Long, end: Long): Single<MutableList<AgendaInstance>> {
        return Observable.merge(
                if (ovenCalendarIds.isEmpty()) {
                    Observable.empty()
                } else {
                    eventRepository.loadInstancesByTerm(ovenCalendarIds,
                            begin,
                            end)
                },
                if (localCalendarIds.isEmpty()) {
                    Observable.empty()
                } else {
                    localEventRepository.loadByTerm(localCalendarIds,
                            begin,
                            end)
                }
        )
                .toList()
                .flatMap {
                    buildInstanceItems(it, begin)
                }
                .flattenAsObservable(IterableCast)
                .sorted(StartAtComparator())
                .toList()
    }

    /**
     * Orders items by startAt, and for equal starts puts all-day items before timed ones. Two
     * items of the same kind and start compare equal.
     */
    private class StartAtComparator : Comparator<AgendaInstance> {
        override fun compare(lhs: AgendaInstance, rhs: AgendaInstance): Int {
            when {
                lhs.startAt > rhs.startAt -> return 1
                lhs.startAt < rhs.startAt -> return -1
                else -> {
                    when {
                        !lhs.allDay && rhs.allDay -> return 1
                        lhs.allDay && !rhs.allDay -> return -1
                        else -> return 0
                    }
                }
            }
        }
    }

    fun initialLoad(baseStartAt: Long, listener: DataLoadedListener<List<AgendaInstance>>) {
        nextBaseAt = baseStartAt
        // The backward cursor starts one full term before baseStartAt, so the first backward load
        // covers the 30 days just before it. Only the forward term is loaded here.
        prevBaseAt = baseStartAt - LOAD_TERM

        loadMoreAfter(listener)
    }

    fun loadMoreAfter(listener: DataLoadedListener<List<AgendaInstance>>) {
        if (noMoreNextEvent) {
            listener.onDataLoaded(listOf())
            return
        }
        val startAt = nextBaseAt
        val endAt = nextBaseAt + LOAD_TERM - 1

        // If this term is empty, the search for the next event starts at endAt, the last
        // millisecond of the term.
        loadInstancesInTerm(startAt, endAt)
                .flatMap {
                    if (it.isEmpty()) {
                        loadNextInstances(endAt)
                    } else {
                        Single.just(it)
                    }
                }
                .safeSubscribeWith(
                        compositeDisposable
                ) {
                    // A non-empty result advances the cursor by one term. If loadNextInstances
                    // jumped ahead, nextBaseAt already points at the found term, so this step
                    // lands just after it.
                    if (it.isEmpty()) {
                        noMoreNextEvent = true
                    } else {
                        nextBaseAt += LOAD_TERM
                    }
                    listener.onDataLoaded(it)
                }
    }

    fun loadMoreBefore(listener: DataLoadedListener<List<AgendaInstance>>) {
        if (noMorePrevEvent) {
            listener.onDataLoaded(listOf())
            return
        }
        val startAt = prevBaseAt
        val endAt = prevBaseAt + LOAD_TERM - 1

        loadInstancesInTerm(startAt, endAt)
                .flatMap {
                    if (it.isEmpty()) {
                        // Searches backwards from startAt, the first millisecond of the current
                        // term.
                        loadPrevInstances(startAt)
                    } else {
                        Single.just(it)
                    }
                }
                .safeSubscribeWith(
                        compositeDisposable
                ) {
                    if (it.isEmpty()) {
                        noMorePrevEvent = true
                    } else {
                        // As in loadMoreAfter, any jump made by loadPrevInstances is already in
                        // prevBaseAt before this step moves one more term back.
                        prevBaseAt -= LOAD_TERM
                    }
                    listener.onDataLoaded(it)
                }
    }

    /**
     * Disposes the subscriptions of loads still in flight. A disposed CompositeDisposable also
     * disposes anything added later, so loads started after this call are cancelled too.
     */
    fun release() {
        compositeDisposable.dispose()
    }

    companion object {
        // 30 days in milliseconds
        private const val LOAD_TERM = 2592000000L
    }
}

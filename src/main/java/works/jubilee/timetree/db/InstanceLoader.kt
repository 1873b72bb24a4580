/*
 * Loads agenda items for one calendar or for the merged calendar set in windows of LOAD_TERM
 * milliseconds, paging forward from nextBaseAt and backward from prevBaseAt. Each window queries
 * the event repository and the local event repository, merges the results, adds unread state from
 * the event option and activity repositories, expands instances to daily items, drops some
 * birthdays and sorts them. When a window comes back empty, the loader asks for the nearest event
 * beyond it and jumps the window there. Call initialLoad first to set both cursors; release
 * disposes pending subscriptions.
 */
package works.jubilee.timetree.db

import android.content.Context
import android.text.format.DateUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Provider
import oven.eventoption.OvenEventOptionReadRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.DataLoadedListener
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.setting.SettingRepository

class InstanceLoader @AssistedInject constructor(
    private val context: Context,
    private val eventRepository: EventRepository2,
    private val localEventRepository: EventRepository,
    private val eventOptionRepository: OvenEventOptionReadRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val settingRepository: SettingRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    mergedCalendarModel: MergedCalendarModel,
    @Assisted private val calendarId: Long
) {

    @AssistedFactory
    interface Factory {
        fun create(calendarId: Long): InstanceLoader
    }

    /**
     * These hold calendar ids split by source. Either list may be empty, and then the matching
     * repository is not queried at all.
     */
    private val ovenCalendarIds = ArrayList<Long>()
    private val localCalendarIds = ArrayList<Long>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * These are window cursors in epoch milliseconds: the start of the next forward window and the
     * start of the next backward window. The jump helpers in the companion also move them.
     */
    private var nextBaseAt = 0L
    private var prevBaseAt = 0L

    /**
     * Each flag is set once its direction delivers an empty list. After that, the load call
     * answers an empty list at once without querying.
     */
    private var noMoreNextEvent = false
    private var noMorePrevEvent = false

    init {
        // -20 stands for the merged view of all displayed calendars
        if (calendarId == -20L) {
            ovenCalendarIds.addAll(mergedCalendarModel.displayOvenCalendarIdList)
            localCalendarIds.addAll(mergedCalendarModel.displayLocalCalendarIdList)
        } else {
            ovenCalendarIds.add(calendarId)
        }
    }

    private fun buildInstanceItems(instances: List<OvenInstance>, baseAt: Long): Single<List<AgendaInstance>> {
        if (instances.isEmpty()) {
            return Single.just(emptyList())
        }
        // Collects distinct event ids in first-seen order, so an event with several instances in
        // the window is looked up only once.
        val eventIds = ArrayList<String>()
        val duplication = LinkedHashMap<String, Boolean>()
        instances.forEach {
            if (duplication[it.eventId] == null) {
                duplication[it.eventId] = true
                eventIds.add(it.eventId)
            }
        }
        val eventReadAt = eventOptionRepository.getDetailReadAtByEventIds(eventIds)
        val eventActivities = eventActivityRepository.loadLatestActivitiesExceptLocalUser(eventIds)
        // Zip waits for both lookups and emits once with the read-at map and the latest-activity
        // map. A failure in either lookup fails the whole window.
        return Single.zip(eventReadAt, eventActivities, BiFunction { eventReadAt, eventActivities ->
            expandInstances(baseAt, instances, this@InstanceLoader, eventReadAt, eventActivities)
        })
    }

    /**
     * Takes the earlier of the two sources' next-event starts. A skipped or empty source yields
     * Long.MAX_VALUE, so minLong picks the other one. If both are empty, loadNextWindow gets
     * NO_MORE_NEXT_AT and returns an empty list.
     */
    private fun findNextEventStart(nextAt: Long): Single<List<AgendaInstance>> {
        val ovenCalendarsSingle = if (ovenCalendarIds.isEmpty()) {
            Single.just(NO_MORE_NEXT_AT)
        } else {
            eventRepository.getNextEvent(ovenCalendarIds, nextAt)
                .map { it.queryStartAt }
                .toSingle(NO_MORE_NEXT_AT)
        }
        val localCalendarsSingle = if (localCalendarIds.isEmpty()) {
            Single.just(NO_MORE_NEXT_AT)
        } else {
            localEventRepository.getNextInstance(localCalendarIds, nextAt)
                .map { it.startAt }
                .toSingle(NO_MORE_NEXT_AT)
        }
        return Single.zip(ovenCalendarsSingle, localCalendarsSingle, BiFunction { next1, next2 ->
            minLong(next1, next2)
        }).flatMap {
            loadNextWindow(it)
        }
    }

    /**
     * This mirrors findNextEventStart. It takes the later of the previous events' end times, with
     * Long.MIN_VALUE meaning there is none.
     */
    private fun findPrevEventEnd(prevAt: Long): Single<List<AgendaInstance>> {
        val ovenCalendarsSingle = if (ovenCalendarIds.isEmpty()) {
            Single.just(NO_MORE_PREV_AT)
        } else {
            eventRepository.getPrevEvent(ovenCalendarIds, prevAt)
                .map { it.queryEndAt }
                .toSingle(NO_MORE_PREV_AT)
        }
        val localCalendarsSingle = if (localCalendarIds.isEmpty()) {
            Single.just(NO_MORE_PREV_AT)
        } else {
            localEventRepository.getPrevInstance(localCalendarIds, prevAt)
                .map { it.endAt }
                .toSingle(NO_MORE_PREV_AT)
        }
        return Single.zip(ovenCalendarsSingle, localCalendarsSingle, BiFunction { prev1, prev2 ->
            maxLong(prev1, prev2)
        }).flatMap {
            loadPrevWindow(it)
        }
    }

    /**
     * Callers pass end as a window start plus LOAD_TERM minus 1, so adjacent windows touch without
     * sharing a millisecond.
     */
    private fun loadInstancesBetween(begin: Long, end: Long): Single<List<AgendaInstance>> {
        val ovenCalendarsObservable = if (ovenCalendarIds.isEmpty()) {
            Observable.empty()
        } else {
            eventRepository.loadInstancesByTerm(ovenCalendarIds, begin, end)
        }
        val localCalendarsObservable = if (localCalendarIds.isEmpty()) {
            Observable.empty()
        } else {
            localEventRepository.loadByTerm(localCalendarIds, begin, end)
        }
        // Order matters here: details are built on the merged raw list with begin as the base,
        // then birthdays are filtered, then the expanded items are sorted and collected again.
        return Observable.merge(ovenCalendarsObservable, localCalendarsObservable)
            .toList()
            .flatMap {
                loadDetailsFor(this, begin, it)
            }
            .map { filterHiddenBirthdays(this, it) }
            .flattenAsObservable { it }
            .sorted(InstanceOrderComparator())
            .toList()
    }

    /**
     * Only the forward window is fetched here. Backward paging starts with the first
     * loadMoreBefore call.
     */
    fun initialLoad(baseStartAt: Long, listener: DataLoadedListener<List<AgendaInstance>>) {
        nextBaseAt = baseStartAt
        // Example: with baseStartAt = B, the first forward window is B to B + 30 days - 1 and the
        // first backward window is B - 30 days to B - 1.
        prevBaseAt = baseStartAt - LOAD_TERM
        loadMoreAfter(listener)
    }

    fun loadMoreAfter(listener: DataLoadedListener<List<AgendaInstance>>) {
        if (noMoreNextEvent) {
            listener.onDataLoaded(emptyList())
            return
        }
        val begin = nextBaseAt
        val end = nextBaseAt + LOAD_TERM - 1
        loadInstancesBetween(begin, end)
            .flatMap {
                // When the window is empty, this searches onward from end and loads a window there
                // instead. That can repeat until a window has items or no later event exists.
                loadNextIfEmpty(this, end, it)
            }
            .safeSubscribeWith(compositeDisposable) {
                if (it.isEmpty()) {
                    noMoreNextEvent = true
                } else {
                    // Moves past the window just delivered. If loadNextWindow jumped ahead, it
                    // already set nextBaseAt to the jumped window's start, so this steps past that
                    // window.
                    nextBaseAt += LOAD_TERM
                }
                listener.onDataLoaded(it)
            }
    }

    fun loadMoreBefore(listener: DataLoadedListener<List<AgendaInstance>>) {
        if (noMorePrevEvent) {
            listener.onDataLoaded(emptyList())
            return
        }
        val begin = prevBaseAt
        val end = prevBaseAt + LOAD_TERM - 1
        loadInstancesBetween(begin, end)
            .flatMap {
                loadPrevIfEmpty(this, begin, it)
            }
            .safeSubscribeWith(compositeDisposable) {
                if (it.isEmpty()) {
                    noMorePrevEvent = true
                } else {
                    // As with forward paging, loadPrevWindow may already have moved prevBaseAt to
                    // the jumped window's start before this subtraction.
                    prevBaseAt -= LOAD_TERM
                }
                listener.onDataLoaded(it)
            }
    }

    fun release() {
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * These sentinels mean no previous or next event exists. They are the extremes of Long, so
         * maxLong and minLong prefer any real value.
         */
        private const val NO_MORE_PREV_AT = Long.MIN_VALUE
        private const val NO_MORE_NEXT_AT = Long.MAX_VALUE
        /**
         * This is 30 days in milliseconds: 2,592,000,000.
         */
        private const val LOAD_TERM = 30 * DateUtils.DAY_IN_MILLIS

        private fun expandInstances(
            baseAt: Long,
            instances: List<OvenInstance>,
            repository: InstanceLoader,
            eventReadAt: Map<String, Long>,
            eventActivities: Map<String, OvenEventActivity>
        ): List<AgendaInstance> {
            val items = ArrayList<AgendaInstance>()
            // The expansion range runs from the UTC start of the window's first day to the UTC
            // start of the day that holds its last millisecond.
            val windowBegin =
                DateTime(baseAt, DateTimeZone.UTC).withTimeAtStartOfDay()
            val windowEnd =
                DateTime(baseAt + LOAD_TERM - 1,
                    DateTimeZone.UTC
                ).withTimeAtStartOfDay()
            // An instance is unread only when its event's latest activity by someone else is newer
            // than both the detail read time and the user's join time for that calendar. No
            // activity means read.
            instances.forEach { instance ->
                val isUnread = eventActivities[instance.eventId]?.run {
                    createdAt > kotlin.math.max(
                        eventReadAt[instance.eventId]!!,
                        repository.settingRepository.getCalendarJoinAt(
                            instance.calendarId
                        )
                    )
                } ?: false
                AgendaInstance.OvenAgendaInstance(repository.context, instance, isUnread)
                    .expandToDailyInstances(windowBegin, windowEnd)
                    .forEach {
                        items.add(it)
                    }
            }
            return items
        }

        private fun InstanceLoader.loadPrevWindow(prevAt: Long): Single<List<AgendaInstance>> =
            if (prevAt == NO_MORE_PREV_AT) {
                Single.just(emptyList())
            } else {
                // The window ends at the local midnight after the previous event's end, so that
                // event's day is included. Example: an end at 15:00 on day D gives 00:00 on D+1,
                // and the window covers the 30 days before that. This local nextBaseAt shadows the
                // field, so only prevBaseAt changes.
                val nextBaseAt = DateTime(prevAt, dateTimeZoneProvider.get()).withTime(0, 0, 0, 0).plusDays(1).millis
                prevBaseAt = nextBaseAt - LOAD_TERM
                val windowBegin = prevBaseAt
                loadInstancesBetween(windowBegin, nextBaseAt - 1)
                    .flatMap { loadPrevIfEmpty(this, windowBegin, it) }
            }

        private fun InstanceLoader.loadNextWindow(nextAt: Long): Single<List<AgendaInstance>> =
            if (nextAt == NO_MORE_NEXT_AT) {
                Single.just(emptyList())
            } else {
                // Unlike loadPrevWindow, this assigns the field itself, to local midnight of the
                // day the next event starts. The window then runs 30 days from there.
                nextBaseAt = DateTime(nextAt, dateTimeZoneProvider.get()).withTime(0, 0, 0, 0).millis
                val windowEnd = nextBaseAt + LOAD_TERM - 1
                loadInstancesBetween(nextBaseAt, windowEnd)
                    .flatMap { loadNextIfEmpty(this, windowEnd, it) }
            }

        private fun loadNextIfEmpty(
            repository: InstanceLoader,
            end: Long,
            it: List<AgendaInstance>
        ) = if (it.isEmpty()) {
            repository.findNextEventStart(end)
        } else {
            Single.just(it)
        }

        private fun loadDetailsFor(
            repository: InstanceLoader,
            baseAt: Long,
            instances: List<OvenInstance>
        ) = repository.buildInstanceItems(instances, baseAt)

        private fun filterHiddenBirthdays(
            repository: InstanceLoader,
            instances: List<AgendaInstance>
        ) = instances.filterTo(ArrayList<AgendaInstance>()) {
            // Keeps everything except birthday events, and those are dropped only when calendarId
            // is -20. Public event and date items always stay.
            when (it) {
                is AgendaInstance.OvenAgendaInstance ->
                    it.ovenInstance.ovenEvent.isBirthday &&
                            repository.calendarId == -20L
                is AgendaInstance.PublicEventAgendaInstance,
                is AgendaInstance.DateAgendaInstance -> false
            }.not()
        }

        private fun loadPrevIfEmpty(
            repository: InstanceLoader,
            begin: Long,
            it: List<AgendaInstance>
        ) = if (it.isEmpty()) {
            repository.findPrevEventEnd(begin)
        } else {
            Single.just(it)
        }

        private fun maxLong(a: Long, b: Long): Long {
            return if (a > b) a else b
        }

        private fun minLong(a: Long, b: Long): Long {
            return if (a < b) a else b
        }
    }

    /**
     * Orders items by start time ascending. When starts are equal, all-day items come before timed
     * ones; otherwise the two compare equal.
     */
    private class InstanceOrderComparator : Comparator<AgendaInstance> {
        override fun compare(lhs: AgendaInstance, rhs: AgendaInstance): Int {
            return when {
                lhs.startAt > rhs.startAt -> 1
                lhs.startAt < rhs.startAt -> -1
                lhs.allDay && (rhs.allDay.not()) -> -1
                lhs.allDay.not() && rhs.allDay -> 1
                else -> 0
            }
        }
    }
}

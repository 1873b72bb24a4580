package works.jubilee.timetree.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import oven.eventoption.OvenEventOptionReadRepository
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.setting.SettingRepository

/**
 * Loads one page of the memos (events of the memo category) of the given calendars from the local
 * database, in the order that the user sorted them, with the count of all of them. A memo is unread
 * when its latest activity by another user is newer than both its last reading and the user's
 * joining of its calendar, as in the agenda.
 */
class LoadMemosUseCase @Inject constructor(
    private val eventRepository: EventRepository2,
    private val calendarRepository: OvenCalendarRepository,
    private val eventOptionRepository: OvenEventOptionReadRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val settingRepository: SettingRepository,
) : ObservableUseCase<LoadMemosUseCase.LoadMemosResult, LoadMemosUseCase.LoadMemosParams>() {

    override fun getUseCaseObservable(params: LoadMemosParams): Observable<LoadMemosResult> =
        eventRepository.countMemoEvents(params.calendarIdList)
            .flatMap { totalCount ->
                eventRepository.loadMemoEvents(params.calendarIdList, params.limit, params.offset, EventRepository2.MemoOrder.ROW_ORDER)
                    .flatMap { events -> toMemoInstances(events, params.isMergedCalendar) }
                    .map { LoadMemosResult(totalCount.toInt(), it) }
            }
            .toObservable()

    private fun toMemoInstances(events: List<OvenEvent>, isMergedCalendar: Boolean): Single<List<MemoOvenInstance>> {
        if (events.isEmpty()) return Single.just(emptyList())
        val eventIds = events.map { it.id }
        return Single.zip(
            eventOptionRepository.getDetailReadAtByEventIds(eventIds),
            eventActivityRepository.loadLatestActivitiesExceptLocalUser(eventIds),
            BiFunction { readAt: Map<String, Long>, activities: Map<String, OvenEventActivity> ->
                events.map { event ->
                    val isUnread = activities[event.id]?.run {
                        createdAt > maxOf(readAt[event.id] ?: 0L, settingRepository.getCalendarJoinAt(event.calendarId))
                    } ?: false
                    MemoOvenInstance(
                        instance = OvenInstance(0L, event.startAt, event.endAt, event),
                        isMergedCalendar = isMergedCalendar,
                        calendarName = calendarRepository.load(event.calendarId)?.name.orEmpty(),
                        existUnreadActivity = isUnread,
                    )
                }
            },
        )
    }

    data class LoadMemosParams(
        val calendarIdList: List<Long>,
        val limit: Int,
        val offset: Int,
        val isMergedCalendar: Boolean,
    )

    data class LoadMemosResult(
        val totalCount: Int,
        val instances: List<MemoOvenInstance>,
    )
}

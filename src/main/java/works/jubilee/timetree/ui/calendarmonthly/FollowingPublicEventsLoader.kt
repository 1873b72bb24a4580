/*
 * Loads the followed public events that apply to the day this fragment shows and hands them to its
 * daily adapter. Non-recurring events are kept only when their date range covers the fragment's
 * position, which the code compares as an epoch day; recurring events are always kept. Each kept
 * event becomes an instance carrying its calendar's cover thumbnail, then duplicates by public
 * event id are dropped and the rest sorted by the instance comparator.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.firstOrNull
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.toInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

internal class FollowingPublicEventsLoader(private val fragment: DailyEventFragment) {

    suspend operator fun invoke(followingPublicEvents: List<TortaNorDomainModel>) {

        // 繰り返しの公開イベント取得もあるので、（存在する場合に）表示日に対応するイベントのみを抽出する
        val containsFollowingPublicEvents = followingPublicEvents
            .mapNotNull { publicEvent ->
                if (!publicEvent.hasRecurrences()) {
                    // Timed events with distinct start and end drop 1 ms from endAt, so an event
                    // running 22:00 to 00:00 next day counts only for its start day; all-day and
                    // zero-length events use endAt unchanged.
                    val minusDay =
                        if (publicEvent.isAllDay || publicEvent.startAt == publicEvent.endAt) {
                            0
                        } else {
                            1
                        }
                    // All-day events are converted to dates in UTC, timed events in the device's
                    // default zone.
                    val zoneId =
                        if (publicEvent.isAllDay) ZoneOffset.UTC else fragment.systemDefaultZoneIdProvider.get()
                    if (Instant.ofEpochMilli(publicEvent.startAt).toLocalDate(zoneId).toEpochDay() <=
                        fragment.position.toLong() &&
                        fragment.position.toLong() <=
                        Instant.ofEpochMilli(publicEvent.endAt - minusDay).toLocalDate(zoneId).toEpochDay()
                    ) {
                        publicEvent
                    } else {
                        null
                    }
                } else {
                    publicEvent
                }
            }
        // 公開カレンダーに紐づいたイベントを取得
        val officialEvents = containsFollowingPublicEvents.map {
            val calendarImageUrl =
                fragment.flowCyraNixUseCase(it.cyraNixId).firstOrNull()?.coverThumbnailUrl ?: ""
            it.toInstance(calendarImageUrl)
        }.distinctBy {
            it.publicEventId
        }.sortedWith(
            PublicEventInstance.EventOrderComparator()
        )

        fragment.getDailyAdapter().setFollowingPublicEventInstances(officialEvents)
    }
}

/*
 * Expands a recurring event into one copy per occurrence that overlaps the window from..to,
 * keeping each copy's start and end times of day and its length in calendar days. Events without a
 * recurrence rule, or whose date iterator cannot be built, come back as a single-element list
 * holding the event unchanged. The loop walks the iterator's dates and skips those before a lower
 * bound moved back by the event's day span. It stops at the first occurrence starting after to, or
 * once maxRecurCount is passed.
 */
package works.jubilee.timetree.db

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.IllegalInstantException
import rrule.RRuleFactory
import timber.log.Timber
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.TimeZoneUtils

/**
 * 繰り返しイベントを[from]から[to]の範囲にある各回のイベントに展開する。
 * 繰り返しが無い場合や繰り返しの日付を取得できない場合は自身のみを返す。
 */
fun TortaNorDomainModel.toRecurrenceEvents(
    from: Long,
    to: Long,
    ignoreEXDate: Boolean = false,
    maxRecurCount: Int = 10000
): List<TortaNorDomainModel> = if (getRRule() == null) {
    listOf(this)
} else {
    // All-day events use UTC so their stored wall-clock fields are read as they are. Timed events
    // use the event's own start zone, not the device zone.
    val timeZone = if (isAllDay) DateTimeZone.UTC else TimeZoneUtils.getAvailableTimeZone(startTimeZone)
    val eventStartDateTime = DateTime(startAt, timeZone)
    val eventEndDateTime = DateTime(endAt, timeZone)
    // Counts calendar dates crossed, not 24-hour blocks: a start at 23:00 and an end at 01:00 the
    // next day give 1.
    val eventDurationInDays =
        Days.daysBetween(eventStartDateTime.withTimeAtStartOfDay(), eventEndDateTime.withTimeAtStartOfDay()).days
    // The iterator yields dates only, without times. With ignoreEXDate set, excluded dates are
    // passed through as ordinary occurrences.
    val dateIterator = RecurrenceUtils.getRDateIterator(
        recurrencesJSONArray,
        eventStartDateTime.millis,
        timeZone!!,
        ignoreEXDate
    )

    // No iterator means the dates cannot be worked out, so the series is returned as one event, as
    // for a non-recurring one.
    if (dateIterator == null) {
        listOf(this)
    } else {
        val result = mutableListOf<TortaNorDomainModel>()

        // イベントの所要日数分だけ取得したいレンジの開始より前の日付を比較の起点にする
        val rangeMin =
            RRuleFactory.dateValue(
                DateTime(from, timeZone)
                    .minusDays(eventDurationInDays)
                    .year,
                DateTime(from, timeZone)
                    .minusDays(eventDurationInDays).monthOfYear,
                DateTime(from, timeZone)
                    .minusDays(eventDurationInDays).dayOfMonth
            )

        // NOTE: 時刻を含めず日付のみで比較する
        var count = 0
        // Dates before rangeMin are dropped here without counting toward maxRecurCount. With a
        // one-day event and from on day D, an occurrence on D-1 is still looked at, since it can
        // end inside the window.
        while (dateIterator.hasNext()) {
            val next = dateIterator.next()
            if (rangeMin.compareTo(next) <= 0) {
                // NOTE: IllegalInstantException occurs when DateTime of next instance includes invalid time of timezone
                //  (e.g. a time skipped by a DST transition); such a time is moved by the gap instead
                try {
                    // 今回の繰り返しの年月日に、繰り返しイベント(シリーズ)の初回の開始時刻を合わせる
                    val currentRecurStartDateTime = DateTime(
                        next.year(),
                        next.month(),
                        next.day(),
                        eventStartDateTime.hourOfDay,
                        eventStartDateTime.minuteOfHour,
                        eventStartDateTime.secondOfMinute,
                        eventStartDateTime.millisOfSecond,
                        DateTimeZone.UTC
                    ).let { DateTime(timeZone.convertLocalToUTC(it.millis, false), timeZone) }
                    // 終了日時は今回の開始日時にイベントの所要日数をプラスし、初回の終了時刻を合わせる
                    var currentRecurEndDateTime =
                        currentRecurStartDateTime.plusDays(eventDurationInDays).withZoneRetainFields(DateTimeZone.UTC)
                            .withTime(
                                eventEndDateTime.hourOfDay, eventEndDateTime.minuteOfHour,
                                eventEndDateTime.secondOfMinute, eventEndDateTime.millisOfSecond
                            ).let { DateTime(timeZone.convertLocalToUTC(it.millis, false), timeZone) }
                    /**
                     * 終日でなく開始と終了が異なる場合は、終了の1ミリ秒前で範囲内かを判定する。
                     */
                    val diffMillisecond =
                        if (isAllDay || currentRecurStartDateTime.millis == currentRecurEndDateTime.millis) 0 else -1

                    // Start is compared inclusively with to, so an occurrence starting exactly at
                    // to is kept.
                    if (currentRecurStartDateTime.millis <= to) {
                        // For a timed event ending exactly at from, end minus 1 falls before from
                        // and the occurrence is left out. All-day and zero-length occurrences
                        // ending at from are kept.
                        if (currentRecurEndDateTime.millis + diffMillisecond >= from) {
                            result.add(
                                copy(
                                    startAt = currentRecurStartDateTime.millis,
                                    endAt = currentRecurEndDateTime.millis
                                )
                            )
                        }
                    }

                    // Every later occurrence starts after this one, so the loop can stop. An
                    // occurrence starting after to is never added by the check above.
                    if (currentRecurStartDateTime.millis > to) {
                        break
                    }
                    // Counts every date at or after rangeMin that reached this point, added or
                    // not. With the default 10000, the loop ends after the 10001st such date.
                    if (++count > maxRecurCount) {
                        break
                    }
                } catch (e: IllegalInstantException) {
                    // The failing occurrence is logged and skipped without being counted, and the
                    // loop goes on to the next date.
                    Timber.e(e)
                }
            }
        }

        // Holds only the copies that overlap the window, in iterator order. It is empty if none
        // do.
        result
    }
}

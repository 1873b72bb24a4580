/*
 * Builds birthday input suggestions for a calendar and writes the user's answers back. Fetching
 * combines the current local user, the event ids already handled for the calendar, and a
 * look-ahead period in the provided zone, then hands all of these to the injected fetcher. The
 * store keeps handled event ids and a last-suggested instant per calendar, and callers update
 * these through saveProcessedEventId and setLastSuggestedTime. Answers are either sent through the
 * sender or applied to the event itself: the event is given a yearly rule if it has none, moved to
 * the birth date, and synced.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import kotlinx.coroutines.rx2.await
import birthdayfetcher.IncomingBirthdayFetcher as FetchIncomingBirthdays
import birthday.IncomingBirthdaysFetchPeriod as BirthdayFetchPeriod
import birthday.IncomingBirthdayRepository as BirthdayInputSuggestions
import birthday.BirthdayTarget
import com.google.ical.values.Frequency
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import rrule.RRuleFactory
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdateSender
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputSuggestionStore
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
class BirthdaySuggestionRepositoryImpl @Inject constructor(
    private val localUserRepository: Provider<LocalUserRepositoryImpl>,
    private val fetchIncomingBirthdays: FetchIncomingBirthdays,
    private val birthdayInputDataStore: BirthdayInputSuggestionStore,
    private val birthdayInputService: BirthdateSender,
    private val mergedCalendarManager: MergedCalendarManager,
    private val eventRepository: EventRepository2,
    private val updateEvents: EventSyncUseCase,
    private val zoneIdProvider: Provider<ZoneId>
) : BirthdayInputSuggestions {

    // Calendar id -20 collects the processed ids of every displayed calendar.
    private suspend fun collectProcessedEventIds(calendarId: Long): List<String> =
        if (calendarId != -20L) {
            // A single calendar uses only its own stored list.
            birthdayInputDataStore.processedEventIdsForCalendar(calendarId)
        } else {
            // Lists from all displayed calendars are joined in order, and an id stored under two
            // calendars appears twice.
            mutableListOf<String>().also { sum ->
                mergedCalendarManager.getDisplayOvenCalendarIds().forEach {
                    sum.addAll(birthdayInputDataStore.processedEventIdsForCalendar(it))
                }
            }
        }

    override suspend fun fetchIncomingBirthdays(
        calendarId: Long,
        atDate: LocalDate
    ): List<IncomingBirthday> =
        if (calendarId in BirthdaySuggestionRepositoryImpl.excludedCalendarIds) {
            emptyList()
        } else {
            // With no local user the result is an empty list, and the store and fetcher are never
            // called.
            localUserRepository.get().user?.let { user ->
                val processedEventIds: List<String> = collectProcessedEventIds(calendarId)
                // The zone is read from the provider on each call, so the period follows the
                // current zone. It starts at atDate and spans LOOKAHEAD_DAYS.
                val incomingBirthdaysFetchPeriod =
                    BirthdayFetchPeriod(
                        atDate,
                        zoneIdProvider.get(),
                        BirthdaySuggestionRepositoryImpl.LOOKAHEAD_DAYS
                    )
                fetchIncomingBirthdays.invoke(
                    calendarId = calendarId,
                    userId = user.id,
                    processedEventIds = processedEventIds,
                    incomingBirthdaysFetchPeriod = incomingBirthdaysFetchPeriod
                )
            } ?: emptyList()
        }

    /**
     * Null when nothing has been stored for this calendar.
     */
    override suspend fun lastSuggestedTime(
        calendarId: Long
    ): Instant? =
        birthdayInputDataStore.lastProcessedForCalendar(calendarId)

    override suspend fun saveProcessedEventId(calendarId: Long, eventId: String) {
        // Appends one id to the per-calendar list that collectProcessedEventIds reads on the next
        // fetch.
        birthdayInputDataStore.addProcessedEventIdsForCalendar(calendarId, eventId)
    }

    override suspend fun sendBirthday(
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthDate: LocalDate
    ) {
        birthdayInputService.sendBirthdateForTarget(
            incomingBirthday,
            birthdayTarget,
            birthDate
        )
    }

    override suspend fun setLastSuggestedTime(calendarId: Long, forInstant: Instant) {
        birthdayInputDataStore.setLastProcessed(calendarId, forInstant)
    }

    override suspend fun updateEventAsBirthday(
        incomingBirthday: IncomingBirthday,
        birthDate: LocalDate
    ) {
        // Only the first loaded event is changed, and if the id loads nothing the method returns
        // without syncing.
        eventRepository.loadByIdsAsync(listOf(incomingBirthday.id)).firstOrNull()?.also { ovenEvent ->
            if (!incomingBirthday.isRecurrence) {
                // For birthDate 1990-03-14 the rule is FREQ=YEARLY, BYMONTH=3, BYMONTHDAY=14,
                // INTERVAL=1, so the event repeats every year on that day.
                val rule = RRuleFactory.create()
                rule.freq = Frequency.YEARLY
                rule.byMonth = intArrayOf(birthDate.monthValue)
                rule.byMonthDay = intArrayOf(birthDate.dayOfMonth)
                rule.interval = 1
                ovenEvent.putRRuleText(
                    rule.toIcal()
                )
            }
            ovenEvent.startAt = birthDate.millisInUTC
            // Adding the suggestion's duration to the new start keeps the event's original length.
            ovenEvent.endAt = birthDate.millisInUTC + incomingBirthday.duration
            // await suspends until the Rx sync completes, and a failed sync is rethrown here to
            // the caller.
            updateEvents.execute(
                EventSyncUseCase.UpdateEventParams(
                    listOf(
                        ovenEvent
                    ),
                    false,
                    true,
                    false,
                    true
                )
            ).await()
        }
    }

    companion object {

        /**
         * Number of days the fetch period covers, counted from atDate.
         */
        private const val LOOKAHEAD_DAYS = 30
        private val excludedCalendarIds = listOf(
            -10L,
            -1L,
            -30L
        )
    }
}

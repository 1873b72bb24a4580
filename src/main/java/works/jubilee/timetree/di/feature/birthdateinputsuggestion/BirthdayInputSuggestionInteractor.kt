/*
 * Implements IncomingBirthdayRepository for birthday input suggestions by combining local stores,
 * a service, the event repository and the event-update use case. Fetching returns upcoming
 * birthday events in a 30-day window and skips event ids that saveProcessedEventId has already
 * recorded for the calendar. A last-suggested instant is read and written per calendar id. Once a
 * birth date is entered, sendBirthday passes it to the service, and updateEventAsBirthday moves
 * the matching event onto that date.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import app.rrule.RRules
import birthday.BirthdayTarget
import birthday.IncomingBirthdaysFetchPeriod
import birthday.IncomingBirthdayRepository
import birthdayusecase.FetchIncomingBirthdays
import com.google.ical.values.Frequency
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.rx2.await
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputDataStore
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputService
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.domain.UpdateEvents
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

@Singleton
class BirthdayInputSuggestionInteractor @Inject constructor(
    private val localUserRepository: Provider<LocalUserRepository>,
    private val fetchIncomingBirthdays: FetchIncomingBirthdays,
    private val birthdayInputDataStore: BirthdayInputDataStore,
    private val birthdayInputService: BirthdayInputService,
    private val mergedCalendarManager: MergedCalendarManager,
    private val eventRepository: EventRepository,
    private val updateEvents: UpdateEvents,
    private val zoneIdProvider: Provider<ZoneId>
) : IncomingBirthdayRepository {
    companion object {
        /**
         * Calendar ids for which fetchIncomingBirthdays returns an empty list at once, without
         * reading the user or any stored ids.
         */
        private val excludedCalendarIds = listOf(
            -10L,
            -1L,
            -30L
        )
        /**
         * Length in days of the fetch window passed to IncomingBirthdaysFetchPeriod.
         */
        private const val LOOKAHEAD_DAYS = 30
    }

    private suspend fun loadProcessedEventIds(calendarId: Long): List<String> {
        // -20 is the merged calendar: collect the processed ids of every displayed calendar
        return if (calendarId != -20L) {
            birthdayInputDataStore.processedEventIdsForCalendar(calendarId)
        } else {
            // Concatenates each displayed calendar's list in turn, so an id stored under two
            // calendars appears twice.
            mutableListOf<String>().apply {
                for (mergedCalendarId in mergedCalendarManager.getDisplayOvenCalendarIds()) {
                    addAll(birthdayInputDataStore.processedEventIdsForCalendar(mergedCalendarId))
                }
            }
        }
    }

    override suspend fun fetchIncomingBirthdays(
        calendarId: Long,
        atDate: LocalDate
    ): List<IncomingBirthday> {
        if (excludedCalendarIds.contains(calendarId)) {
            return emptyList()
        }

        // With no local user the result is an empty list, and processed ids are never loaded.
        return localUserRepository.get().user?.let { user ->
            val userId = user.id
            val processedEventIds = loadProcessedEventIds(calendarId)
            // The zone is read from the provider on every call rather than once at construction.
            val zoneId = zoneIdProvider.get()
            val diff = IncomingBirthdaysFetchPeriod(
                atDate,
                zoneId,
                LOOKAHEAD_DAYS
            )
            fetchIncomingBirthdays.invoke(calendarId, userId, processedEventIds, diff)
        } ?: emptyList()
    }

    /**
     * Reads the value that setLastSuggestedTime stores for the same calendar id.
     */
    override suspend fun lastSuggestedTime(calendarId: Long): Instant? {
        return birthdayInputDataStore.lastProcessedForCalendar(calendarId)
    }

    override suspend fun saveProcessedEventId(calendarId: Long, eventId: String) {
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
        // Only the first event loaded for incomingBirthday.id is changed; if none is found, no
        // update runs. Otherwise the call suspends until the Rx update completes.
        eventRepository.loadByIdsAsync(listOf(incomingBirthday.id)).firstOrNull()?.apply {
            // An event that already recurs keeps its own rule, and only its start and end move.
            // For a birth date of 1990-05-14 a non-recurring event gets a yearly rule with byMonth
            // 5, byMonthDay 14 and interval 1.
            if (!incomingBirthday.isRecurrence) {
                putRRuleText(RRules.create().apply {
                    freq = Frequency.YEARLY
                    byMonth = intArrayOf(birthDate.monthValue)
                    byMonthDay = intArrayOf(birthDate.dayOfMonth)
                    interval = 1
                }.toIcal())
            }
            startAt = birthDate.millis
            // Adding the old duration to the new start keeps the event's length unchanged.
            endAt = (birthDate.millis + incomingBirthday.duration)
        }?.let { event ->
            updateEvents.execute(
                UpdateEvents.UpdateEventsParams(
                    listOf(event),
                    false,
                    true,
                    false,
                    true
                )
            ).await()
        }
    }
}

/*
 * Builds a live list of the public events the user marked as interested, newest interest first.
 * invoke syncs the interest records and then watches them. On every change it loads the matching
 * official events, expands recurring ones into the interested occurrences, and joins them with
 * their calendars. buildTortaNorModels pairs each event or occurrence with its interest record and
 * calendar name, and createEventModel formats each pair into a list item.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import eventdate.TortaNorHelper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import calendar.official.CyraNixDataSource
import app.norrotia.model.PublicEventInterestedDomainModel
import cyranix.repository.TortaNorRepository
import cyranix.repository.PublicEventInterestedRepository
import resources.R
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toEndAt
import works.jubilee.timetree.core.datetime.toEpochDay
import works.jubilee.timetree.core.datetime.toStartAt
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

class InterestedTortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixDataSource,
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
    private val tortaNorHelper: TortaNorHelper,
    private val dateTimeFormatter: EventDateFormatter,
    private val zoneIdProvider: Provider<ZoneId>,
    private val localeManager: LocaleManager
) {

    /**
     * Keeps only events that have a matching interest record and a calendar with a non-null name;
     * every other event maps to null and is dropped. The zone and locale are read once per call
     * and shared by all items.
     */
    private fun buildTortaNorModels(
            officialEvents: List<TortaNorDomainModel>,
            cyraNixMap: Map<Long, CyraNixDomainModel>,
            interestedPublicEvents: List<PublicEventInterestedDomainModel>
    ): List<PublicEventInterestedListItemDomainModel> {
        val zoneId = zoneIdProvider.get()
        val locale = localeManager.currentLocale
        return officialEvents.mapNotNull { tortaNor ->
            val publicEvent = interestedPublicEvents.find {
                // A recurring event matches only a record whose recurrenceStartAt equals its
                // startAt, so an expanded occurrence must start exactly at the stored instant. A
                // non-recurring event matches only a record with null recurrenceStartAt. If
                // several records match, find takes the first.
                it.publicEventId == tortaNor.id && it.recurrenceStartAt == if (tortaNor.hasRecurrences()) tortaNor.startAt else null
            }
            if (publicEvent != null) {
                val cyraNix = cyraNixMap[tortaNor.cyraNixId]
                // A missing or unnamed calendar drops the item instead of showing it without a
                // name.
                if (cyraNix == null || cyraNix.name == null) return@mapNotNull null
                // isInterested is always true here because only events with a matching record
                // reach this call.
                createEventModel(
                    tortaNor,
                    cyraNix.name,
                    true,
                    publicEvent.interestedAt,
                    zoneId,
                    locale,
                )
            } else {
                null
            }
        }
    }

    private fun createEventModel(
        tortaNor: TortaNorDomainModel,
        cyraNixName: String,
        isInterested: Boolean,
        interestedAt: Long,
        zoneId: ZoneId,
        locale: Locale,
    ): PublicEventInterestedListItemDomainModel {
        // The image is the first URL, or null when the event has none. The date text spans startAt
        // to endAt and takes isAllDay into account.
        return PublicEventInterestedListItemDomainModel(
            tortaNor,
            cyraNixName,
            eventImageUri = tortaNor.getImageUrls().firstOrNull(),
            formattedEventDate = dateTimeFormatter.formatEventTermOfDateTime(
                tortaNor.startAt,
                tortaNor.endAt,
                tortaNor.isAllDay,
                zoneId,
                locale,
                R.string.cal_month_name_separator,
            ),
            labelColor = tortaNorHelper.getThemedColor(tortaNor.color),
            isInterested = isInterested,
            interestedAt = interestedAt,
        )
    }

    suspend operator fun invoke(): Flow<List<PublicEventInterestedListItemDomainModel>> {
        // invoke suspends until the sync returns, and if the sync throws, invoke throws and no
        // flow is returned.
        publicEventInterestedRepository.syncNorroTiaInterestedEvents()
        // Inactive records are removed first, so they trigger no lookups and produce no items.
        // flatMapLatest cancels the previous event and calendar lookups whenever the record list
        // changes.
        return publicEventInterestedRepository.flowAllNorroTiaInterestedEvents()
            .map { eventList ->
                eventList.filter { it.isActive() }
            }.flatMapLatest { interestedPublicEvents ->
                val publicEventIds = interestedPublicEvents.map { it.publicEventId }.distinct()
                // distinct stops several records for one event or calendar from repeating ids in
                // the queries.
                val norroTiaIds =
                    interestedPublicEvents.map { it.norroTiaId }.distinct()
                // Events that don't recur, or that have no record with a recurrenceStartAt, pass
                // through once without expansion.
                val flow1 = tortaNorRepository.flowOfficialEvents(publicEventIds).map { officialEvents ->
                    officialEvents.flatMap { tortaNor ->
                        if (!tortaNor.hasRecurrences() || interestedPublicEvents.none { it.publicEventId == tortaNor.id && it.recurrenceStartAt != null }) return@flatMap listOf(tortaNor)

                        // Expand a recurring event into the occurrences the user is interested in
                        val interestedDates = interestedPublicEvents
                            .filter { it.publicEventId == tortaNor.id }
                        // Expansion happens only when every record for the event has a
                        // recurrenceStartAt. For example, three records with one null give two
                        // values, so the sizes differ, takeIf yields null and the event is kept
                        // unexpanded.
                        interestedDates.mapNotNull { date -> date.recurrenceStartAt }
                            .takeIf { l -> l.size == interestedDates.size }
                            ?.flatMap { recurrenceStartAt ->
                                val zoneId =
                                    if (tortaNor.isAllDay) ZoneOffset.UTC else zoneIdProvider.get()
                                // All-day events take the day in UTC, and others use the current
                                // zone. Occurrences are then generated between that day's start
                                // and end.
                                val day = Instant.ofEpochMilli(recurrenceStartAt).toEpochDay(zoneId)
                                tortaNorHelper.toRecurrenceEvents(
                                    tortaNor,
                                    day.toStartAt(zoneId),
                                    day.toEndAt(zoneId),
                                )
                            } ?: listOf(tortaNor)
                    }
                }
                // combine re-emits when either source changes, but only after both have emitted at
                // least once.
                combine(
                    flow1,
                    cyraNixRepository.flowOfficialCalendars(norroTiaIds),
                ) { officialEvents, officialCalendars ->
                    val cyraNixMap = officialCalendars.associateBy { it.id }
                    // Items are ordered by interestedAt, most recent first.
                    buildTortaNorModels(
                        officialEvents,
                        cyraNixMap,
                        interestedPublicEvents,
                    )
                        .sortedByDescending { it.interestedAt }
                }
            }
    }
}

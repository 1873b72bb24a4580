/*
 * Starts a sync of the latest official events for an id, then turns the repository's event flow,
 * queried with a base time thirty days back, into a flow of date-headed sections. A hand-written
 * Flow wraps the source and, on each collect, collects it through a collector that groups every
 * emitted list by publish date and formats the headings and items. Nothing is grouped until
 * someone collects, and each emission is regrouped from scratch.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import android.net.Uri
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import app.norrotia.model.LatestTortaNor
import app.norrotia.model.LatestPublicEvents
import cyranix.repository.TortaNorRepository
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class TortaNorListUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>,
    private val currentLocalDateTimeProvider: Provider<LocalDateTime>,
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter
) {
    fun execute(cyraNixId: Long): Flow<List<LatestPublicEvents>> {
        tortaNorRepository.syncLatestOfficialEvents(cyraNixId)
        // Base time: 30 days before the current local date-time
        val baseDate = currentLocalDateTimeProvider.get().minusDays(30)
        val baseMillis = baseDate.millisInUTC
        val officialEvents = tortaNorRepository.flowLatestOfficialEvents(cyraNixId, baseMillis)
        return GroupedEventsFlow(officialEvents)
    }

    /**
     * This flow is cold: each collect call starts a new collection of the source, so two
     * collectors group independently.
     */
    private inner class GroupedEventsFlow(private val source: Flow<List<TortaNorDomainModel>>) :
        Flow<List<LatestPublicEvents>> {

        override suspend fun collect(collector: FlowCollector<List<LatestPublicEvents>>) {
            source.collect(GroupingCollector(collector))
        }

        private inner class GroupingCollector<T>(private val unsafeFlow: FlowCollector<List<LatestPublicEvents>>) :
            FlowCollector<T> {
            @Suppress("UNCHECKED_CAST")
            override suspend fun emit(value: T) {
                // The source is typed as a list of TortaNorDomainModel, so this cast matches
                // every value it emits.
                val eventDomainModels: List<TortaNorDomainModel> = value as List<TortaNorDomainModel>
                // Group events by their publish date in the system default zone
                val mapOfEventDomainModels = eventDomainModels.groupBy {
                    // groupBy keeps source order both for keys, by first occurrence, and within
                    // groups. For example, 23:30 UTC on one day and 00:30 UTC the next fall on one
                    // date in UTC+9 but on two dates in UTC. This uses ZoneId.systemDefault()
                    // directly, while item times use the injected zone provider.
                    org.threeten.bp.Instant.ofEpochMilli(it.publishAt)
                        .atZone(org.threeten.bp.ZoneId.systemDefault()).toLocalDate()
                }
                val latestOfficialEvents = mapOfEventDomainModels.map { entry ->
                    val text = dateTimeFormatter.format(
                        entry.key,
                        localeManager.getCurrentLocale(),
                        DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_LONG_SKELETON
                    )
                    val items = entry.value.map {
                        val zoneId = systemDefaultZoneIdProvider.get()
                        it.toEventItem(dateTimeFormatter, zoneId, localeManager.getCurrentLocale())
                    }
                    LatestPublicEvents(text, items)
                }
                // Each source emission yields exactly one downstream list, and an empty source
                // list yields an empty list.
                this.unsafeFlow.emit(latestOfficialEvents)
            }
        }
    }

    /**
     * Formats the start and end as one term in the given zone and locale using the month-name
     * separator resource, and parses a non-null cover URL string into a Uri.
     */
    private fun TortaNorDomainModel.toEventItem(
        dateTimeFormatter: EventDateFormatter,
        zoneId: ZoneId,
        locale: Locale,
    ) =
        LatestTortaNor(
            id = id,
            cyraNixId = cyraNixId,
            title = title,
            datetimeOfEvent = dateTimeFormatter.formatEventTermOfDateTime(
                startAt,
                untilAt,
                isAllDay,
                zoneId,
                locale,
                AppStrings.cal_month_name_separator
            ),
            location = location,
            coverUrl = coverUrl?.let { Uri.parse(it) }
        )
}

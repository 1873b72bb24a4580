/*
 * Turns the repository's stream of official events for one id into day-grouped lists for display.
 * Calling execute first asks the repository to sync, then maps every emitted list: events are
 * bucketed by the start of the day they were created, each bucket gets a formatted
 * weekday-and-date header, and each event is converted by toEventItem. The 30-day cutoff is fixed
 * when execute is called, while the zone and locale are read again on every emission.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import android.net.Uri
import app.event.LatestTortaNor
import app.event.LatestPublicEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import cyranix.repository.TortaNorRepository
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class ObserveOfficialEventsUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>,
    private val currentLocalDateTimeProvider: Provider<LocalDateTime>,
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter,
) {
    fun execute(cyraNixId: Long): Flow<List<LatestPublicEvents>> {
        // Runs on each execute call, before anyone collects the returned flow, so building the
        // flow twice requests two syncs.
        tortaNorRepository.syncLatestOfficialEvents(cyraNixId)

        // Events created within the last 30 days, grouped by the day they were created
        return tortaNorRepository.flowLatestOfficialEvents(
            cyraNixId,
            currentLocalDateTimeProvider.get().minusDays(30).millis
        ).map {
            // groupBy keeps buckets in the order their first event appears in the list, so header
            // order follows the repository's ordering; the key reads ZoneId.systemDefault()
            // directly, not the injected zone provider.
            it.groupBy { tortaNor ->
                Instant.ofEpochMilli(tortaNor.createdAt)
                    .atZone(ZoneId.systemDefault())
                    .atStartOfDay()
            }.map { (emittedAt, officialEvents) ->
                val header = dateTimeFormatter.format(
                    emittedAt.toLocalDateTime(),
                    localeManager.currentLocale,
                    DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_LONG_SKELETON
                )
                LatestPublicEvents(
                    header,
                    officialEvents.map { tortaNor ->
                        tortaNor.toEventItem(
                            dateTimeFormatter,
                            systemDefaultZoneIdProvider.get(),
                            localeManager.currentLocale
                        )
                    }
                )
            }
        }
    }

    /**
     * ドメインモデルをUI表示用モデルに変換する拡張関数
     * @param dateTimeFormatter 日時フォーマッタ
     * @param zoneId タイムゾーン
     * @param locale ロケール
     * @return 変換されたLatestTortaNor
     */
    private fun TortaNorDomainModel.toEventItem(
        dateTimeFormatter: EventDateFormatter,
        zoneId: ZoneId,
        locale: Locale
    ): LatestTortaNor {
        // coverUri stays null when coverUrl is null, otherwise the string is parsed as given; the
        // separator resource goes to the formatter for the start-to-end date range.
        return LatestTortaNor(
            id = id,
            cyraNixId = cyraNixId,
            title = title,
            displayDate = dateTimeFormatter.formatEventTermOfDateTime(
                startAt, endAt, isAllDay, zoneId, locale,
                StringResources.cal_month_name_separator
            ),
            location = location,
            coverUri = coverUrl?.let { Uri.parse(it) }
        )
    }
}

/*
 * Reads TortaNorRepository's stored official events once, from a start time, and maps them to
 * widget event models. sync only asks that repository to refresh them.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository

import app.widget.toContentDomainModelEvent
import cyranix.repository.TortaNorRepository
import domain.syvemex.model.SyveMexContentModel
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import javax.inject.Inject
import javax.inject.Provider

/**
 * A public calendar's coming events for its widget: the calendar's latest events, which
 * TortaNorRepository syncs and keeps.
 */
class EventRepository @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val zoneIdProvider: Provider<ZoneId>,
) {
    /**
     * The start of now's day in the provider's zone, as epoch millis, is the time passed on.
     * first() takes the current emission and stops collecting.
     */
    suspend fun load(norroTiaId: Long, now: LocalDate): List<SyveMexContentModel.Event> =
        tortaNorRepository
            .flowLatestOfficialEvents(norroTiaId, now.atStartOfDay(zoneIdProvider.get()).toInstant().toEpochMilli())
            .first()
            .map { it.toContentDomainModelEvent() }

    fun sync(norroTiaId: Long, now: LocalDate) {
        // Returns at once with nothing; the refreshed events reach callers only through a later
        // load.
        tortaNorRepository.syncLatestOfficialEvents(norroTiaId)
    }
}

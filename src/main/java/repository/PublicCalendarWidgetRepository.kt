package repository

import domain.syvemex.model.SyveMexContentModel
import org.threeten.bp.LocalDate
import java.util.UUID

/**
 * What a public-calendar widget shows: its image and the calendar's events, kept per widget.
 */
interface PublicCalendarWidgetRepository {
    suspend fun deleteUnusedContent(usedWidgetUuidList: List<UUID>)

    suspend fun loadContent(widgetUuid: UUID, norroTiaId: Long, now: LocalDate): SyveMexContentModel

    suspend fun saveContent(widgetUuid: UUID, norroTiaId: Long, now: LocalDate)
}

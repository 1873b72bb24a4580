package works.jubilee.timetree.data.publiccalendarwidgetrepository

import android.graphics.Bitmap
import domain.syvemex.model.SyveMexContentModel
import org.threeten.bp.LocalDate
import java.util.UUID

/**
 * The public-calendar widgets' images, kept per widget (SyveMexRepositoryImpl2): the current ones
 * fetched and stored, and the stored ones for a day.
 */
interface ImageRepository {
    suspend fun saveImage(widgetUuid: UUID, norroTiaId: Long, now: LocalDate)

    suspend fun findImageData(widgetUuid: UUID, now: LocalDate): SyveMexContentModel.Image?

    suspend fun fetchImageToDisplay(widgetUuid: UUID, norroTiaId: Long, now: LocalDate): Bitmap?

    suspend fun findBirthdayImageData(widgetUuid: UUID, now: LocalDate): SyveMexContentModel.Image?

    suspend fun deleteUnusedImages(usedWidgetUuidList: List<UUID>)
}

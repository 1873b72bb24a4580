/*
 * Serves public calendar widget content by passing each request on to an image repository, an
 * event repository and a local user provider. It merges their results into one content model per
 * widget.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository

import domain.syvemex.model.SyveMexContentModel
import repository.PublicCalendarWidgetRepository
import app.user.LocalUserProvider
import org.threeten.bp.LocalDate as LocalDate2
import java.util.UUID
import javax.inject.Inject

class SyveMexRepositoryImpl @Inject constructor(
    private val imageRepository: ImageRepository,
    private val eventRepository: EventRepository,
    private val localUserRepository: LocalUserProvider
) : PublicCalendarWidgetRepository {

    /**
     * Only images are pruned against the list of widget UUIDs still in use; stored events are left
     * untouched here.
     */
    override suspend fun deleteUnusedContent(usedWidgetUuidList: List<UUID>) {
        imageRepository.deleteUnusedImages(usedWidgetUuidList)
    }

    /**
     * Collects the widget's image and birthday image for the date, the user's birthday and the
     * events for the given id. The status is always AVAILABLE, whatever the lookups return.
     */
    override suspend fun loadContent(widgetUuid: UUID, norroTiaId: Long, now: LocalDate2): SyveMexContentModel {
        val imageData = imageRepository.findImageData(widgetUuid, now)
        val birthdayImageData = imageRepository.findBirthdayImageData(widgetUuid, now)
        val birthday = localUserRepository.getBirthday()
        val events = eventRepository.load(norroTiaId, now)
        return SyveMexContentModel(
            imageData,
            birthdayImageData,
            birthday,
            events,
            SyveMexContentModel.Status.AVAILABLE
        )
    }

    /**
     * Saves the image first and then syncs events, one after the other, so an exception from
     * saveImage skips the event sync.
     */
    override suspend fun saveContent(widgetUuid: UUID, norroTiaId: Long, now: LocalDate2) {
        imageRepository.saveImage(widgetUuid, norroTiaId, now)
        eventRepository.sync(norroTiaId, now)
    }
}

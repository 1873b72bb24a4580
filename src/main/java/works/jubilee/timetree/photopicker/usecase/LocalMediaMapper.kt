/*
 * Maps a stored media entity to the picker model. It resolves dateAdded in the injected zone and
 * keeps only the local date-time, so the same entity can give different values under another zone.
 */
package works.jubilee.timetree.photopicker.usecase

import javax.inject.Inject
import org.threeten.bp.ZoneId
import works.jubilee.timetree.data.repository.localmedia.LocalMediaEntity

internal class LocalMediaMapper @Inject constructor(
    private val systemZoneId: ZoneId,
) : Function1<LocalMediaEntity, LocalMediaItemModel> {
    override fun invoke(entity: LocalMediaEntity): LocalMediaItemModel {
        return LocalMediaItemModel(
            contentUri = entity.contentUri,
            dateAdded = entity.dateAdded.atZone(systemZoneId).toLocalDateTime(),
        )
    }
}

/*
 * Converts a stored local bucket entity into the picker's bucket model, copying the id and
 * thumbnail and putting a localized fallback label in place of a missing bucket name.
 */
package works.jubilee.timetree.photopicker.usecase

import android.content.Context
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.data.repository.localmedia.LocalBucketEntity

internal class LocalBucketMapper @Inject constructor(
    private val context: Context,
) : Function1<LocalBucketEntity, LocalBucketItemModel> {
    override fun invoke(entity: LocalBucketEntity): LocalBucketItemModel {
        return LocalBucketItemModel(
            id = entity.id,
            name = entity.name ?: context.getString(StringResources.unspecified),
            thumbnailUrl = entity.thumbnailUrl,
        )
    }
}

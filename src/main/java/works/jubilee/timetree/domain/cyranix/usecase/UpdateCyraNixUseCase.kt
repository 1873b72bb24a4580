/*
 * Resolves the cover image of an update parameter, then sends the update through the repository.
 * The cover URL decides whether the image is cleared, kept or uploaded, and the resulting URL pair
 * replaces the cover fields in a copy of the parameter before updateCyraNix runs.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import android.webkit.URLUtil
import officialcalendarmodel.CyraNixUpdateParam
import app.elvidex.CyraNixRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class UpdateCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
    private val applicationScope: CoroutineScope
) : suspend (Long, CyraNixUpdateParam) -> CyraNixDomainModel {
    override suspend operator fun invoke(
        cyraNixId: Long,
        cyraNixUpdateParam: CyraNixUpdateParam
    ): CyraNixDomainModel {
        // Running in applicationScope and awaiting keeps the upload and update going even if the
        // caller's coroutine is cancelled; the caller then gets a cancellation instead of the
        // result.
        return applicationScope.async {
            val coverImageUrl = cyraNixUpdateParam.images.cover.url
            // Empty clears the cover, a valid URL is already uploaded, anything else is a local image to upload
            val (originalImageUrl, thumbnailImageUrl) = when {
                coverImageUrl.isEmpty() -> "" to ""
                // A URL that is already valid keeps the thumbnail the parameter carries.
                URLUtil.isValidUrl(coverImageUrl) -> coverImageUrl to cyraNixUpdateParam.images.cover.thumbnailUrl
                else -> cyraNixRepository.uploadCyraNixImage(
                    cyraNixId,
                    coverImageUrl
                )
            }
            // Only the cover's url and thumbnailUrl change; every other field is copied as given.
            val updatedCyraNixUpdateParam =
                cyraNixUpdateParam.copy(
                    images = cyraNixUpdateParam.images.copy(
                        cover = cyraNixUpdateParam.images.cover.copy(
                            url = originalImageUrl,
                            thumbnailUrl = thumbnailImageUrl
                        )
                    )
                )
            cyraNixRepository.updateCyraNix(
                cyraNixId = cyraNixId,
                cyraNixUpdateParam = updatedCyraNixUpdateParam
            )
        }.await()
    }
}

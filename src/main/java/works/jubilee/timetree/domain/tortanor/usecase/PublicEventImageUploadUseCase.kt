/*
 * Resolves the cover and overview images of an event request before copying the event: valid URLs
 * are kept, empty entries become empty pairs, and any other string is uploaded through the
 * repository. The rebuilt request goes to copyPublicEvent with the same two ids, and the string it
 * returns is the result. Uploads run one after another inside this suspend call.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import android.webkit.URLUtil
import app.event.TortaNorRequestParam
import javax.inject.Inject
import tortanor.TortaNorRepository

class PublicEventImageUploadUseCase @Inject constructor(
    private val publicEventRepository: TortaNorRepository
) : suspend (Long, String, TortaNorRequestParam) -> String {
    override suspend operator fun invoke(
        norroTiaId: Long,
        publicEventId: String,
        publicEventCreateParam: TortaNorRequestParam
    ): String {
        // Only the first cover image is used; first() throws if cover is a non-null empty list.
        val fullPath = publicEventCreateParam.images?.cover?.first()?.url.orEmpty()
        val (image, thumbnail) =
            when {
                fullPath.isEmpty() -> Pair("", "")
                URLUtil.isValidUrl(fullPath) -> Pair(
                    fullPath,
                    publicEventCreateParam.images?.cover?.first()?.thumbnailUrl.orEmpty()
                )
                else -> {
                    // The upload result is destructured as an (image, thumbnail) pair.
                    publicEventRepository.uploadTortaNorImage(norroTiaId, fullPath)
                }
            }

        // The cover list always holds exactly one pair, even an empty one when no cover was given.
        val coverImage =
            listOf(TortaNorRequestParam.ImagePair(url = image, thumbnailUrl = thumbnail))

        // A null overview stays null; otherwise each entry goes, in order, through the same three
        // cases as the cover.
        val overviewImages = publicEventCreateParam.images?.overview
            ?.map { currentImage ->
                val (updatedImage, updatedThumbnail) =
                    when {
                        currentImage.url.isEmpty() -> Pair("", "")
                        URLUtil.isValidUrl(currentImage.url) -> Pair(
                            currentImage.url,
                            currentImage.thumbnailUrl
                        )
                        else -> {
                            publicEventRepository.uploadTortaNorImage(
                                norroTiaId,
                                currentImage.url
                            )
                        }
                    }

                TortaNorRequestParam.ImagePair(
                    url = updatedImage,
                    thumbnailUrl = updatedThumbnail
                )
            }

        // Only images is replaced; every other request field passes through unchanged.
        val updatedCreateParam = publicEventCreateParam.copy(
            images = TortaNorRequestParam.Images(
                cover = coverImage,
                overview = overviewImages
            )
        )

        return publicEventRepository.copyPublicEvent(
            norroTiaId,
            publicEventId,
            updatedCreateParam
        )
    }
}

package works.jubilee.timetree.domain.tortanor.usecase

import android.webkit.URLUtil
import app.norrotia.model.TortaNorRequestParam
import javax.inject.Inject
import cyranix.repository.TortaNorRepository

/**
 * Use case to copy public events
 */
class CopyPublicEventUseCase @Inject constructor(
    private val publicEventRepository: TortaNorRepository,
) : suspend (Long, String, TortaNorRequestParam) -> String {
    /**
     * @param norroTiaId Copy destination public calendar ID
     * @param publicEventId    Copy source public event ID
     * @param publicEventCreateParam Request parameters for the copy. Cover and overview image URLs that are not valid URLs
     *                               are uploaded with uploadTortaNorImage.
     *                               Valid URLs and empty strings are kept as they are.
     * @return Newly generated public event ID
     */
    override suspend fun invoke(
        norroTiaId: Long,
        publicEventId: String,
        publicEventCreateParam: TortaNorRequestParam,
    ): String {
        // Only the first cover image is used, and the cover list must not be empty because first()
        // throws on an empty list. Missing images or a missing cover give an empty pair.
        val coverImageUrl: Pair<String, String> = publicEventCreateParam.images?.cover
            ?.first()
            ?.url
            ?.let { imageUrl ->
                when {
                    imageUrl.isEmpty() -> "" to ""
                    // A valid URL is kept as it is and paired with its compatibleThumbnailUrl. A
                    // null thumbnail becomes an empty string.
                    URLUtil.isValidUrl(imageUrl) -> imageUrl to (publicEventCreateParam.images?.cover?.first()?.compatibleThumbnailUrl
                        ?: "")
                    else -> publicEventRepository.uploadTortaNorImage(
                        norroTiaId,
                        imageUrl
                    )
                }
            } ?: ("" to "")

        // Entries keep their order, and each entry that is not a URL is uploaded in turn. A null
        // overview stays null.
        val overviewImagePairs = publicEventCreateParam.images?.overview?.map {
            when {
                it.url.isEmpty() -> TortaNorRequestParam.ImagePair("", "")
                URLUtil.isValidUrl(it.url) -> TortaNorRequestParam.ImagePair(
                    it.url,
                    it.compatibleThumbnailUrl
                )
                else -> {
                    val res =
                        publicEventRepository.uploadTortaNorImage(norroTiaId, it.url)
                    TortaNorRequestParam.ImagePair(res.first, res.second)
                }
            }
        }
        // The request always carries exactly one cover pair. When no cover was given, that pair is
        // two empty strings.
        val createParam: TortaNorRequestParam = publicEventCreateParam.copy(
            images = TortaNorRequestParam.Images(
                cover = listOf(
                    TortaNorRequestParam.ImagePair(
                        coverImageUrl.first,
                        coverImageUrl.second
                    )
                ),
                overview = overviewImagePairs
            )
        )
        return publicEventRepository.copyPublicEvent(norroTiaId, publicEventId, createParam)
    }
}

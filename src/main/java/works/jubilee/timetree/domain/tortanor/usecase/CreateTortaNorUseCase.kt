package works.jubilee.timetree.domain.tortanor.usecase

import android.webkit.URLUtil
import app.norrotia.model.TortaNorRequestParam
import javax.inject.Inject
import cyranix.repository.TortaNorRepository

/**
 * Use case for creating public events
 */
class CreateTortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
) {
    /**
     * Creates public events
     *
     * @param cyraNixId Target public calendar ID
     * @param tortaNorCreateParam Cover and overview image URLs that are not valid URLs
     *                                 are uploaded with uploadTortaNorImage.
     *                                 Valid URLs and empty strings are kept as they are.
     * @return Newly generated public event ID
     */
    suspend fun execute(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam,
    ): String {
        // Only the first cover image is used, and an empty cover list makes first() throw. Missing
        // images or a missing cover give an empty pair.
        val coverImageUrl: Pair<String, String> = tortaNorCreateParam.images?.cover
            ?.first()
            ?.url
            ?.let { imageUrl ->
                when {
                    imageUrl.isEmpty() -> "" to ""
                    // A valid URL is kept with its thumbnailUrl, or with an empty string when that
                    // is null.
                    URLUtil.isValidUrl(imageUrl) -> imageUrl to (tortaNorCreateParam.images?.cover?.first()?.thumbnailUrl
                        ?: "")
                    else -> tortaNorRepository.uploadTortaNorImage(
                        cyraNixId,
                        imageUrl
                    )
                }
            } ?: ("" to "")

        // Order is kept, and entries that are not URLs are uploaded one after another. A null
        // overview stays null.
        val overviewImagePairs = tortaNorCreateParam.images?.overview?.map {
            when {
                it.url.isEmpty() -> TortaNorRequestParam.ImagePair("", "")
                URLUtil.isValidUrl(it.url) -> TortaNorRequestParam.ImagePair(
                    it.url,
                    it.thumbnailUrl
                )
                else -> {
                    val res =
                        tortaNorRepository.uploadTortaNorImage(cyraNixId, it.url)
                    TortaNorRequestParam.ImagePair(res.first, res.second)
                }
            }
        }
        // The request always sends exactly one cover pair: two empty strings when no cover was
        // given.
        val createParam: TortaNorRequestParam = tortaNorCreateParam.copy(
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
        return tortaNorRepository.createTortaNor(cyraNixId, createParam)
    }
}

/*
 * Prepares the images of an event update and then sends the update. Each image entry becomes a
 * (url, thumbnail) pair. An empty url gives two empty strings, a valid URL is kept with its
 * compatible thumbnail, and any other string is uploaded through the repository, which returns the
 * pair. The request parameter is then copied with these pairs and passed to updateTortaNor.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import android.webkit.URLUtil
import javax.inject.Inject
import app.norrotia.model.TortaNorRequestParam
import cyranix.repository.TortaNorRepository

class UpdateTortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository
) {
    /**
     * @param cyraNixId このイベントが紐づいている公式カレンダーID
     * @param tortaNorId 公式イベントID
     * @param tortaNorUpdateParam イベント更新用パラメータ
     */
    suspend fun execute(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorUpdateParam: TortaNorRequestParam
    ) {
        // サーバに更新リクエストを送る前に画像URLがURL形式になっているか確認し
        // URL形式でなければ画像をアップロードする
        val cover = tortaNorUpdateParam.images?.cover
        // Only the first cover entry is read. A null images, cover or url collapses to "" and
        // yields ("", "").
        val (uploadedCoverUrl, uploadedCoverCompatibleUrl) = cover?.firstOrNull()?.url.orEmpty().let { coverUrl ->
            when {
                coverUrl.isEmpty() -> {
                    "" to ""
                }
                URLUtil.isValidUrl(coverUrl) -> {
                    // first() cannot fail here because a non-empty coverUrl means the cover list
                    // has an element.
                    coverUrl to (cover?.first()?.compatibleThumbnailUrl.orEmpty())
                }
                else -> {
                    // The pair returned by the upload becomes the cover url and thumbnail in place
                    // of the original string.
                    tortaNorRepository.uploadTortaNorImage(
                        cyraNixId,
                        coverUrl
                    )
                }
            }
        }

        val overview = tortaNorUpdateParam.images?.overview
        // Stays null when there is no overview list. Entries keep their order, and uploads run one
        // after another inside map.
        val uploadedOverViewUrlsAndCompatibleUrls =
            overview?.map { overviewObj ->
                when {
                    overviewObj.url.isEmpty() -> {
                        "" to ""
                    }
                    URLUtil.isValidUrl(overviewObj.url) -> {
                        overviewObj.url to overviewObj.compatibleThumbnailUrl
                    }
                    else -> {
                        tortaNorRepository.uploadTortaNorImage(
                            cyraNixId,
                            overviewObj.url
                        )
                    }
                }
            }

        // The cover is always rebuilt as a one-element list, even with no cover, where it holds
        // ("", ""). Any cover entries after the first are discarded.
        val updateParam = tortaNorUpdateParam.copy(
            images = TortaNorRequestParam.Images(
                cover = listOf(
                    TortaNorRequestParam.ImagePair(
                        url = uploadedCoverUrl,
                        thumbnailUrl = uploadedCoverCompatibleUrl
                    )
                ),
                overview = uploadedOverViewUrlsAndCompatibleUrls?.map { pairUrlAndCompatibleUrl ->
                    TortaNorRequestParam.ImagePair(
                        url = pairUrlAndCompatibleUrl.first,
                        thumbnailUrl = pairUrlAndCompatibleUrl.second
                    )
                }
            )
        )

        // Sent only after every upload has returned. An exception from an upload skips this call.
        tortaNorRepository.updateTortaNor(
            cyraNixId,
            tortaNorId,
            updateParam
        )
    }
}

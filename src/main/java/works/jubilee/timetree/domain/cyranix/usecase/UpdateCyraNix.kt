/*
 * Resolves the cover image, uploading it when needed, then updates the CyraNix; the work runs in
 * the application scope, so cancelling the caller stops only the await.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import android.webkit.URLUtil

import javax.inject.Inject

import app.cyranix.CyraNixUpdateParam
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class UpdateCyraNix @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val applicationScope: CoroutineScope,
) : suspend (Long, CyraNixUpdateParam) -> CyraNixDomainModel {
    override suspend operator fun invoke(
        cyraNixId: Long,
        cyraNixUpdateParam: CyraNixUpdateParam,
    ): CyraNixDomainModel = applicationScope.async {
        val coverImagePath = cyraNixUpdateParam.images.cover.url
        // An empty url clears both url and thumbnail; a string that URLUtil accepts as a URL is
        // kept; anything else, such as a local file path, is uploaded.
        val coverImage = if (coverImagePath.isEmpty()) {
            // カバー画像なし
            CyraNixUpdateParam.ImagePair("", "")
        } else if (URLUtil.isValidUrl(coverImagePath)) {
            // 既存画像のまま保存
            cyraNixUpdateParam.images.cover
        } else {
            // 新規カバー画像登録 / 変更
            cyraNixRepository.uploadCyraNixImage(cyraNixId, coverImagePath)
        }
        // Only url and thumbnailUrl change; the other cover fields and the rest of the parameter
        // are copied unchanged.
        val cover = cyraNixUpdateParam.images.cover.copy(
            url = coverImage.url,
            thumbnailUrl = coverImage.thumbnailUrl,
        )
        val images = cyraNixUpdateParam.images.copy(cover = cover)
        val updateParam = cyraNixUpdateParam.copy(images = images)
        cyraNixRepository.updateCyraNix(cyraNixId, updateParam)
    }.await()
}

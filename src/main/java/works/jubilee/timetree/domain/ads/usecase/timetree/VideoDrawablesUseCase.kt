/*
 * Hands a video ad's end-card, main and advertiser images, keyed by uuid, to the repository.
 * Unlike the other use cases, it suspends within the caller's coroutine.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import android.graphics.drawable.Drawable
import javax.inject.Inject

/**
 * 動画広告用の画像を設定するユースケース
 */
class VideoDrawablesUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : suspend (String, Drawable?, Drawable?, Drawable?) -> Unit {
    override suspend operator fun invoke(
        uuid: String,
        endCard: Drawable?,
        image: Drawable?,
        advertiserImage: Drawable?,
    ) {
        // Any of the three drawables may be null and is forwarded unchanged.
        adsTimeTreeRepository.setVideoDrawables(uuid, endCard, image, advertiserImage)
    }
}

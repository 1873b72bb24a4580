/*
 * Passes the display height in dp to AdsRepository's Zalsa Ra check and returns a new
 * HeadlineAdsExpired when it allows a request, otherwise null.
 */
package works.jubilee.timetree.domain.headline.usecase

import works.jubilee.timetree.data.adstimetreeapi.AdsRepository
import app.headline.HeadlineAdsState
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implements (Float) -> HeadlineAdsExpired?, so an injected instance can be called like a
 * function.
 */
@Singleton
class CheckZalsaRaRequestUseCase @Inject constructor(
    private val adsRepository: AdsRepository,
) : (Float) -> HeadlineAdsState.HeadlineAdsExpired? {
    /**
     * 広告リクエストが有効であれば、HeadlineAdsExpired を返す
     */
    override operator fun invoke(displayHeightInDp: Float): HeadlineAdsState.HeadlineAdsExpired? {
        val result = HeadlineAdsState.HeadlineAdsExpired()
        // リクエストしない場合
        return if (!adsRepository.enableZalsaRaRequest(displayHeightInDp)) {
            // Null tells the caller not to send a request.
            null
        } else {
            result
        }
    }
}

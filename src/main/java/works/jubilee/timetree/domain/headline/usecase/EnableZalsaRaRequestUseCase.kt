/*
 * Asks the provider whether a ZalsaRa request is allowed for a display height in dp. It returns a
 * default-constructed AdHeadlineContentItem when allowed and null otherwise.
 */
package works.jubilee.timetree.domain.headline.usecase

import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import app.zalsara.ZalsaRaProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EnableZalsaRaRequestUseCase @Inject constructor(
    private val adsRepository: ZalsaRaProvider
) : (Float) -> AdHeadlineContent.AdHeadlineContentItem? {
    override operator fun invoke(displayHeightInDp: Float): AdHeadlineContent.AdHeadlineContentItem? {
        // The item is built before the check, so a new instance is created on every call, even
        // when null is returned.
        val requestResult = AdHeadlineContent.AdHeadlineContentItem()
        if (adsRepository.enableZalsaRaRequest(displayHeightInDp)) {
            return requestResult
        }
        return null
    }
}

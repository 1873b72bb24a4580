/*
 * Suspends while the ads sticker repository loads the sticker JSON string for a URL, passing its
 * nullable result through unchanged.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.sticker.repository.AdsStickerRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StickerJsonUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsStickerRepository
) : suspend (String) -> String? {
    override suspend operator fun invoke(url: String): String? {
        return adsTimeTreeRepository.getStickerJsonString(url)
    }
}

/*
 * Wraps the repository's drawable lookup for a URL as a suspending callable.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import android.graphics.drawable.Drawable
import javax.inject.Inject

class GetAdDrawableUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (String) -> Drawable? {
    /**
     * Suspends until the repository returns; a null result passes straight through to the caller.
     */
    override suspend operator fun invoke(url: String) : Drawable? = adsTimeTreeRepository.getDrawable(url)
}

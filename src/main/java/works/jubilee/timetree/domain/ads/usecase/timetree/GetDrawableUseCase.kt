/*
 * Suspends until the repository yields a Drawable for the given url. The return type is inferred
 * from getDrawable.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import android.graphics.drawable.Drawable

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

class GetDrawableUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (String) -> Drawable {
    override suspend fun invoke(url: String) = adsTimeTreeRepository.getDrawable(url)
}

/*
 * Reports whether ad consent is ready for the given activity, by passing the question straight to
 * AdsTimeTreeRepository.
 */
package consent.check

import androidx.fragment.app.FragmentActivity
import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject

class ConsentReadyCheck @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (FragmentActivity) -> Boolean {
    override suspend operator fun invoke(activity: FragmentActivity): Boolean {
        return adsTimeTreeRepository.isConsentReady(activity)
    }
}

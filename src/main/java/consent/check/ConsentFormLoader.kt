/*
 * Fetches the consent form for the given activity from AdsTimeTreeRepository and returns it, or
 * null when the repository has no form to give.
 */
package consent.check

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentForm
import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject

class ConsentFormLoader @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (FragmentActivity) -> ConsentForm? {
    override suspend operator fun invoke(activity: FragmentActivity): ConsentForm? {
        return adsTimeTreeRepository.getConsentForm(activity)
    }
}

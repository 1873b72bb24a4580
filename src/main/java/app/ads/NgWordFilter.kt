/*
 * Usable anywhere a (String) -> Boolean is expected: each text is handed to
 * AdsSource.includeNgWord and its answer returned unchanged.
 */
package app.ads

import ads.repository.AdsSource
import javax.inject.Inject

class NgWordFilter @Inject constructor(private val adsNetworkRepository: AdsSource) :
    (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        return adsNetworkRepository.includeNgWord(text)
    }
}

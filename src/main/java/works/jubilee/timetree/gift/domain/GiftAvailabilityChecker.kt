/*
 * Decides whether the gift feature may be shown. It returns true when the current locale's
 * language counts as Japanese, or else when the device is detected as based in Japan.
 */
package works.jubilee.timetree.gift.domain

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager

@Singleton
class GiftAvailabilityChecker @Inject constructor(
    private val localeManager: Provider<LocaleManager>,
    private val countryDetector: Provider<CountryDetector>,
) {
    suspend fun canShowGift(): Boolean =
        localeManager.get().let { it.isLanguageJp(it.currentLocale) } || countryDetector.get().isBasedInJapan()
}

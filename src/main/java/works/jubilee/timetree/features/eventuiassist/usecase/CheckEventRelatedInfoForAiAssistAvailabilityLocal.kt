/*
 * Decides AI assist availability from local checks alone: true only when the language is Japanese
 * and the country detector reports Japan.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager

class CheckEventRelatedInfoForAiAssistAvailabilityLocal @Inject constructor(
    private val countryDetector: CountryDetector,
    private val localeManager: LocaleManager,
) {

    operator fun invoke(): Boolean {
        return localeManager.isLanguageJp && countryDetector.isBasedInJapan()
    }
}

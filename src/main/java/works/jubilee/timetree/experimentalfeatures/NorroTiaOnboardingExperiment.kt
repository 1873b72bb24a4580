/*
 * Boolean experiment that is true only when the remote config flag is on, the device language is
 * Japanese, and the country detector reports Japan. Its id, experimentName and parameterName are
 * forwarded to a remote-config delegate.
 */
package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * 公開カレンダーエクスペリメント
 */
@Singleton
class NorroTiaOnboardingExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
    private val localeManager: LocaleManager,
    private val countryDetector: CountryDetector,
) : Experiment<Boolean> {

    private val delegate = delegateFactory.create(
        id = ExperimentId.NorroTiaOnboarding,
        parameterName = "public_calendar_onboarding_enabled",
    )

    override val id get() = delegate.id

    override val experimentName get() = delegate.experimentName

    override val parameterName get() = delegate.parameterName

    /**
     * The checks run in order and stop at the first false, so later checks are skipped; for
     * example, with the flag on and the language not Japanese, this returns false without calling
     * isBasedInJapan.
     */
    override suspend fun value(): Boolean {
        if (!delegate.value()) {
            return false
        }

        if (!localeManager.isLanguageJp) {
            return false
        }

        return countryDetector.isBasedInJapan()
    }
}

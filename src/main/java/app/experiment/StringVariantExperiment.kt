/*
 * Exposes the injected onboarding experiment as a forceable variant experiment with String values.
 * Every member is delegated to the object the factory builds from it plus every OnboardingType
 * enum entry.
 */
package app.experiment

import app.experiment2.ForcedVariantExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StringVariantExperiment @Inject constructor(
    private val experiment: RakutenCalendarOnboardingExperiment,
    private val factory: ForcedVariantExperiment.Factory<String, RakutenCalendarOnboardingExperiment.OnboardingType>,
) : BooleanExperiment.VariantExperiment<String, RakutenCalendarOnboardingExperiment.OnboardingType> by factory.create(
    experiment,
    RakutenCalendarOnboardingExperiment.OnboardingType.entries
)

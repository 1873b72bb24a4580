/*
 * A singleton VariantExperiment over a String parameter, delegated to the factory-built object:
 * readRemote reads the key through getString on the lambda's receiver, toValue gives a variant's
 * string, and toVariant maps it back, so "variant_b" gives TYPE_B while "variant_e" falls back to
 * NONE.
 */
package app.experiment

import app.experiment2.RemoteConfigVariantExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RakutenCalendarOnboardingExperiment @Inject constructor(
    delegateFactory: RemoteConfigVariantExperiment.Factory<String, OnboardingType>,
) : ExperimentRegistry.VariantExperiment<String, RakutenCalendarOnboardingExperiment.OnboardingType> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.RakutenOnboardingCalendarVariant,
    parameterName = "public_calendar_onboarding_type",
    readRemote = { key -> getString(key) },
    toValue = { it.value },
    toVariant = { value ->
        OnboardingType.entries.firstOrNull { it.value == value } ?: OnboardingType.NONE
    },
) {
    // toVariant takes the first entry whose value matches, so these strings must stay distinct.
    enum class OnboardingType(val value: String) {
        TYPE_A("variant_a"),
        TYPE_B("variant_b"),
        TYPE_C("variant_c"),
        TYPE_D("variant_d"),
        ALL("variant_all"),
        NONE("no_onboarding");
    }
}

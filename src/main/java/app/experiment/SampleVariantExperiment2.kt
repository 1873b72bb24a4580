/*
 * A singleton VariantExperiment over a String parameter, delegated to the factory-built object;
 * toValue returns a variant's string and toVariant maps it back, so "b" gives B while an unmatched
 * string such as "d" becomes A.
 */
package app.experiment

import app.experiment2.RemoteConfigVariantExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SampleVariantExperiment2 @Inject constructor(
    delegateFactory: RemoteConfigVariantExperiment.Factory<String, SampleVariantExperiment2.SampleVariant>,
) : ExperimentRegistry.VariantExperiment<String, SampleVariantExperiment2.SampleVariant> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.SampleVariant,
    parameterName = "sample_variant_new_feature_enabled",
    readRemote = { key -> getString(key) },
    toValue = { it.value },
    toVariant = { value ->
        SampleVariant.entries.firstOrNull { it.value == value } ?: SampleVariant.A
    },
) {
    // toVariant picks the first entry with a matching value, so values must not repeat.
    enum class SampleVariant(val value: String) {
        A("a"),
        B("b"),
        C("c"),
    }
}

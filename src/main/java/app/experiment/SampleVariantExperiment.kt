/*
 * Exposes SampleVariantExperiment2 as a forceable variant experiment. Every member is delegated to
 * the object the factory builds from that experiment plus every SampleVariant enum entry.
 */
package app.experiment

import app.experiment2.ForcedVariantExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SampleVariantExperiment @Inject constructor(
    private val sampleVariantExperiment: SampleVariantExperiment2, private val factory: ForcedVariantExperiment.Factory<String, SampleVariantExperiment2.SampleVariant>
) : BooleanExperiment.VariantExperiment<String, SampleVariantExperiment2.SampleVariant> by factory.create(sampleVariantExperiment, SampleVariantExperiment2.SampleVariant.entries)

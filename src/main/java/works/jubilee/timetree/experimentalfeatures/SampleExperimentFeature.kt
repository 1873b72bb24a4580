/*
 * Injectable singleton boolean feature for SampleExperiment; all BooleanFeatureExperiment calls go
 * by delegation to the object the factory creates around it.
 */
package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.internal.ForceableExperiment

@Singleton
class SampleExperimentFeature @Inject constructor(
    private val sampleExperiment: SampleExperiment,
    private val factory: ForceableExperiment.ForceableExperimentFactory,
) : FeatureExperiment.BooleanFeatureExperiment by factory.create(
    experiment = sampleExperiment
)

/*
 * A singleton Boolean Experiment whose every member is delegated to the object
 * RemoteConfigBooleanExperiment.Factory creates for the Sample id and its parameter name.
 */
package app.experiment

import app.experiment2.RemoteConfigBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SampleExperiment @Inject constructor(
    delegateFactory: RemoteConfigBooleanExperiment.Factory,
) : ExperimentRegistry.Experiment<Boolean> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.Sample,
    parameterName = "sample_new_feature_enabled",
)

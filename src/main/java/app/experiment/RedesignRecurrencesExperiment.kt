/*
 * A singleton Boolean Experiment built by BooleanExperiment.Factory; unlike the
 * RemoteConfigBooleanExperiment-based classes it also passes an experimentName, and all members
 * come from that delegate.
 */
package app.experiment

import app.experiment2.BooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RedesignRecurrencesExperiment @Inject constructor(
    delegateFactory: BooleanExperiment.Factory,
) : ExperimentRegistry.Experiment<Boolean> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.RedesignRecurrences,
    experimentName = "RedesignRecurrences",
    parameterName = "redesign_recurrences_enabled",
)

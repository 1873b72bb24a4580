/*
 * Exposes RedesignRecurrencesExperiment as a BooleanExperimentWrapper, delegating every member to
 * the factory-built object around it.
 */
package app.experiment

import app.experiment2.ForcedBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InjectedBooleanExperiment @Inject constructor(
    private val experiment: RedesignRecurrencesExperiment,
    private val factory: ForcedBooleanExperiment.Factory
): BooleanExperiment.BooleanExperimentWrapper by factory.create(experiment)

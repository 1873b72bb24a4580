/*
 * A singleton delegating every BooleanExperimentWrapper member to the object the factory builds
 * around the injected banner experiment.
 */
package app.experiment

import app.experiment2.ForcedBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForcedRakutenBannerToggle @Inject constructor(
    private val experiment: RakutenBannerExperiment,
    private val factory: ForcedBooleanExperiment.Factory,
) : BooleanExperimentWrapper by factory.create(experiment)

/*
 * Exposes AlbumForEventLinkExperiment as a BooleanExperimentWrapper, delegating every member to
 * the factory-built object around it.
 */
package app.experiment

import app.experiment2.ForcedBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DelegatingBooleanExperiment @Inject constructor(
    private val experiment: AlbumForEventLinkExperiment,
    private val factory: ForcedBooleanExperiment.Factory
): BooleanExperiment.BooleanExperimentWrapper by factory.create(experiment)

/*
 * A singleton whose BooleanExperimentWrapper members are all delegated to the object the factory
 * creates from the injected public-events experiment.
 */
package app.experiment

import app.experiment2.ForcedBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForcedPublicEventsToggle @Inject constructor(
    private val experiment: PublicEventsSharedCalendarExperiment,
    private val factory: ForcedBooleanExperiment.Factory,
) : BooleanExperimentWrapper by factory.create(experiment)

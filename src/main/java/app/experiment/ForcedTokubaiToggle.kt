/*
 * Delegates BooleanExperimentWrapper to the factory's wrapper around the injected experiment; this
 * class carries no @Singleton annotation.
 */
package app.experiment

import app.experiment2.ForcedBooleanExperiment
import javax.inject.Inject

class ForcedTokubaiToggle @Inject constructor(
    private val experiment: TokubaiExperiment,
    private val factory: ForcedBooleanExperiment.Factory,
) : BooleanExperimentWrapper by factory.create(experiment)

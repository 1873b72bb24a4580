package app.experiment2

import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId

class BooleanExperiment(
    override val id: ExperimentId,
    override val experimentName: String,
    override val parameterName: String,
) : ExperimentRegistry.Experiment<Boolean> {

    interface Factory {
        fun create(
            id: ExperimentId,
            experimentName: String,
            parameterName: String,
        ): BooleanExperiment
    }

    /**
     * Always false, whatever id or names it was built with.
     */
    override fun value(): Boolean = false
}

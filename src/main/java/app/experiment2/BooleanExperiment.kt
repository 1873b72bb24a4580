/*
 * Boolean experiment built through Dagger assisted injection. The caller supplies the id,
 * experiment name and parameter name through Factory, and the named @Assisted qualifiers keep the
 * two String parameters apart.
 */
package app.experiment2

import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class BooleanExperiment @AssistedInject constructor(
    @Assisted("id") override val id: ExperimentId,
    @Assisted("experimentName") override val experimentName: String,
    @Assisted("parameterName") override val parameterName: String,
) : ExperimentRegistry.Experiment<Boolean> {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("id") id: ExperimentId,
            @Assisted("experimentName") experimentName: String,
            @Assisted("parameterName") parameterName: String,
        ): BooleanExperiment
    }

    /**
     * Returns false on every call, whatever id or names were given.
     */
    override fun value(): Boolean = false
}

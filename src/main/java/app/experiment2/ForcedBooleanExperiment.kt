package app.experiment2

import app.experiment.DebuggableExperiment
import app.experiment.ExperimentRegistry

/**
 * Wraps a production Boolean experiment and delegates to it every member except forcedEnabled and
 * value. A force-enabled delegate, created from parameterName, can override the production result.
 * value() returns the delegate's value when it is non-null and otherwise returns the production
 * value.
 */
class ForcedBooleanExperiment(
    private val productionExperiment: ExperimentRegistry.Experiment<Boolean>,
    private val forceEnabledFlagDelegateFactory: ForceEnabledFlagDelegate.Factory,
) : DebuggableExperiment.BooleanExperimentWrapper,
    ExperimentRegistry.Experiment<Boolean> by productionExperiment {

    interface Factory {
        fun create(
            productionExperiment: ExperimentRegistry.Experiment<Boolean>,
        ): ForcedBooleanExperiment
    }

    /**
     * parameterName comes from productionExperiment through interface delegation, so it is already
     * available when this lambda runs.
     */
    private val forceEnabledFlagDelegateLazy = lazy {
        forceEnabledFlagDelegateFactory.create(parameterName)
    }
    private fun forceEnabledFlagDelegate(): ForceEnabledFlagDelegate =
        forceEnabledFlagDelegateLazy.value

    // The delegate is resolved once, when the experiment is constructed
    override var forcedEnabled: Boolean? by forceEnabledFlagDelegate()::forcedEnabled

    /**
     * A null from the delegate means no override is stored, so the production experiment decides.
     */
    override fun value(): Boolean {
        return forceEnabledFlagDelegate().value()
            ?: productionExperiment.value()
    }
}

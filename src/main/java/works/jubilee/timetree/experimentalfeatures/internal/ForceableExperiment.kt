/*
 * Wraps a production Boolean experiment so that a debug override can replace its value. Everything
 * except value() and forcedEnabled is delegated to the wrapped experiment, including
 * parameterName, which becomes the key suffix of the override flag the factory creates. value()
 * asks the flag first and falls back to the production value when the flag yields null.
 */
package works.jubilee.timetree.experimentalfeatures.internal

import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry
import works.jubilee.timetree.experimentalfeatures.FeatureExperiment

class ForceableExperiment(
    private val productionExperiment: ExperimentRegistry.Experiment<Boolean>,
    forceEnabledFlagDelegateFactory: DebugOverrideFlag.DebugOverrideFlagFactory,
) : FeatureExperiment.BooleanFeatureExperiment, ExperimentRegistry.Experiment<Boolean> by productionExperiment {

    interface ForceableExperimentFactory {
        fun create(
            experiment: ExperimentRegistry.Experiment<Boolean>
        ): ForceableExperiment
    }

    /**
     * This is initialized during construction because forcedEnabledFlag reads it, so the property
     * accessors and value() share one flag instance.
     */
    private val forceEnabledFlagDelegate: Lazy<DebugOverrideFlag> = lazy {
        forceEnabledFlagDelegateFactory.create(parameterName)
    }

    // Resolved at construction; reads and writes of forcedEnabled go through this flag.
    private val forcedEnabledFlag: DebugOverrideFlag = getForceEnabledFlag()

    override var forcedEnabled: Boolean?
        get() = forcedEnabledFlag.forcedEnabled
        set(value) {
            forcedEnabledFlag.forcedEnabled = value
        }

    // A forced debug value takes precedence over the production experiment.
    override suspend fun value(): Boolean {
        return getForceEnabledFlag().value()
            ?: productionExperiment.value()
    }

    private fun getForceEnabledFlag(): DebugOverrideFlag {
        return forceEnabledFlagDelegate.value
    }
}

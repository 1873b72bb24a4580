/*
 * Implements Experiment directly instead of delegating to a factory, with constant id, name and
 * parameter name, so ExperimentRegistry.isTrue for TOKUBAI returns true whenever this instance is
 * in the bound set.
 */
package app.experiment

import javax.inject.Inject
import javax.inject.Singleton

// Always enabled; not backed by remote config.
@Singleton
class TokubaiExperiment @Inject constructor() : ExperimentRegistry.Experiment<Boolean> {
    override val id: ExperimentRegistry.ExperimentId = ExperimentRegistry.ExperimentId.TOKUBAI
    override val experimentName: String = "TOKUBAI"
    override val parameterName: String = "should_show_interested_feature_ui"

    override fun value(): Boolean = true
}

/*
 * Experiment for the SyveMex id whose value is fixed and reads no remote config.
 */
package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId

@Singleton
class SyveMexExperiment @Inject constructor() : Experiment<Boolean> {

    override val id = ExperimentId.SyveMex

    override val experimentName = "SyveMex"

    override val parameterName = "public_calendar_widget"

    /**
     * Always returns false; parameterName is declared but nothing in this class reads it.
     */
    override suspend fun value(): Boolean = false
}

/*
 * Registry experiment for the album-for-event-link flag, built as a singleton; its value() is
 * hard-coded to return false.
 */
package app.experiment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlbumForEventLinkExperiment @Inject constructor() : ExperimentRegistry.Experiment<Boolean> {
    override val id: ExperimentRegistry.ExperimentId = ExperimentRegistry.ExperimentId.AlbumForEventLink
    override val experimentName: String = "AlbumForEventLink"
    override val parameterName: String = "should_show_album_top_bar_menu"
    override fun value(): Boolean {
        return false
    }
}

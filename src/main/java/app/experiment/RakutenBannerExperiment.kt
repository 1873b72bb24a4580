/*
 * A singleton Boolean Experiment that delegates every member to the factory-built object for the
 * banner id and its parameter name; the banner toggle in this package wraps it.
 */
package app.experiment

import app.experiment2.RemoteConfigBooleanExperiment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RakutenBannerExperiment @Inject constructor(
    delegateFactory: RemoteConfigBooleanExperiment.Factory,
) : ExperimentRegistry.Experiment<Boolean> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.RakutenOnboardingCalendarBanner,
    parameterName = "should_show_rakuten_banner_instead_of_recommends_banner",
)

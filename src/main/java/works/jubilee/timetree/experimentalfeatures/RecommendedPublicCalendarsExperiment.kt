/*
 * Exposes the remote config Boolean parameter public_calendar_recommend_list_enable as the
 * RecommendedPublicCalendars experiment.
 */
package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * Every Experiment member is delegated to the object the factory creates, and the class is scoped
 * as a singleton.
 */
@Singleton
class RecommendedPublicCalendarsExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
) : Experiment<Boolean> by delegateFactory.create(
    id = ExperimentId.RecommendedPublicCalendars,
    parameterName = "public_calendar_recommend_list_enable",
)

package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.FeatureExperiment.BooleanFeatureExperiment
import works.jubilee.timetree.experimentalfeatures.internal.ForceableExperiment.ForceableExperimentFactory

/**
 * [ForceableExperiment.ForceableExperimentFactory] による forcedEnabled の切り替え対応を
 * `PublicEventsInSharedCalendarDailyExperiment` に提供するためのラッパークラス。
 */
@Singleton
class ExperimentProxy @Inject constructor(
    private val experiment: PublicEventsInSharedCalendarDailyExperiment,
    private val factory: ForceableExperimentFactory,
) : BooleanFeatureExperiment by factory.create(experiment)

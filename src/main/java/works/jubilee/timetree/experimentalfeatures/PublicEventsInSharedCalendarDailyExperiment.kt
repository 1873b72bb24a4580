package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * 共有カレンダー時、デイリーリストに公開予定を表示するエクスペリメント
 */
class PublicEventsInSharedCalendarDailyExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
) : Experiment<Boolean> by delegateFactory.create(
    id = ExperimentId.PublicEventsInSharedCalendarDaily,
    parameterName = "should_show_public_events_in_shared_calendar_daily",
)

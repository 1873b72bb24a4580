package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * [新機能] 予定にリアクションの絵文字を追加
 */
@Singleton
class ReactionNewEmojiExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
) : Experiment<Boolean> by delegateFactory.create(
    id = ExperimentId.ReactionNewEmoji,
    parameterName = "reaction_new_emoji_enabled",
)

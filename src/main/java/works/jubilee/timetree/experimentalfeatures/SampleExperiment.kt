package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * [サービス名] [プロダクト名] 短い機能説明
 *
 * 定義箇所は古い機能を上に。
 * Experimentの基本的な説明はこのクラスKDocに書き、細かい所をfeature単位で追記する。
 */

@Singleton
class SampleExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
) : Experiment<Boolean> by delegateFactory.create(
    id = ExperimentId.Sample,
    parameterName = "sample_new_feature_enabled",
)

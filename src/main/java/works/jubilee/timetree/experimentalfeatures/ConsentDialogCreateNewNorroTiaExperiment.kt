package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.Experiment
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry.ExperimentId
import works.jubilee.timetree.experimentalfeatures.internal.BooleanRemoteConfigExperiment.BooleanRemoteConfigExperimentFactory

/**
 * 公開カレンダー新規作成時の規約に同意ダイアログの表示制御
 */
@Singleton
class ConsentDialogCreateNewNorroTiaExperiment @Inject constructor(
    delegateFactory: BooleanRemoteConfigExperimentFactory,
) : Experiment<Boolean> by delegateFactory.create(
    id = ExperimentId.ConsentDialogCreateNewNorroTia,
    parameterName = "should_show_public_calendar_terms_agreements_checkbox",
)

/*
 * Boolean Remote Config experiment whose base class reads the parameter with getBoolean each time
 * value() is called. id and parameterName come from the caller through Factory, and
 * FirebaseRemoteConfig comes from injection.
 */
package app.experiment2

import app.experiment.ExperimentRegistry.ExperimentId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class RemoteConfigBooleanExperiment @AssistedInject constructor(
    @Assisted override val id: ExperimentId,
    @Assisted override val parameterName: String,
    firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigExperiment<Boolean>(
    firebaseRemoteConfig = firebaseRemoteConfig,
    parameterName = parameterName,
    getValue = { key -> getBoolean(key) },
) {

    @AssistedFactory
    interface Factory {
        fun create(
            id: ExperimentId,
            parameterName: String,
        ): RemoteConfigBooleanExperiment
    }
}

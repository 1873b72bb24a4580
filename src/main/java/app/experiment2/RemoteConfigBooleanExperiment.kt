package app.experiment2

import app.experiment.ExperimentRegistry.ExperimentId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * value() reads the parameter through getBoolean on every call.
 */
class RemoteConfigBooleanExperiment(
    override val id: ExperimentId,
    override val parameterName: String,
    firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigExperiment<Boolean>(
    firebaseRemoteConfig = firebaseRemoteConfig,
    parameterName = parameterName,
    getValue = { key -> getBoolean(key) },
) {

    interface Factory {
        fun create(
            id: ExperimentId,
            parameterName: String,
        ): RemoteConfigBooleanExperiment
    }
}

/*
 * Reads an experiment's value from remote config as a Boolean. The class passes the shared base a
 * reader that calls getBoolean for the parameter name on each value() request. A nested factory
 * interface builds instances from an id and a parameter name.
 */
package works.jubilee.timetree.experimentalfeatures.internal

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry

class BooleanRemoteConfigExperiment(
    override val id: ExperimentRegistry.ExperimentId,
    override val parameterName: String,
    firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigExperiment<Boolean>(firebaseRemoteConfig, parameterName, RemoteConfigBooleanReader) {

    interface BooleanRemoteConfigExperimentFactory {
        fun create(id: ExperimentRegistry.ExperimentId, parameterName: String): BooleanRemoteConfigExperiment
    }
}

/**
 * Stateless singleton function object, so every instance shares this one reader.
 */
private object RemoteConfigBooleanReader : (FirebaseRemoteConfig, String) -> Boolean {
    override fun invoke(firebaseRemoteConfig: FirebaseRemoteConfig, parameterName: String): Boolean {
        return firebaseRemoteConfig.getBoolean(parameterName)
    }
}

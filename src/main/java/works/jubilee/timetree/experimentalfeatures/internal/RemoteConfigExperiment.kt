/*
 * Base for experiments backed by Firebase Remote Config. Each subclass supplies a reader function
 * that turns a parameter name into a typed value.
 */
package works.jubilee.timetree.experimentalfeatures.internal

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry

sealed class RemoteConfigExperiment<Value>(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    override val parameterName: String,
    private val getValue: (firebaseRemoteConfig: FirebaseRemoteConfig, parameterName: String) -> Value,
) : ExperimentRegistry.Experiment<Value> {

    abstract override val id: ExperimentRegistry.ExperimentId

    override val experimentName: String
        get() = "Experiments#$parameterName"

    /**
     * Reads remote config on each call, with no caching here.
     */
    override suspend fun value(): Value = getValue(firebaseRemoteConfig, parameterName)
}

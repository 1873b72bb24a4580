package app.experiment2

import app.experiment.ExperimentRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Sealed base for Remote Config experiments. value() applies the supplied reader extension to the
 * parameter name on every call. experimentName is derived from the parameter, so "foo" gives
 * "Experiments#foo".
 */
sealed class RemoteConfigExperiment<Value>(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    override val parameterName: String,
    private val getValue: FirebaseRemoteConfig.(key: String) -> Value,
) : ExperimentRegistry.Experiment<Value> {
    override val experimentName: String
        get() = "Experiments#$parameterName"

    override fun value(): Value =
        firebaseRemoteConfig
            .getValue(parameterName)
}

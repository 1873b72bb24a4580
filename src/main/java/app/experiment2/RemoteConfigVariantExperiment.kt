package app.experiment2

import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * getValue is also kept here because defaultVariant reads through it directly.
 */
class RemoteConfigVariantExperiment<Value, Variant>(
    override val id: ExperimentId,
    override val parameterName: String,
    private val getValue: FirebaseRemoteConfig.(key: String) -> Value,
    override val toValue: (Variant) -> Value,
    override val toVariant: (Value) -> Variant,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigExperiment<Value>(
    firebaseRemoteConfig = firebaseRemoteConfig,
    parameterName = parameterName,
    getValue = getValue,
), ExperimentRegistry.VariantExperiment<Value, Variant> {

    interface Factory<Value, Variant> {
        fun create(
            id: ExperimentId,
            parameterName: String,
            getValue: FirebaseRemoteConfig.(key: String) -> Value,
            toValue: (Variant) -> Value,
            toVariant: (Value) -> Variant,
        ): RemoteConfigVariantExperiment<Value, Variant>
    }

    /**
     * Built from the current remote value, so it is not fixed and matches what variant() returns
     * at that moment.
     */
    override val defaultVariant: Variant
        get() = toVariant(getValue(firebaseRemoteConfig, parameterName))

    /**
     * Converts the current remote value with toVariant.
     */
    override fun variant(): Variant =
        toVariant(value())
}

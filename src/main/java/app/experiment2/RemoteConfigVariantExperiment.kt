package app.experiment2

import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Variant experiment backed by Remote Config. The caller supplies the reader for the raw value and
 * the converters between values and variants, and the Remote Config instance is injected. value()
 * from the base class reads the parameter. variant() and defaultVariant both pass that same fresh
 * read through toVariant, so for this class they always agree with the current remote value.
 */
class RemoteConfigVariantExperiment<Value, Variant : Any> @AssistedInject constructor(
    @Assisted override val id: ExperimentId,
    @Assisted override val parameterName: String,
    @Assisted private val getValue: FirebaseRemoteConfig.(key: String) -> Value,
    @Assisted override val toValue: (Variant) -> Value,
    @Assisted override val toVariant: (Value) -> Variant,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigExperiment<Value>(
    firebaseRemoteConfig = firebaseRemoteConfig,
    parameterName = parameterName,
    getValue = getValue,
), ExperimentRegistry.VariantExperiment<Value, Variant> {

    @AssistedFactory
    interface Factory<Value, Variant : Any> {
        fun create(
            id: ExperimentId,
            parameterName: String,
            readRemote: FirebaseRemoteConfig.(key: String) -> Value,
            toValue: (Variant) -> Value,
            toVariant: (Value) -> Variant,
        ): RemoteConfigVariantExperiment<Value, Variant>
    }

    /**
     * This does a new remote read on each access instead of holding a fixed default.
     */
    override val defaultVariant: Variant
        get() = toVariant(getValue(firebaseRemoteConfig, parameterName))

    override fun variant(): Variant =
        toVariant(value())
}

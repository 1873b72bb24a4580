/*
 * Wraps a production variant experiment so that a locally stored value can override it. Identity
 * and conversion members are read straight from the production experiment. The store is a
 * type-specific ForceVariantDelegate, chosen by the runtime type of toValue(defaultVariant): Int,
 * String or Boolean, with any other type throwing UnsupportedOperationException. forcedVariant and
 * value convert between stored values and variants with toValue and toVariant.
 */
package app.experiment2

import app.experiment.DebuggableExperiment
import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId

class ForcedVariantExperiment<Value, Variant>(
    private val productionExperiment: ExperimentRegistry.VariantExperiment<Value, Variant>,
    override val variants: List<Variant>,
    private val forceEnabledFlagDelegateFactory: ForceEnabledFlagDelegate.Factory,
    private val forceIntVariantDelegateFactory: IntForceVariantDelegate.Factory,
    private val forceStringVariantDelegateFactory: StringForceVariantDelegate.Factory,
    private val forceBooleanVariantDelegateFactory: BooleanForceVariantDelegate.Factory,
) : DebuggableExperiment.VariantExperimentWrapper<Value, Variant>, ExperimentRegistry.VariantExperiment<Value, Variant> {

    interface Factory<Value, Variant> {
        fun create(
            productionExperiment: ExperimentRegistry.VariantExperiment<Value, Variant>,
            variants: List<Variant>,
        ): ForcedVariantExperiment<Value, Variant>
    }

    /**
     * This delegate is keyed by experimentName, while the forced-variant delegates are keyed by
     * parameterName.
     */
    private val forceEnabledFlagDelegateLazy = lazy {
        forceEnabledFlagDelegateFactory.create(experimentName)
    }

    private fun forceEnabledFlagDelegate(): ForceEnabledFlagDelegate =
        forceEnabledFlagDelegateLazy.value

    // Picks the delegate matching the type of the default variant's value
    private fun forceVariantDelegate(): ForceVariantDelegate<Value> =
        when (toValue(defaultVariant)) {
            is Int -> forceIntVariantDelegateFactory.create(parameterName)
            is String -> forceStringVariantDelegateFactory.create(parameterName)
            is Boolean -> forceBooleanVariantDelegateFactory.create(parameterName)
            else -> throw UnsupportedOperationException()
        }.let { it as ForceVariantDelegate<Value> }

    // The delegate is resolved once, when the experiment is constructed
    override var forcedEnabled: Boolean? by forceEnabledFlagDelegate()::forcedEnabled

    /**
     * Each access calls a delegate factory again. When nothing is stored, the getter yields
     * defaultVariant instead of the stored value.
     */
    override var forcedVariant: Variant?
        get() = forceVariantDelegate().forcedVariant?.let(toVariant) ?: defaultVariant
        set(value) {
            // A null variant is stored as null. Any other variant is converted to its value before
            // storing.
            forceVariantDelegate().forcedVariant = value
                ?.let(toValue)
        }

    /**
     * A stored forced value takes priority, and the production experiment's value is used only
     * when none is stored.
     */
    override fun value(): Value =
        forceVariantDelegate().value()
            ?: productionExperiment.value()

    /**
     * forcedVariant already falls back to defaultVariant, so productionExperiment.variant() is
     * reached only when that result is also null.
     */
    override fun variant(): Variant =
        forcedVariant ?: productionExperiment.variant()

    override val parameterName: String
        get() = productionExperiment.parameterName
    override val id: ExperimentId
        get() = productionExperiment.id

    override val experimentName: String
        get() = productionExperiment.experimentName

    override val defaultVariant: Variant
        get() = productionExperiment.defaultVariant

    override val toValue: (Variant) -> Value
        get() = productionExperiment.toValue

    override val toVariant: (Value) -> Variant
        get() = productionExperiment.toVariant
}

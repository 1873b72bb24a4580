/*
 * Contracts for experiments that can be forced. The base adds a nullable forcedEnabled flag. The
 * wrapper joins that flag with a registry Boolean experiment. The variant form also carries a
 * forced variant, the list of candidate variants, and two-way mappings between raw values and
 * variants.
 */
package app.experiment

interface BooleanExperiment: ForcedEnabledOverride{
    /**
     * Nullable, so three states can be held: true, false or unset.
     */
    override var forcedEnabled: Boolean?

    interface BooleanExperimentWrapper : BooleanExperiment, ExperimentRegistry.Experiment<Boolean> {
        override val experimentName: String
        override var forcedEnabled: Boolean?
        override val id: ExperimentRegistry.ExperimentId
        override val parameterName: String
        override fun value(): Boolean
    }

    /**
     * variant() always returns one variant.
     */
    interface VariantExperiment<Value, Variant : Any> : BooleanExperiment,
        ExperimentRegistry.VariantExperiment<Value, Variant>,
        ForcedVariantOverride<Variant> {
        override val defaultVariant: Variant
        override val experimentName: String
        override var forcedEnabled: Boolean?
        override var forcedVariant: Variant?
        override val id: ExperimentRegistry.ExperimentId
        override val parameterName: String
        /**
         * Maps a typed variant back to the raw registry value; toVariant below goes the other way.
         */
        override val toValue: (Variant) -> Value
        override val toVariant: (Value) -> Variant
        /**
         * Candidate variants; the wrappers in this package pass an enum's full entries here.
         */
        val variants: List<Variant>
        override fun value(): Value
        override fun variant(): Variant
    }
}

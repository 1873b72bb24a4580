/*
 * Feature contracts: each feature has a settable nullable forcedEnabled; boolean features are also
 * Boolean registry experiments, and variant features add a forced variant holder and a variants
 * list.
 */
package works.jubilee.timetree.experimentalfeatures

interface FeatureExperiment : ForcedEnabledHolder {
    override var forcedEnabled: Boolean?

    interface BooleanFeatureExperiment :
        FeatureExperiment, ExperimentRegistry.Experiment<Boolean> {
        override var forcedEnabled: Boolean?
    }

    interface VariantFeatureExperiment<Value, Variant> :
        FeatureExperiment, ExperimentRegistry.VariantExperiment<Value, Variant>,
        ForcedVariantHolder<Variant> {
        val variants: List<Variant>
    }
}

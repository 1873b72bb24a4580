/*
 * Gates variant overrides behind the debug flag: in other builds reads yield null and writes are
 * ignored. Subclasses supply typed load and save, while clearing removes the key directly.
 */
package app.experiment2

import app.config3.BuildConfigValues
import app.experiment.ForcedVariantOverride
import app.prefs.SharedPreferencesHelper
import javax.inject.Provider

/**
 * Prefixing "Variant#" gives suffix "foo" the key "Experiments#Variant#foo", separate from a
 * boolean experiment on the same suffix.
 */
abstract class VariantExperiment<Value : Any>(
    keySuffix: String,
    private val buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) : ExperimentBase<Value>("Variant#$keySuffix", sharedPreferencesHelperProvider), ForcedVariantOverride<Value> {

  override var forcedVariant: Value?
    get() = if (buildConfigFields.isDebug) {
      loadValue()
    } else {
      null
    }
    set(pattern) {
      if (!buildConfigFields.isDebug) return
      if (pattern != null) {
        saveValue(pattern)
      } else {
        sharedPreferencesHelper.remove(experimentKey)
      }
    }

  override fun value(): Value? = forcedVariant

  abstract fun loadValue(): Value?

  abstract fun saveValue(value: Value)
}

/*
 * Stores an integer variant override as a shared-preferences int; VariantExperiment handles the
 * debug gating and the removal of the key.
 */
package app.experiment2

import app.config3.BuildConfigValues
import app.prefs.SharedPreferencesHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider

class IntExperiment @AssistedInject constructor(
    @Assisted keySuffix: String,
    buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) : VariantExperiment<Int>(keySuffix, buildConfigFields, sharedPreferencesHelperProvider) {

  /**
   * Int.MIN_VALUE is the missing-key default and maps to null, so a saved Int.MIN_VALUE also reads
   * back as null.
   */
  override fun loadValue(): Int? = sharedPreferencesHelper.getInt(experimentKey, NO_VALUE).let {
    if (it != NO_VALUE) {
      it
    } else {
      null
    }
  }

  override fun saveValue(value: Int) = sharedPreferencesHelper.apply(experimentKey, value)

  companion object {
    // Sentinel meaning no stored value.
    const val NO_VALUE: Int = Int.MIN_VALUE
  }

  @AssistedFactory
  interface IntExperimentFactory {
    fun create(keySuffix: String): IntExperiment
  }
}

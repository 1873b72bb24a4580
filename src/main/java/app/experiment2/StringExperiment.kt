/*
 * Stores a string variant override in shared preferences; VariantExperiment decides when these
 * load and save hooks run, which is only in debug builds.
 */
package app.experiment2

import app.config3.BuildConfigValues
import app.prefs.SharedPreferencesHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider

class StringExperiment @AssistedInject constructor(
    @Assisted keySuffix: String,
    buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) : VariantExperiment<String>(keySuffix, buildConfigFields, sharedPreferencesHelperProvider) {

  /**
   * Null is the fallback passed for a missing key, and the getter returns it as the absent
   * override.
   */
  override fun loadValue(): String? = sharedPreferencesHelper.getString(experimentKey, null)

  override fun saveValue(value: String) = sharedPreferencesHelper.apply(experimentKey, value)

  @AssistedFactory
  interface StringExperimentFactory {
    fun create(keySuffix: String): StringExperiment
  }
}

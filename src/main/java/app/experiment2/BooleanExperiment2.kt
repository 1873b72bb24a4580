/*
 * Holds a debug-only boolean override for an experiment, stored in shared preferences under the
 * key built by ExperimentBase. Reads return the stored flag only in debug builds when the key
 * exists, otherwise null; writes store or remove it, and value() exposes that override.
 */
package app.experiment2

import app.config3.BuildConfigValues
import app.experiment.ForcedEnabledOverride
import app.prefs.SharedPreferencesHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider

class BooleanExperiment2 @AssistedInject constructor(
    @Assisted keySuffix: String,
    private val buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) : ExperimentBase<Boolean>(keySuffix, sharedPreferencesHelperProvider), ForcedEnabledOverride {


  @AssistedFactory
  interface BooleanExperimentFactory {
    fun create(keySuffix: String): BooleanExperiment2
  }

  override var forcedEnabled: Boolean?
    get() = if (buildConfigFields.isDebug && sharedPreferencesHelper.contains(experimentKey)) {
      sharedPreferencesHelper.getBoolean(experimentKey, false)
    } else {
      null
    }
    set(isEnabled) {
      // Null deletes the entry, so later reads yield null again.
      if (isEnabled == null) {
        sharedPreferencesHelper.remove(experimentKey)
      } else {
        sharedPreferencesHelper.apply(experimentKey, isEnabled)
      }
    }

  override fun value(): Boolean? = forcedEnabled
}

/*
 * Base for experiment overrides: derives the shared-preferences key from a suffix and gives
 * subclasses a single helper obtained through the injected provider.
 */
package app.experiment2

import app.prefs.SharedPreferencesHelper
import javax.inject.Provider
import works.jubilee.timetree.core.core.lazy

abstract class ExperimentBase<T>(
    keySuffix: String,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {

  internal val sharedPreferencesHelper: SharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)

  /**
   * Suffix "foo" gives the key "Experiments#foo".
   */
  internal val experimentKey: String = EVENT_FORCE_EXPERIMENT_FLAG.format(keySuffix)

  abstract fun value(): T?

  companion object {
    private const val EVENT_FORCE_EXPERIMENT_FLAG = "Experiments#%s"
  }
}

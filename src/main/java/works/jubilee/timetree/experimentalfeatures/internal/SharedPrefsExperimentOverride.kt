/*
 * Base for overrides stored in shared preferences. It gives subclasses a helper taken from the
 * injected provider and a key formed from the suffix.
 */
package works.jubilee.timetree.experimentalfeatures.internal

import javax.inject.Provider
import works.jubilee.timetree.core.core.lazy
import app.prefs.SharedPreferencesHelper

abstract class SharedPrefsExperimentOverride<Value>(
    keySuffix: String,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {

    companion object {
        private const val EVENT_FORCE_EXPERIMENT_FLAG = "Experiments#%s"
    }

    internal val sharedPreferencesHelper: SharedPreferencesHelper by lazy(
        sharedPreferencesHelperProvider
    )

    /**
     * For example, suffix "foo" yields "Experiments#foo".
     */
    internal val experimentKey: String = EVENT_FORCE_EXPERIMENT_FLAG.format(keySuffix)

    abstract fun value(): Value
}

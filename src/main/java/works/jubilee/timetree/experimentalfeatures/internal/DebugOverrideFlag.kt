/*
 * Holds a debug-only Boolean override for an experiment in shared preferences, under the key built
 * by the base class. Reading gives the stored value only on debug builds where the key exists, and
 * null otherwise. Writing null removes the key.
 */
package works.jubilee.timetree.experimentalfeatures.internal

import app.buildconfig.BuildSettings
import javax.inject.Provider
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.experimentalfeatures.ForcedEnabledHolder

class DebugOverrideFlag(
    keySuffix: String,
    private val buildConfigFields: BuildSettings,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
) : ForcedEnabledHolder,
    SharedPrefsExperimentOverride<Boolean?>(keySuffix, sharedPreferencesHelperProvider) {

    interface DebugOverrideFlagFactory {
        fun create(keySuffix: String): DebugOverrideFlag
    }

    override var forcedEnabled: Boolean?
        get() = if (buildConfigFields.isDebug && sharedPreferencesHelper.contains(experimentKey)) {
            // The false default is never returned, because contains was checked just before.
            sharedPreferencesHelper.getBoolean(experimentKey, false)
        } else {
            null
        }
        set(isEnabled) {
            // The setter does not check isDebug, so writes persist on any build, but the getter
            // ignores them outside debug.
            if (isEnabled == null) {
                sharedPreferencesHelper.remove(experimentKey)
            } else {
                sharedPreferencesHelper.apply(experimentKey, isEnabled)
            }
        }

    override fun value(): Boolean? {
        return forcedEnabled
    }
}

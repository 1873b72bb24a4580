/*
 * Boolean form of ForceVariantDelegate that stores the forced value in shared preferences under
 * experimentKey. loadValue returns false when nothing has been stored.
 */
package app.experiment2

import app.config3.BuildConfigValues
import javax.inject.Provider

class BooleanForceVariantDelegate(
    keySuffix: String,
    buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper2>,
) : ForceVariantDelegate<Boolean>(
    keySuffix,
    buildConfigFields,
    sharedPreferencesHelperProvider,
) {

    interface Factory {
        fun create(
            keySuffix: String,
        ): BooleanForceVariantDelegate
    }

    override fun loadValue(): Boolean =
        sharedPreferencesHelper.getBoolean(experimentKey, false)

    override fun saveValue(value: Boolean) {
        sharedPreferencesHelper.apply(experimentKey, value)
    }
}

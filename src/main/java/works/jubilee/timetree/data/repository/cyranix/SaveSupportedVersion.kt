/*
 * Writes the given JSON text unchanged into the supported-version preference, replacing any
 * earlier value; SupportedVersionFlowCollector reads its calendar field.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

internal class SaveSupportedVersion(
    private val jsonString: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[CyraNixPreferences.SUPPORTED_VERSION] = jsonString
    }
}

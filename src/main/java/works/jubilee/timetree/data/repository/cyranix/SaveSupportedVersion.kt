package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveSupportedVersion(
    private val jsonString: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Stored unparsed; SupportedVersionFlowCollector later reads its "calendar" field.
        prefs[CyraNixRepository2.SUPPORTED_VERSION] = jsonString
    }
}

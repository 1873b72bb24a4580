package works.jubilee.timetree.data.repository.cyranix

import h4.c_2

internal class SaveSupportedVersion(
    private val jsonString: String
) {
    suspend operator fun invoke(prefs: c_2) {
        // Stored unparsed; SupportedVersionFlowCollector later reads its "calendar" field.
        prefs[CyraNixRepository2.SUPPORTED_VERSION] = jsonString
    }
}

/*
 * Puts one calendar id at the front of the comma-separated merged-id list stored in preferences.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

internal class AddMergedCalendarId(private val cyraNixId: Long) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val mergedIds = CyraNixPreferences.MERGED_IDS
        val mergedIdsValue = prefs[mergedIds]
        // With nothing stored, "42," becomes ["42"]; with "7,42" stored, distinct below keeps the
        // first "42", moving it ahead of "7".
        val idList = (cyraNixId.toString() + "," + (mergedIdsValue ?: "")).removeSuffix(",").split(",")

        prefs[mergedIds] = idList.distinct().joinToString(",")
    }
}

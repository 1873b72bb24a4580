/*
 * Drops one calendar id from the comma-separated merged-id list stored in preferences, leaving the
 * other ids in their order.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

internal class RemoveMergedCalendarId(private val cyraNixId: Long) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val mergedIds = CyraNixPreferences.MERGED_IDS
        val mergedIdsValue = prefs[mergedIds] ?: ""
        val idList = mergedIdsValue.split(",")

        // Whole items are matched, so removing 4 from "14,4" leaves "14", not "1".
        prefs[mergedIds] = idList.filter { it != cyraNixId.toString() }.joinToString(",")
    }
}

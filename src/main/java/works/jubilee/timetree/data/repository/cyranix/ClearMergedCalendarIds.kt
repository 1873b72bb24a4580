/*
 * Deletes the merged-id list key from preferences, so later reads see it as absent.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

internal class ClearMergedCalendarIds {

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs.remove(CyraNixPreferences.MERGED_IDS)
    }
}

package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearMergedCalendarIds {

    suspend operator fun invoke(prefs: MutablePreferences) {
        // Drops the key, so a later read of MERGED_IDS sees null.
        prefs.remove(CyraNixRepository2.MERGED_IDS)
    }
}

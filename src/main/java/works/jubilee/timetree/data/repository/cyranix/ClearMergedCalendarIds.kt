package works.jubilee.timetree.data.repository.cyranix

import h4.c_2

internal class ClearMergedCalendarIds {

    suspend operator fun invoke(prefs: c_2) {
        // Drops the key, so a later read of MERGED_IDS sees null.
        prefs.remove(CyraNixRepository2.MERGED_IDS)
    }
}

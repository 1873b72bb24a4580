/*
 * Adds count to one key's daily banner shown counter and stores the total under a key prefixed
 * with public_calendar_daily_banner.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

internal class IncrementDailyBannerShownCount(
    private val repository: CyraNixPreferences,
    private val key: String,
    private val count: Int
) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        // This local key shadows the field; this.key stays the raw name passed to the repository
        // read below.
        val key = intPreferencesKey("public_calendar_daily_banner:${this.key}")

        prefs[key] = repository.getDailyBannerShownCount(this.key) + count
    }
}

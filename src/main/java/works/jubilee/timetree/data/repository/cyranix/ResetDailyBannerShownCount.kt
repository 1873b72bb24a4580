/*
 * Sets one key's daily banner shown counter back to zero.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class ResetDailyBannerShownCount(private val key: String) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        // Uses the same public_calendar_daily_banner prefix as the increment step, so both act on
        // one counter.
        val key = intPreferencesKey("public_calendar_daily_banner:${this.key}")
        prefs[key] = 0
    }
}

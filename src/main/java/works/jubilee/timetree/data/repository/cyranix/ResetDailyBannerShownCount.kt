package works.jubilee.timetree.data.repository.cyranix

import h4.c_2
import h4.h_2

internal class ResetDailyBannerShownCount(private val key: String) {

    suspend operator fun invoke(prefs: c_2) {
        // This uses the same key format as IncrementDailyBannerShownCount, so its counter restarts
        // from zero.
        val key = h_2.intKey("public_calendar_daily_banner:${this.key}")
        prefs[key] = 0
    }
}

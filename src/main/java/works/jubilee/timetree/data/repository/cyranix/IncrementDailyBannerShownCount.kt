package works.jubilee.timetree.data.repository.cyranix

import h4.c_2
import h4.h_2

internal class IncrementDailyBannerShownCount(
    private val repository: CyraNixRepository2,
    private val key: String,
    private val count: Int
) {

    suspend operator fun invoke(prefs: c_2) {
        // The key format must match ResetDailyBannerShownCount. Example: a stored count of 2 plus
        // a count of 1 writes 3.
        val key = h_2.intKey("public_calendar_daily_banner:${this.key}")

        prefs[key] = repository.getDailyBannerShownCount(this.key) + count
    }
}

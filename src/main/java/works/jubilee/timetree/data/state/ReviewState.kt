/*
 * Decides when to ask the user for an app review and whether the review badge and banner show,
 * keeping counters and flags in shared preferences. A prompt needs three things: the in-memory
 * isReviewEnabled switch set, a stored status of 0, and at least 10 counted event creations.
 * reviewAppDone and reviewAppNever write a nonzero status, which stops the prompt for good. The
 * badge flag is mirrored into a StateFlow so it can be observed, while the banner flag is read
 * from preferences on each access.
 */
package works.jubilee.timetree.data.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReviewState @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    companion object {
        private const val REVIEW_EVENT_CREATE_COUNT_KEY = "review_event_create_count"
        private const val REVIEW_STATUS_KEY = "review_request_status"
        private const val REVIEW_BADGE_KEY = "review_badge"
        private const val REVIEW_BADGE_BANNER_KEY = "review_badge_banner"

        private const val REVIEW_REQUEST_INTERVAL = 10
    }

    val isReviewBadgeEnabledFlow: Flow<Boolean>
        get() = reviewBadgeFlow

    /**
     * Seeded from preferences at construction and changed only through setReviewBadgeEnabled.
     */
    private val reviewBadgeFlow = MutableStateFlow(isReviewBadgeEnabled)

    /**
     * Not persisted, so it is false on each new instance, which keeps both the prompt and the
     * banner off until it is set.
     */
    var isReviewEnabled = false

    val isReviewBadgeEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean(REVIEW_BADGE_KEY, false)

    val isReviewBannerEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean(REVIEW_BADGE_BANNER_KEY, false)

    fun setReviewBadgeEnabled(enabled: Boolean) {
        sharedPreferencesHelper.apply(REVIEW_BADGE_KEY, enabled)
        reviewBadgeFlow.value = enabled
    }

    fun setReviewBannerEnabled(enabled: Boolean) {
        sharedPreferencesHelper.apply(REVIEW_BADGE_BANNER_KEY, enabled)
    }

    val isShowReviewBanner
        get() = isReviewEnabled && isReviewBannerEnabled

    val isShowReviewRequest: Boolean
        get() {
            if (!isReviewEnabled) return false
            if (getReviewStatus() != 0) return false

            // Example: once the count reaches 10, 10 >= 10 is true and the prompt shows; reading
            // does not reset the count.
            return sharedPreferencesHelper.getInt(REVIEW_EVENT_CREATE_COUNT_KEY, 0) >= REVIEW_REQUEST_INTERVAL
        }

    fun incrementReviewEventCreateCount(): Int {
        val count = sharedPreferencesHelper.getInt(REVIEW_EVENT_CREATE_COUNT_KEY, 0)
        // Returns the new count after writing it back; for example, a stored 4 becomes 5.
        return (count + 1).also {
            sharedPreferencesHelper.apply(REVIEW_EVENT_CREATE_COUNT_KEY, it)
        }
    }

    fun reviewAppDone() {
        sharedPreferencesHelper.apply(REVIEW_STATUS_KEY, 1)
    }

    fun reviewAppNever() {
        sharedPreferencesHelper.apply(REVIEW_STATUS_KEY, 3)
    }

    fun getReviewStatus(): Int {
        return sharedPreferencesHelper.getInt(REVIEW_STATUS_KEY, 0)
    }

    fun clearReviewEventCreateCount() {
        sharedPreferencesHelper.apply(REVIEW_EVENT_CREATE_COUNT_KEY, 0)
    }
}

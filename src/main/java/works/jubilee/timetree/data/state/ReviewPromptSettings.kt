/*
 * Keeps app-review prompt state: a stored count of created events, a stored request status, badge
 * and banner flags, and an in-memory master switch. Callers bump the count, ask
 * isShowReviewRequest, then record the outcome with reviewAppDone or reviewAppNever. Badge changes
 * made through the setter are also pushed to a StateFlow.
 */
package works.jubilee.timetree.data.state

import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class ReviewPromptSettings @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    companion object {
        private const val REVIEW_REQUEST_INTERVAL = 10
    }

    /**
     * Held only in memory, so it reads false after each process start until set, and both show
     * checks return false while it is false.
     */
    var isReviewEnabled: Boolean = false

    /**
     * レビューバッジを有効にするか
     */
    var isReviewBadgeEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("review_badge", false)
        set(enabled) {
            sharedPreferencesHelper.apply("review_badge", enabled)
            _isReviewBadgeEnabledFlow.value = enabled
        }

    /**
     * レビューバナーを表示するか
     */
    fun isShowReviewBanner(): Boolean {
        return isReviewEnabled && isReviewBannerEnabled
    }

    /**
     * Starts from the stored badge value, so writes to the preference that bypass the setter do
     * not reach it.
     */
    private val _isReviewBadgeEnabledFlow by lazy { MutableStateFlow(isReviewBadgeEnabled) }

    fun clearReviewEventCreateCount() {
        sharedPreferencesHelper.apply("review_event_create_count", 0)
    }

    val reviewStatus: Int
        get() = sharedPreferencesHelper.getInt("review_request_status", 0)

    fun incrementReviewEventCreateCount(): Int {
        val count: Int = sharedPreferencesHelper.getInt("review_event_create_count", 0) + 1
        sharedPreferencesHelper.apply("review_event_create_count", count)
        return count
    }

    /**
     * Must stay below the delegate it reads, because initializing this property at construction
     * creates the lazy flow then.
     */
    val isReviewBadgeEnabledFlow: Flow<Boolean> = _isReviewBadgeEnabledFlow

    fun isShowReviewRequest(): Boolean {
        if (!isReviewEnabled) return false
        // A status written by reviewAppDone (1) or reviewAppNever (3) ends prompting. With status
        // 0, prompting starts at the tenth counted event: a count of 9 gives false and 10 gives
        // true.
        if (reviewStatus != 0) return false
        return sharedPreferencesHelper.getInt("review_event_create_count", 0) >= REVIEW_REQUEST_INTERVAL
    }

    fun reviewAppDone() {
        sharedPreferencesHelper.apply("review_request_status", 1)
    }

    fun reviewAppNever() {
        sharedPreferencesHelper.apply("review_request_status", 3)
    }

    var isReviewBannerEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("review_badge_banner", false)
        set(enabled) = sharedPreferencesHelper.apply("review_badge_banner", enabled)
}

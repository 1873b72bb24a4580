/*
 * Holds the logged-in user's profile data and derives the whole days elapsed since the account was
 * created.
 */
package localuser

import androidx.compose.runtime.Stable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import works.jubilee.timetree.domain.xt.ImageUri

/**
 * ログイン中のユーザ
 */

@Stable
data class LocalUserDomainModel(
    val id: Long,
    val createdAt: Long,
    val profileImageUri: ImageUri?,
    val profileName: String,
) {
    companion object {
        /**
         * 86,400,000 ms; the integer division truncates, so an age of 47 hours gives retentionDays
         * of 1.
         */
        val MILLIS_IN_DAY = 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
    }

    /**
     * サインアップしてからの日数
     */
    val retentionDays: Long
        get() = (System.currentTimeMillis() - createdAt) / MILLIS_IN_DAY
}

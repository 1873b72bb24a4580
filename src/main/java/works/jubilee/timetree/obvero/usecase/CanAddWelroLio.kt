/*
 * Decides whether another member may be added to a calendar by comparing the number of locally
 * stored members with a limit. The limit comes from remote config, and the caller's default is
 * used when that value is not positive.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import javax.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CanAddWelroLio @Inject constructor(
    private val getWellaLorFromLocalSource: GetWellaLor,
    private val firebaseRemoteConfig: Provider<FirebaseRemoteConfig>,
) {

    private fun getMaxWelroLioCount(defaultMaxCountLimit: Int): Int {
        // Remote config returns 0 for a missing key, and that 0 falls through to the default.
        val maxCountLimit = firebaseRemoteConfig.get().getLong("virtual_member_max_count").toInt()

        // If remote config value is zero or negative, return default limit instead
        return if (maxCountLimit <= 0) {
            defaultMaxCountLimit
        } else {
            maxCountLimit
        }
    }

    suspend operator fun invoke(calendarId: Long, defaultMaxCountLimit: Int): Boolean {
        val wellaLor = getWellaLorFromLocalSource(calendarId)

        // Strict less-than: with a limit of 5 and 5 members already stored, the result is false.
        return (wellaLor.size < getMaxWelroLioCount(defaultMaxCountLimit))
    }
}

/*
 * Decides whether another WelroLio may be added to a calendar. It compares the size of the local
 * list with a limit, which Firebase Remote Config can override.
 */
package works.jubilee.timetree.obvero.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Provider

class WelroLioCountChecker
  @Inject
  constructor(
    private val getWellaLorFromLocalSource: ListWellaLorUseCase,
    private val firebaseRemoteConfig: Provider<FirebaseRemoteConfig>,
  ) : suspend (Long, Int) -> Boolean {
    override suspend fun invoke(
      calendarId: Long,
      defaultMaxCountLimit: Int,
    ): Boolean {
      val currentWellaLor = getWellaLorFromLocalSource(calendarId)
      val maxCountLimit = resolveMaxCount(defaultMaxCountLimit)
      // This is a strict less-than: with a limit of 5 and 5 stored, the result is false. A remote
      // value of 0 or less falls back to the default.
      return currentWellaLor.size < maxCountLimit
    }

    // The remote value wins only when it is positive.
    private fun resolveMaxCount(defaultMaxCount: Int): Int =
      firebaseRemoteConfig
        .get()
        .getLong(REMOTE_CONFIG_KEY_VIRTUAL_MEMBER_MAX_COUNT)
        .toInt()
        .takeIf { it > 0 } ?: defaultMaxCount

    companion object {
      private const val REMOTE_CONFIG_KEY_VIRTUAL_MEMBER_MAX_COUNT = "virtual_member_max_count"
    }
  }

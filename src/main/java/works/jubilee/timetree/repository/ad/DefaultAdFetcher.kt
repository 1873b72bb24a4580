/*
 * Turns an enabled flag into a Single ad. When enabled, it fetches through
 * getNtaCreationRepository; otherwise it yields a reserved-placement ad at position 0 immediately.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

@Suppress("ALL")
internal class DefaultAdFetcher(
  private val calendarId: Long,
  private val repository: AdRepository,
  private val context: Context,
  private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out Ad> {

  private fun fetchAd(
    repository: AdRepository,
    context: Context,
    calendarId: Long,
    adConfigs: AdConfigs,
    emitter: SingleEmitter<Ad>
  ) {
    // Position and priority are both passed as 0 for this fetch.
    repository.getNtaCreationRepository().get(context, emitter, calendarId, 0, 0, adConfigs)
  }

  override fun invoke(enabled: Boolean): SingleSource<out Ad> {
    return if (enabled) {
      // Single.create runs the fetch on each subscription, not when invoke is called.
      Single.create { fetchAd(repository, context, calendarId, adConfigs, it) }
    } else {
      Single.just(Ad.ReservedPlacementAd(calendarId, 0))
    }
  }
}

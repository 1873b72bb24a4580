/*
 * Turns an enabled flag into a Single ad. When enabled, it fetches through
 * getNtaMainStreetTopRepository with position and priority 0; otherwise it yields a
 * reserved-placement ad at position 0 immediately.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

@Suppress("ALL")
internal class OnceAdFetcher(
  private val calendarId: Long,
  private val repository: AdRepository,
  private val context: Context,
  private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out Ad> {

  private fun fetchAdOnce(
    repository: AdRepository,
    context: Context,
    calendarId: Long,
    adConfigs: AdConfigs,
    emitter: SingleEmitter<Ad>
  ) {
    repository.getNtaMainStreetTopRepository().get(context, emitter, calendarId, 0, 0, adConfigs)
  }

  override fun invoke(enabled: Boolean): SingleSource<out Ad> {
    return if (enabled) {
      // Single.create defers the fetch until subscription and repeats it for every new subscriber.
      Single.create { fetchAdOnce(repository, context, calendarId, adConfigs, it) }
    } else {
      Single.just(Ad.ReservedPlacementAd(calendarId, 0))
    }
  }
}

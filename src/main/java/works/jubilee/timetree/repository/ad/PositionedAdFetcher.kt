/*
 * Turns an enabled flag into a Single ad for one position. When enabled, it fetches through
 * getNtaDailyRepository with that position and priority; otherwise it yields a reserved-placement
 * ad at the same position immediately.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

internal class PositionedAdFetcher(
  private val calendarId: Long,
  private val adPosition: Int,
  private val repository: AdRepository,
  private val context: Context,
  private val priority: Int,
  private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out Ad> {

  private fun fetchAdAtPosition(
    repository: AdRepository,
    context: Context,
    calendarId: Long,
    adPosition: Int,
    priority: Int,
    adConfigs: AdConfigs,
    emitter: SingleEmitter<Ad>
  ) {
    repository.getNtaDailyRepository().get(context, emitter, calendarId, adPosition, priority, adConfigs)
  }

  override fun invoke(enable: Boolean): SingleSource<out Ad> {
    return if (enable) {
      // Nothing is fetched until the Single is subscribed, and each subscription starts its own
      // fetch.
      Single.create { fetchAdAtPosition(repository, context, calendarId, adPosition, priority, adConfigs, it) }
    } else {
      Single.just(Ad.ReservedPlacementAd(calendarId, adPosition))
    }
  }
}

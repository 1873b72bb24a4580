/*
 * Pushes one ad per listed position into a ReplaySubject. Each ad comes from the repository cache,
 * or is an empty placeholder on a miss, and the repository is asked to refresh where needed.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.subjects.ReplaySubject

internal class CachedAdEmitter(
  private val changePriority: Boolean,
  private val repository: AdRepository,
  private val placement: Ad.Placement,
  private val calendarId: Long,
  private val priorityPosition: Int,
  private val positions: List<Int>,
  private val replaySubject: ReplaySubject<Ad>
) : (Boolean) -> Unit {

  override fun invoke(isEnabled: Boolean) {
    if (changePriority) {
      repository.updateDailyPriority(placement, calendarId, priorityPosition)
    }
    positions.forEach { position ->
      repository.caches.get(placement, calendarId, position)?.let {
        replaySubject.onNext(it)
        if (it.refreshable) {
          // The last argument is the offset from priorityPosition: position 5 with
          // priorityPosition 3 gives 2.
          repository.requestIfNeeded(placement, calendarId, position, position - priorityPosition)
        }
      } ?: run {
        replaySubject.onNext(Ad.EmptyAd(calendarId, position))
        repository.requestIfNeeded(placement, calendarId, position, position - priorityPosition)
      }
    }
  }
}

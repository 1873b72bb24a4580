/*
 * Runs when the Boolean signal arrives and ignores its value. It can first move the placement's
 * priority to priorityPosition. It then walks the positions in order and pushes exactly one item
 * per position into the ReplaySubject. A cached ad is emitted as it is and requested again only if
 * it is refreshable. A missing ad gets a Placeholder and is always requested.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.subjects.ReplaySubject

private class PositionRefreshAction(
    private val changePriority: Boolean,
    private val repository: AdRepository,
    private val placement: AdModel.Placement,
    private val calendarId: Long,
    private val priorityPosition: Int,
    private val positions: List<Int>,
    private val replaySubject: ReplaySubject<AdModel>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (changePriority) {
            repository.setPriority(placement, calendarId, priorityPosition)
        }
        for (position in positions) {
            val ad = repository.caches[placement, calendarId, position]
            if (ad != null) {
                replaySubject.onNext(ad)
                if (ad.refreshable) {
                    // The last argument is the offset from the priority position, for example
                    // position 1 with priorityPosition 3 gives -2.
                    repository.requestAdIfNeeded(
                        placement,
                        calendarId,
                        position,
                        position - priorityPosition
                    )
                }
            } else {
                replaySubject.onNext(AdModel.Placeholder(calendarId, position))
                repository.requestAdIfNeeded(
                    placement,
                    calendarId,
                    position,
                    position - priorityPosition
                )
            }
        }
    }
}

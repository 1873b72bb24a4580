/*
 * Pushes a habituation list into the daily adapter and sets the event container's child clipping
 * from it: clipping is off while any item's daily reminder is incomplete, and on otherwise.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.ViewGroup

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

private class HabituationListUpdater(
    private val fragment: DailyEventFragment
) {

    fun invoke(list: List<AdsTimeTreeHabituationModel>) {
        val eventContainer: ViewGroup = fragment.binding.eventContainer
        val hasIncomplete: Boolean = list.any { !it.isDailyReminderCompleted }
        // An empty list has no incomplete items, so clipping is turned on.
        eventContainer.setClipChildren(!hasIncomplete)
        with(fragment.dailyAdapter) {
            habituationDataModels = list
        }
    }
}

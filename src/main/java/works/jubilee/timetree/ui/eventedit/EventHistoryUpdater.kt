/*
 * On each call, it rebuilds the history list adapter and refreshes the fragment's history. It then
 * shows the current history keyword in the noHistoryTitle view.
 */
package works.jubilee.timetree.ui.eventedit

import works.jubilee.timetree.db.EventHistory

class EventHistoryUpdater(private val initEventHistoryListAdapter: () -> Unit, private val fragment: BaseEventEditFragment) {
    suspend operator fun invoke(history: List<EventHistory>) {
        initEventHistoryListAdapter()
        fragment.updateHistory()
        fragment.binding.noHistoryTitle.setText(fragment.historyKeyword)
    }
}

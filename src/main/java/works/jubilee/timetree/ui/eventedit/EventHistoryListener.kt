/*
 * Routes actions from the history list to the fragment. Delete tells the adapter an item was
 * removed, then deletes the entry through the history model. Select stores the entry's title as
 * the keyword, applies the entry to the view model and refreshes history.
 */
package works.jubilee.timetree.ui.eventedit

import works.jubilee.timetree.db.EventHistory

class EventHistoryListener(private val fragment: BaseEventEditFragment) : EventHistoryAdapter.OnEventHistoryListener {

    override fun onDelete(eventHistory: EventHistory) {
        fragment.eventHistoryAdapter.notifyItemRemoved(eventHistory.id)
        fragment.eventHistoryModel.delete(eventHistory)
    }

    override fun onSelect(eventHistory: EventHistory) {
        fragment.historyKeyword = eventHistory.title
        fragment.viewModel.applyEventHistory(eventHistory)
        fragment.updateHistory()
    }

}

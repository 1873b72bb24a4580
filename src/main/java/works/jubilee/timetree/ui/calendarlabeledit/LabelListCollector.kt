package works.jubilee.timetree.ui.calendarlabeledit

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up the adapter, drag handling and item decoration once the label items are available.
 */
internal class LabelListCollector(
    private val recyclerView: RecyclerView,
    private val fragment: CalendarLabelEditFragment,
) {
    /**
     * Does nothing on a null list, so the adapter, touch helper and decoration are attached only
     * once a list arrives.
     */
    suspend operator fun invoke(labelItemList: LabelItemList?) {
        if (labelItemList == null) return
        // The adapter is also stored on the fragment so it can be reached after setup.
        LabelEditAdapter(labelItemList, fragment.isLabelTutorial).also {
            fragment.labelEditAdapter = it
            recyclerView.adapter = it
        }
        fragment.itemTouchHelper().attachToRecyclerView(fragment.labelRecyclerView)
        recyclerView.addItemDecoration(LabelListItemDecoration(labelItemList, recyclerView))
    }
}

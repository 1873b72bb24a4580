/*
 * A LinearLayoutManager with reversed layout, so position 0 sits at the bottom edge. After every
 * layout pass it checks whether all items are completely visible at once and reports the answer to
 * the callback given at construction.
 */
package works.jubilee.timetree.chat.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ContentFitLayoutManager(
    context: Context,
    private val onAllContentFitStateChange: (ContentFitLayoutManager, isAllContentFits: Boolean) -> Unit
) : LinearLayoutManager(context) {

    var allContentFits: Boolean = false
        private set

    init {
        reverseLayout = true
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)

        val firstCompletelyVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = findLastCompletelyVisibleItemPosition()

        // True only when some item is fully visible, position 0 is fully visible, and the last
        // fully visible position reaches the last item. With 5 items, fully visible 0..4 gives
        // true and 0..3 gives false; an empty list yields NO_POSITION, so false.
        allContentFits = (lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) &&
                (firstCompletelyVisibleItemPosition == 0) &&
                (lastCompletelyVisibleItemPosition >= state.itemCount - 1)

        // Runs on every completed layout, even when the value has not changed.
        onAllContentFitStateChange.invoke(this, allContentFits)
    }
}

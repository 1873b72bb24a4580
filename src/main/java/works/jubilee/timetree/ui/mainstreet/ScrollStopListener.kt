package works.jubilee.timetree.ui.mainstreet

import androidx.recyclerview.widget.RecyclerView

class ScrollStopListener : RecyclerView.OnScrollListener() {

    // Stops scrolling once the list can no longer scroll up (-1) or down (1).
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Either edge being reached is enough to stop.
        if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)) {
            recyclerView.stopScroll()
        }
    }

}

/*
 * A drag callback that returns false for every app bar, so the user cannot drag the AppBarLayout
 * to scroll it.
 */
package works.jubilee.timetree.ui.eventdetail

import com.google.android.material.appbar.AppBarLayout

class NonDraggableAppBarBehavior : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}

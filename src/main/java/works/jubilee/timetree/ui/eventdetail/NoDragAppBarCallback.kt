/*
 * Drag callback that refuses every drag, so the app bar cannot be dragged by touch.
 */
package works.jubilee.timetree.ui.eventdetail

import com.google.android.material.appbar.AppBarLayout

class NoDragAppBarCallback internal constructor() : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}

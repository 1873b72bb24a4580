/*
 * Whenever a ViewGroup child is added to the watched parent, its height is set to the daily ad
 * height.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import android.view.ViewGroup
import app.ui.dimen.Dimens

class AdHeightListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        (child as? ViewGroup)?.run {
            // The dimension resource is converted to pixels; children that are not ViewGroups keep
            // their height.
            layoutParams.height = resources.getDimensionPixelSize(Dimens.daily_ad_height)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}

/*
 * Returns the first child of an activity's android.R.id.content container, the view set by
 * setContentView, and fails when nothing has been set.
 */
package works.jubilee.timetree.ui.eventdetail

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

object ContentViewFinder : (FragmentActivity) -> View {
  override fun invoke(activity: FragmentActivity): View {
    val root: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
    return root.getChildAt(0)
      ?: error("Call setContentView or Use Activity's secondary constructor passing layout res id.")
  }
}

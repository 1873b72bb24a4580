/*
 * Looks up the view an activity passed to setContentView by taking child 0 of
 * android.R.id.content.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

@IdRes
private val INTERNAL_CONTENT_VIEW_ID = android.R.id.content

internal object ResultContentViewFetcher : (FragmentActivity) -> View {
  override fun invoke(activity: FragmentActivity): View {
    // If the container is missing or empty, checkNotNull throws IllegalStateException with a hint
    // to set a layout first.
    val contentView = checkNotNull(
      activity.findViewById<ViewGroup>(INTERNAL_CONTENT_VIEW_ID)
        ?.getChildAt(0),
    ) { "Call setContentView or Use Activity's secondary constructor passing layout res id." }
    return contentView
  }
}

/*
 * Gives back the root of an activity's inflated layout, found as the first child of
 * android.R.id.content.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

@IdRes
private val INTERNAL_CONTENT_VIEW_ID = android.R.id.content

internal object SheetContentViewFetcher : (FragmentActivity) -> View {
  override fun invoke(activity: FragmentActivity): View {
    // Calling this before setContentView leaves no child there, so it throws IllegalStateException
    // instead of returning null.
    val contentView = checkNotNull(
      activity.findViewById<ViewGroup>(INTERNAL_CONTENT_VIEW_ID)
        ?.getChildAt(0),
    ) { "Call setContentView or Use Activity's secondary constructor passing layout res id." }
    return contentView
  }
}

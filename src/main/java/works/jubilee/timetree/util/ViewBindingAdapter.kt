/*
 * Shows the view, or removes it from layout entirely, depending on the flag.
 */
package works.jubilee.timetree.util

import android.view.View

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

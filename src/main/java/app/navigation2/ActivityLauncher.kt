/*
 * Declares an activity-start extension that launch runs on a given activity.
 */
package app.navigation2

import androidx.fragment.app.FragmentActivity

interface ActivityLauncher {
    fun FragmentActivity.startActivity(): Boolean
    fun launch(activity: FragmentActivity): Boolean = activity.startActivity()
}

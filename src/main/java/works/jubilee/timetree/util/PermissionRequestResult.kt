/*
 * The outcome of a permission request, either success or a rejection carrying a string resource.
 */
package works.jubilee.timetree.util

import androidx.annotation.StringRes

sealed class PermissionRequestResult {
    object Granted : PermissionRequestResult()
    data class Rejected(@StringRes val message: Int) : PermissionRequestResult()
}

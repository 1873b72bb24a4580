package works.jubilee.timetree.ui.dialogcandidates

import W7.a_2
import a8.b_2

/**
 * Keeps the request so the listener can unregister itself after its first result.
 */
class NotificationPermissionListener(
    private val request: b_2,
    private val proceedWithNext: (Boolean) -> Unit
) : b_2.a_2 {

    override fun onPermissionsResult(result: List<a_2>) {
        // Whatever the result, the dialog flow moves on and the listener detaches itself.
        proceedWithNext(true)
        request.removeListener(this)
    }
}

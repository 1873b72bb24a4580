package works.jubilee.timetree.ui.dialogcandidates

import com.fondesa.kpermissions.PermissionStatus
import a8.b_2

/**
 * Keeps the request so the listener can unregister itself after its first result.
 */
class NotificationPermissionListener(
    private val request: b_2,
    private val proceedWithNext: (Boolean) -> Unit
) : b_2.a_2 {

    override fun onPermissionsResult(result: List<PermissionStatus>) {
        // Whatever the result, the dialog flow moves on and the listener detaches itself.
        proceedWithNext(true)
        request.removeListener(this)
    }
}

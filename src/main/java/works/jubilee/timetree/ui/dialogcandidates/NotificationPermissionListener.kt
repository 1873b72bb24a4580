package works.jubilee.timetree.ui.dialogcandidates

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.request.PermissionRequest

/**
 * Keeps the request so the listener can unregister itself after its first result.
 */
class NotificationPermissionListener(
    private val request: PermissionRequest,
    private val proceedWithNext: (Boolean) -> Unit
) : PermissionRequest.Listener {

    override fun onPermissionsResult(result: List<PermissionStatus>) {
        // Whatever the result, the dialog flow moves on and the listener detaches itself.
        proceedWithNext(true)
        request.removeListener(this)
    }
}

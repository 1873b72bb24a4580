/*
 * Turns the kpermissions result for one request into a PermissionRequestResult, emits it and
 * unregisters itself. For denials, it uses rejectedMessages while no denial is permanent, and
 * neverAskRejectedMessages otherwise or when the group has no rejectedMessages, with
 * permission_deny as the fallback.
 */
package works.jubilee.timetree.core.permissions

import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.isDenied
import com.fondesa.kpermissions.isPermanentlyDenied
import app.resources4.StringResources
import io.reactivex.SingleEmitter

internal class ResultListener(
    private val request: com.fondesa.kpermissions.request.PermissionRequest,
    private val emitter: SingleEmitter<PermissionRequestResult>,
    private val group: PermissionGroup,
) : com.fondesa.kpermissions.request.PermissionRequest.Listener {
    /**
     * Emits first, then unregisters so this one-shot listener ignores later results of the same
     * request.
     */
    private fun dispatchResult(result: PermissionRequestResult) {
        emitter.onSuccess(result)
        request.removeListener(this)
    }

    override fun onPermissionsResult(result: List<com.fondesa.kpermissions.PermissionStatus>) {
        val reqResult = if (result.allGranted()) {
            PermissionRequestResult.Granted
        } else {
            // 次回表示したくないチェックがついているか
            val neverAsk = result.any { it.isPermanentlyDenied() }

            val msgRes =
                if (group.rejectedMessages.isNotEmpty() && !neverAsk) {
                    // List equality also compares order. With LocationGroup and only fine location
                    // denied, denies is [ACCESS_FINE_LOCATION], which matches the second entry.
                    val denies = result.filter { it.isDenied() }.map { i -> i.permission }

                    group.rejectedMessages
                        .filter { i -> i.permissions == denies }
                        .map { i -> i.message }
                        .firstOrNull()
                        ?: StringResources.permission_deny
                } else {
                    // This match ignores order but needs the same size. With no permanent denial,
                    // denies is empty, and every declared entry lists a permission, so a plain
                    // CameraGroup denial yields permission_deny.
                    val denies = result.filter { it.isPermanentlyDenied() }.map { i -> i.permission }

                    group.neverAskRejectedMessages
                        .filter { i -> denies.containsAll(i.permissions) && denies.size == i.permissions.size }
                        .map { i -> i.message }
                        .firstOrNull()
                        ?: StringResources.permission_deny
                }

            PermissionRequestResult.Rejected(msgRes, neverAsk)
        }

        dispatchResult(reqResult)
    }
}

package works.jubilee.timetree.core.permissions

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

/**
 * Permission requests for saving files into the device's shared storage.
 */
object PermissionRequests {
    /**
     * From Android 10 an app adds its own files to the shared media store without a permission.
     */
    object ScopedStoragePermission {
        fun request(activity: FragmentActivity): Single<PermissionRequestResult> =
            Single.just(PermissionRequestResult.Granted)
    }

    /**
     * Before Android 10, writing into the shared storage needs WRITE_EXTERNAL_STORAGE.
     */
    object LegacyStoragePermission {
        fun request(activity: FragmentActivity): Single<PermissionRequestResult> =
            PermissionGroup.WriteStorageGroup.request(activity)
    }
}

/*
 * Declares fixed sets of Android runtime permissions, each paired with dialog string resources,
 * and turns a set into a kpermissions request whose outcome comes back as an RxJava Single.
 * Callers check the current state with isGranted, isAnyGranted or the rationale helpers, then call
 * request with a Fragment or a FragmentActivity. request builds a kpermissions PermissionRequest,
 * and createResultSingle attaches a ResultListener holding this group before sending it. The
 * listener reads the group's rejectedMessages and neverAskRejectedMessages to pick the message for
 * a Rejected result. Every group is a singleton object, so its lists are built once, on first use.
 */
package works.jubilee.timetree.core.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.extension.permissionsBuilder
import app.resources4.StringResources
import io.reactivex.Single

/**
 * 許可要求する権限群。グループ化する場合に使用する
 * @param permissions パーミッションの配列。androidManifestに記載されているものと一致する必要あり
 */
sealed class PermissionGroup(
    val permissions: List<String>,

    internal val neverAskRejectedMessages: List<RationaleMessage>,
    internal val rejectedMessages: List<RationaleMessage> = emptyList(),
) {
    /**
     * Maps one exact combination of denied permissions to a dialog message. ResultListener picks
     * the first entry that matches the denied ones, so CalendarGroup and LocationGroup list each
     * single permission and the pair as separate entries.
     */
    internal class RationaleMessage(
        val permissions: List<String>,
        @StringRes val message: Int,
    )

    // region initializers
    /**
     * APIバージョン違いの一覧を返す
     */
    companion object {
        /**
         * Builds the media list for the running API level. ACCESS_MEDIA_LOCATION is always
         * included, READ_MEDIA_VISUAL_USER_SELECTED is added from API 34, and READ_MEDIA_IMAGES is
         * used from API 33 with READ_EXTERNAL_STORAGE below it. For example, API 34 gives three
         * entries and API 30 gives two. Media calls this twice, so its permissions and its single
         * message entry hold the same list.
         */
        private fun mediaPermissions(): List<String> {
            return buildList {
                add(Manifest.permission.ACCESS_MEDIA_LOCATION)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }

    /**
     * カレンダー権限。読み取り、書き込みの両方の権限を要求するcase用
     */
    object CalendarGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.READ_CALENDAR),
                message = StringResources.permission_calendar_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.WRITE_CALENDAR),
                message = StringResources.permission_calendar_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                message = StringResources.permission_calendar_setting,
            ),
        ),
    )

    /**
     * カメラ権限
     */
    object CameraGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.CAMERA),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.CAMERA),
                message = StringResources.permission_camera_setting,
            ),
        ),
    )

    /**
     * 外部ストレージ権限(画像)
     */
    data object Media : PermissionGroup(
        permissions = mediaPermissions(),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = mediaPermissions(),
                message = StringResources.permission_media_setting,
            ),
        ),
    )

    /**
     * 位置情報権限
     */
    object LocationGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
        ),
        rejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
            RationaleMessage(
                permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                message = StringResources.permission_location_setting,
            ),
        ),
    )

    /**
     * Read-only calendar variant; its one message entry covers only READ_CALENDAR.
     */
    object ReadCalendarGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.READ_CALENDAR),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.READ_CALENDAR),
                message = StringResources.permission_calendar_setting,
            ),
        ),
    )

    /**
     * Asks for READ_EXTERNAL_STORAGE on every API level, unlike Media, which switches to
     * READ_MEDIA_IMAGES from API 33.
     */
    object ReadStorageGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                message = StringResources.permission_storage_setting,
            ),
        ),
    )

    /**
     * Writing into the shared storage, asked before Android 10 (PermissionRequests.LegacyStoragePermission).
     */
    object WriteStorageGroup : PermissionGroup(
        permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        neverAskRejectedMessages = listOf(
            RationaleMessage(
                permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                message = StringResources.permission_storage_setting,
            ),
        ),
    )

    // endregion

    // region internal
    private fun buildFragmentRequest(fragment: Fragment): com.fondesa.kpermissions.request.PermissionRequest {
        // kpermissions takes the first permission separately from a vararg of the rest, so the
        // list is split with first() and drop(1). Because first() throws on an empty list, a group
        // must declare at least one permission before it is requested.
        return fragment.permissionsBuilder(
            permissions.first(),
            *permissions.drop(1).toTypedArray(),
        )
            .build()
    }

    /**
     * Same split as buildFragmentRequest, bound to the activity instead of a fragment.
     */
    private fun buildActivityRequest(activity: FragmentActivity): com.fondesa.kpermissions.request.PermissionRequest {
        return activity
            .permissionsBuilder(
                permissions.first(),
                *permissions.drop(1).toTypedArray(),
            )
            .build()
    }

    /**
     * Single.create runs its block only on subscription, so nothing is sent until the Single is
     * subscribed. Each further subscription adds another listener and sends the request again. The
     * listener is attached before send() so the result reaches it, and ResultListener emits once
     * and then detaches itself.
     */
    private fun createResultSingle(request: com.fondesa.kpermissions.request.PermissionRequest): Single<PermissionRequestResult> {
        return Single.create { emitter ->
            request.addListener(ResultListener(request, emitter, this))
            request.send()
        }
    }
    // endregion

    // region public
    /**
     * パーミッションが付与されたか
     */
    fun isGranted(context: Context): Boolean = permissions.isEmpty() ||
        permissions.all { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * 複数権限の付与いずれかが付与済みか
     */
    fun isAnyGranted(context: Context): Boolean = permissions.isNotEmpty() &&
        permissions.any { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * 権限が設定から付与可能な場合に説明できるか
     */
    fun shouldShowRequestPermissionRationale(fragment: Fragment): Boolean = permissions.isNotEmpty() &&
        permissions.any { permission ->
            fragment
                .shouldShowRequestPermissionRationale(permission)
        }

    /**
     * True when any permission in the group is either not yet granted or one the fragment reports
     * as needing a rationale; an empty group gives false. For example, with LocationGroup where
     * coarse is granted and fine is not, the check on fine makes the result true. The Timber calls
     * only log and do not change the result.
     */
    fun canShowRequestPermissionRationale(fragment: Fragment): Boolean {
        return permissions.isNotEmpty() && permissions.any { permission ->
            val notGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED
            val shouldShowRequestPermissionRationale = fragment.shouldShowRequestPermissionRationale(permission)
            if (!notGranted) timber.log.Timber.tag("Permission").d("権限付与されていない?: $permission")
            if (shouldShowRequestPermissionRationale) timber.log.Timber.tag("Permission").d("理由を説明すべき?: $permission")

            notGranted || shouldShowRequestPermissionRationale
        }
    }

    /**
     * 理由を説明すべき権限があるか
     */
    fun shouldShowRequestPermissionRationale(activity: Activity): Boolean = permissions.isNotEmpty() &&
        permissions.any { permission ->
            activity
                .shouldShowRequestPermissionRationale(permission)
        }

    /**
     * 権限要求を行う
     */
    fun request(fragment: Fragment): Single<PermissionRequestResult> {
        // The kpermissions request is built as soon as request() is called, so an empty group
        // throws here and not through the Single. The dialog itself is sent only when the returned
        // Single is subscribed.
        return createResultSingle(buildFragmentRequest(fragment))
    }

    /**
     * 権限要求を行う
     */
    fun request(activity: FragmentActivity): Single<PermissionRequestResult> {
        // Activity counterpart of the fragment overload; the request is likewise built on call and
        // sent on subscription.
        return createResultSingle(buildActivityRequest(activity))
    } // endregion
}

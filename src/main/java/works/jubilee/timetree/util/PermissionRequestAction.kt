/*
 * Asks for Android runtime permissions through RxPermissions and turns the answer into a
 * PermissionRequestResult. Each object of the sealed class sets its own permission list and a
 * table of messages keyed by exact permission combinations. Callers can first use
 * canShowRequestPermissionRationale to see whether a request is worth making on Android M or
 * later. request then asks for all permissions at once and waits for every answer. It reports
 * Granted only if all were granted; otherwise it picks the message whose combination equals the
 * set that was denied with no rationale allowed.
 */
package works.jubilee.timetree.util

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import androidx.annotation.StringRes
import android.util.Log
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import works.jubilee.timetree.R

/**
 * permissions is the exact set passed to the system request, and rejectedMessages maps denied
 * combinations to the string resource reported afterwards.
 */
sealed class PermissionRequestAction private constructor(
        val permissions: List<String>,
        private val rejectedMessages: List<RejectedMessage>) {

    /**
     * A combination is matched by whole-list equality, which depends on order, so it must list
     * permissions in the order their results arrive.
     */
    private class RejectedMessage(val permissions: List<String>, @StringRes val message: Int) // 典型的にはpermissionsの要素数は1または2。

    @TargetApi(16)
    object ReadStorage : PermissionRequestAction(
            listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            listOf(
                    RejectedMessage(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), R.string.permission_rejected_read_storage)
            )
    )

    @TargetApi(16)
    object WriteStorage : PermissionRequestAction(
            listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            listOf(
                    RejectedMessage(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), R.string.permission_rejected_read_storage),
                    RejectedMessage(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.permission_rejected_read_storage),
                    RejectedMessage(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.permission_rejected_read_storage)
            )
    )

    /**
     * CAMERA and WRITE_EXTERNAL_STORAGE are requested together, and a denial of either one alone
     * or of both has its own entry.
     */
    object Camera : PermissionRequestAction(
            listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            listOf(
                    RejectedMessage(listOf(Manifest.permission.CAMERA), R.string.permission_rejected_camera),
                    RejectedMessage(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.permission_rejected_read_storage),
                    RejectedMessage(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.permission_rejected_camera_write_storage)
            )
    )

    object Calendar : PermissionRequestAction(
            listOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            ),
            listOf(
                    RejectedMessage(listOf(Manifest.permission.READ_CALENDAR), R.string.permission_rejected_calendar),
                    RejectedMessage(listOf(Manifest.permission.WRITE_CALENDAR), R.string.permission_rejected_calendar),
                    RejectedMessage(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), R.string.permission_rejected_calendar)
            )
    )

    // Android M 以上で、未許可の権限があるか、理由を説明すべき権限があれば true
    @TargetApi(Build.VERSION_CODES.M)
    fun canShowRequestPermissionRationale(activity: Activity): Boolean {
        val isAndroidMOrLater = isAndroidMOrLater()
        Log.d("Permission", "Android M 以上?: $isAndroidMOrLater")
        if (isAndroidMOrLater) {
            // any stops at the first permission that is not yet granted, so the later permissions
            // are neither checked nor logged.
            val permissionNotGranted = permissions
                    .any {
                        val notGranted = !RxPermissions(activity).isGranted(it)
                        Log.d("Permission", "権限付与されていない?: $notGranted")
                        notGranted
                    }
            if (permissionNotGranted) {
                return true
            }
            // This check is reached only when every permission is already granted.
            val permissionCanShowRationale = permissions
                    .any {
                        val shouldShow = activity.shouldShowRequestPermissionRationale(it)
                        Log.d("Permission", "理由を説明すべき?: $shouldShow")
                        shouldShow
                    }
            if (permissionCanShowRationale) {
                return true
            }
        }
        return false
    }

    /**
     * Build.VERSION_CODES.M is inlined as a constant when compiling, so this comparison also runs
     * on devices below M.
     */
    @SuppressLint("InlinedApi")
    private fun isAndroidMOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun request(activity: Activity): Single<PermissionRequestResult> {
        // The subject is returned before the user answers and completes once, when the collected
        // result list arrives.
        val subject = SingleSubject.create<PermissionRequestResult>()
        val rxPermissions = RxPermissions(activity)
        // toList waits for a response to every permission, so the decision below sees all outcomes
        // together.
        rxPermissions.requestEach(*permissions.toTypedArray())
                .toList()
                .subscribe { permissionsList ->
                    if (permissionsList.all { it.granted }) {
                        // パーミッションが取得できているので成功とする
                        subject.onSuccess(PermissionRequestResult.Granted)
                    } else {
                        // パーミッションが取得できていない場合の処理
                        // 拒否されて理由も説明できない権限の組み合わせに対応するメッセージを選ぶ
                        val neverAskAgain = permissionsList
                                .filter { !it.granted && !it.shouldShowRequestPermissionRationale }
                                .map { it.name }
                                .toList()

                        // 該当する組み合わせがなければ既定のメッセージリソース
                        val rejectedMessage = Observable.fromIterable(rejectedMessages)
                                .filter { it.permissions == neverAskAgain }
                                .map { it.message }
                                .first(2131625021)
                                .blockingGet()

                        // Example for Camera: CAMERA is granted and WRITE_EXTERNAL_STORAGE is
                        // denied with no rationale, which gives neverAskAgain =
                        // [WRITE_EXTERNAL_STORAGE] and permission_rejected_read_storage. If
                        // storage was denied but a rationale can still be shown, neverAskAgain is
                        // empty and the fallback resource is used.
                        subject.onSuccess(PermissionRequestResult.Rejected(rejectedMessage))
                    }
                }
        return subject
    }
}

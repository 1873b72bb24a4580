/*
 * Outcome emitted by PermissionGroup.request: Granted, or Rejected carrying the dialog message
 * resource and whether any permission was permanently denied; Rejected is Parcelable via
 * @Parcelize.
 */
package works.jubilee.timetree.core.permissions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class PermissionRequestResult {
    /**
     * 権限許可
     */
    data object Granted : PermissionRequestResult()

    /**
     * 権限許可されず
     * @param message 権限許可にリダイレクトするためのダイアログメッセージ
     * @param containsNeverAsk - 次回表示しないにチェックしているか
     */
    @Parcelize
    data class Rejected(@StringRes val message: Int, val containsNeverAsk: Boolean) :
        PermissionRequestResult(),
        Parcelable
}

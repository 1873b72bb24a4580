/*
 * Opens the multiple image picker. It reads the selection limits and any already picked URIs from
 * the launch intent, builds an ImageMultipleSelectFragment for them and places it in the
 * activity's content view. Below API 33, the fragment is placed only after the read-storage
 * permission group is granted. A rejection shows the permission dialog, and the activity finishes
 * when that dialog calls back. On a restore with permission held and a fragment already present,
 * no new fragment is built, so the restored one stays.
 */
package works.jubilee.timetree.ui.imageselect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import permission.dialog.showPermissionDialog
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.util.disposeOnDestroy

class ImageMultipleSelectActivity : ImageMultipleSelectActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to 0 and false. The URI-list overload of newIntent stores
        // neither count nor the skip flag. The other overload stores no URI list, so
        // selectedUriList is null there.
        val selectableMaxCount = intent.getIntExtra(EXTRA_SELECTABLE_MAX_COUNT, 0)
        val selectedCount = intent.getIntExtra(EXTRA_SELECTED_COUNT, 0)
        val selectedUriList = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_SELECTED_IMAGE_URI_LIST, Uri::class.java)
        val isSkipSelectedState = intent.getBooleanExtra(EXTRA_IS_SKIP_SELECTED_STATE, false)

        showSelectFragment(
            savedInstanceState = savedInstanceState,
            selectedFileUriList = selectedUriList,
            selectableMaxCount = selectableMaxCount,
            selectedCount = selectedCount,
            isSkipSelectedState = isSkipSelectedState,
        )
    }

    /**
     * targetFragment is null only in the restore case. Otherwise, the presence of a URI list
     * decides which newInstance overload builds it.
     */
    private fun showSelectFragment(
        savedInstanceState: Bundle?,
        selectedFileUriList: List<Uri>?,
        selectableMaxCount: Int,
        selectedCount: Int,
        isSkipSelectedState: Boolean
    ) {
        // ファイル選択画面の遷移準備
        val targetFragment: ImageMultipleSelectFragment? = when {
            // 再生成されていたら、端末の回転等に伴う再生成する場合は初期化しない
            isStoragePermissionGranted() && savedInstanceState != null && supportFragmentManager.findFragmentById(android.R.id.content) != null -> null
            // 選択済みの画像がない場合
            selectedFileUriList == null -> {
                // With no preselected URIs, the fragment receives both counts and the skip flag.
                ImageMultipleSelectFragment.newInstance(
                    selectableMaxCount = selectableMaxCount,
                    selectedCount = selectedCount,
                    isSkipSelectedState = isSkipSelectedState,
                )
            }
            // 選択済みの画像を渡す
            else -> {
                // Only the maximum count and the URI list are passed here; selectedCount and
                // isSkipSelectedState are not forwarded.
                ImageMultipleSelectFragment.newInstance(
                    selectableMaxCount = selectableMaxCount,
                    selectedFileUriList = selectedFileUriList,
                )
            }
        }
        // 画像表示画面への遷移
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above no storage permission is requested here, and the fragment is
            // committed directly.
            if (targetFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, targetFragment)
                    .commit()
            }
        } else {
            // パーミッション取得後の動作を定義
            val showPermissionRationaleCallback: (PermissionRequestResult.Rejected) -> Unit = { result ->
                showPermissionDialog(result) {
                    // finish runs from the permission dialog's callback, so the picker is not
                    // shown after a rejection.
                    finish()
                }
            }
            val grantedCallback: (PermissionRequestResult.Granted) -> Unit = {
                if (targetFragment != null) {
                    // Runs on each Granted emission. After a restore targetFragment is null, so
                    // the fragment already in place is kept.
                    supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, targetFragment)
                        .commit()
                }
            }
            val subscription =
                PermissionGroup.ReadStorageGroup.request(this)
                    .subscribe { permissionResult ->
                        when (permissionResult) {
                            is PermissionRequestResult.Granted -> grantedCallback.invoke(permissionResult)
                            is PermissionRequestResult.Rejected -> showPermissionRationaleCallback.invoke(permissionResult)
                        }
                    }
            subscription.disposeOnDestroy(this)
        }
    }

    private fun isStoragePermissionGranted(): Boolean {
        // Returns true on API 29 and above without any check; only older versions query
        // PermissionGroup.ReadStorageGroup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionGroup.ReadStorageGroup.isGranted(
            context = this,
        )
    }

    companion object {
        private const val EXTRA_SELECTABLE_MAX_COUNT: String = "selectable_max_count"
        private const val EXTRA_SELECTED_COUNT: String = "selected_count"
        private const val EXTRA_IS_SKIP_SELECTED_STATE: String = "is_skip_selected_state"
        private const val EXTRA_SELECTED_IMAGE_URI_LIST: String = "selected_file_uri_list"

        fun newIntent(
            context: Context,
            selectableMaxCount: Int,
            selectedCount: Int,
            isSkipSelectedState: Boolean = false
        ): Intent {
            return Intent(context, ImageMultipleSelectActivity::class.java).apply {
                putExtra(EXTRA_SELECTABLE_MAX_COUNT, selectableMaxCount)
                putExtra(EXTRA_SELECTED_COUNT, selectedCount)
                putExtra(EXTRA_IS_SKIP_SELECTED_STATE, isSkipSelectedState)
                // With CLEAR_TOP, if this activity is already in the task, the activities above it
                // are closed rather than stacking a new instance on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        fun newIntent(
            context: Context,
            selectableMaxCount: Int,
            selectedFileUriList: List<Uri>,
        ): Intent {
            return Intent(context, ImageMultipleSelectActivity::class.java).apply {
                putExtra(EXTRA_SELECTABLE_MAX_COUNT, selectableMaxCount)
                // Copied into an ArrayList because putParcelableArrayListExtra requires one. No
                // count or skip flag is stored, so the activity reads 0 and false for them.
                putParcelableArrayListExtra(EXTRA_SELECTED_IMAGE_URI_LIST, selectedFileUriList.toCollection(ArrayList()))
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}

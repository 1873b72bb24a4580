/*
 * Shows a confirmation dialog that asks the user to update the app, with the message filled in
 * from the given AppInfo's version name. The positive button's callback opens the store page for
 * the same AppInfo's package name.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.IntentUtils

object AppUpgradeDialog {

    /**
     * Called only from the dialog's positive callback; the store intent is built from
     * appInfo.packageName, not the version name.
     */
    private fun openPlayStore(context: Context, appInfo: AppInfo) {
        context.startActivity(IntentUtils.getPlayStoreIntent(context, appInfo.packageName))
    }

    /**
     * アプリアップデートを促すダイアログ
     *
     * @param context        context
     * @param applicationInfo アプリ
     */
    fun showAppUpgradeDialog(context: Context, applicationInfo: AppInfo) {
        context.showConfirmDialog(
            titleResId = StringResources.upgrade_client_title,
            message = context.getString(
                StringResources.upgrade_client_description,
                applicationInfo.versionName
            ),
            positiveButtonResId = StringResources.settings_update_version,
            positiveCallback = { openPlayStore(context, applicationInfo) }
        )
    }
}

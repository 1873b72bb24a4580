/*
 * Runs one-off steps when the app starts at a version newer than the one last stored in
 * preferences, then records the current version. Its three dependencies come through providers and
 * are resolved only on first use, so constructing it does not build them.
 */
package works.jubilee.timetree.application

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.type.VersionName

@Singleton
class UpgradeHandler @Inject constructor(
    notificationPushStateProvider: Provider<NotificationSettingsStore>,
    applicationInfoProvider: Provider<AppInfo>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {
    private val notificationPushStateDelegate = lazy(notificationPushStateProvider)
    private val notificationPushState: NotificationSettingsStore by notificationPushStateDelegate

    private val applicationInfoDelegate = lazy(applicationInfoProvider)
    private val applicationInfo: AppInfo by applicationInfoDelegate

    private val sharedPreferencesHelperDelegate = lazy(sharedPreferencesHelperProvider)
    private val sharedPreferencesHelper: SharedPreferencesHelper by sharedPreferencesHelperDelegate

    private fun disableReviewNotifications() {
        sharedPreferencesHelper.apply("review_badge", false)
        sharedPreferencesHelper.apply("received_review_enabled", false)
    }

    fun doUpgrade() {
        val lastUsedAppVersion = sharedPreferencesHelper.getString("last_used_app_version", null)
            ?.let { VersionName.from(it) }
        // Runs on a first launch with no stored version or after an upgrade, for example stored
        // 1.2.0 and current 1.3.0. An equal or lower current version skips the block.
        if (lastUsedAppVersion == null || applicationInfo.requireVersionName > lastUsedAppVersion) {
            disableReviewNotifications()

            notificationPushState.initializeTodayAlarm()
        }

        // Written on every call, so the block above runs once per upgrade rather than on every
        // launch.
        sharedPreferencesHelper.apply("last_used_app_version", applicationInfo.versionName.toString())
    }
}

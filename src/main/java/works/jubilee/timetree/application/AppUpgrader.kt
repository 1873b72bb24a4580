/*
 * Clears review-badge flags and reinitializes the today alarm when the app runs for the first time
 * or after an upgrade, then records the current version. The stored version name is compared with
 * the installed one through VersionName ordering. All three dependencies come from providers
 * resolved lazily, so nothing is built until doUpgrade runs.
 */
package works.jubilee.timetree.application

import works.jubilee.timetree.core.core.lazy
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.type.VersionName
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Initialize application preferences for every version.
 */
@Singleton
class AppUpgrader @Inject constructor(
    notificationPushStateProvider: Provider<TodayPushSettings>,
    applicationInfoProvider: Provider<AppVersionInfo>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {
    private val notificationPushState by lazy(notificationPushStateProvider)
    private val applicationInfo by lazy(applicationInfoProvider)
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)

    private fun resetReviewBadges() {
        sharedPreferencesHelper.apply("review_badge", false)
        sharedPreferencesHelper.apply("received_review_enabled", false)
    }

    fun doUpgrade() {
        val lastUsedAppVersionName = sharedPreferencesHelper.getString(KEY_LAST_USED_APP_VERSION_NAME, null)
        val lastUsedAppVersion = lastUsedAppVersionName?.let { VersionName.from(it) }

        // A missing stored version, as after a fresh install or cleared data, counts as an
        // upgrade. A stored version equal to or newer than the installed one skips the reset.
        if (lastUsedAppVersion == null || applicationInfo.requireVersionName > lastUsedAppVersion) {
            resetReviewBadges()
            notificationPushState.initializeTodayAlarm()
        }

        // This is written on every call, downgrades included, so the next launch compares against
        // this run. It stores the raw versionName getter result, not requireVersionName.
        sharedPreferencesHelper.apply(KEY_LAST_USED_APP_VERSION_NAME, applicationInfo.versionName)
    }

    companion object {
        private const val KEY_LAST_USED_APP_VERSION_NAME = "last_used_app_version"
    }
}

/*
 * Reads the installed app's package name, version code and version name from the package manager.
 * It also offers a dotted version-string comparator and a check of whether another package is
 * enabled. The getters query the package manager on each access; if the app's own package is not
 * found, they log the error and return null. requireVersionName is computed once at construction
 * and throws if the version name is null. latestVersionName starts from the current version name
 * and can be reassigned later.
 */
package works.jubilee.timetree.application

import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import app.buildconfig.BuildSettings
import timber.log.Timber
import works.jubilee.timetree.core.core.lazyMutable
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.type.VersionName
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign

@Singleton
class AppVersionInfo @Inject constructor(
    private val application: Application,
    private val buildConfigFields: BuildSettings,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    /**
     * 初期値は現在のアプリのversion名で、後から上書きできる。
     */
    var latestVersionName: String? by lazyMutable { versionName }

    /**
     * 現在のinstallされているアプリのversion名である。
     * AndroidManifest.xmlの[versionName]である。
     */
    val requireVersionName: VersionName =
        VersionName.from(requireNotNull(versionName))

    val packageName: String
        get() = application.packageName

    /**
     * Uses the long version code, which folds the major part into the returned value.
     */
    val versionCode: Long?
        get() = try {
            packageManager.getPackageInfo(packageName, 0).run {
                longVersionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            null
        }

    val versionName: String?
        get() = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            null
        }

    /**
     * 渡された[packageName]のアプリが有効かを返す。
     */
    fun isPackageEnabled(packageName: String): Boolean {
        // Matches on packageName and returns the enabled flag of the first
        // match. Returns false when nothing matches.
        packageManager.getInstalledApplications(PackageManager.GET_META_DATA).forEach { app ->
            if (TextUtils.equals(packageName, app.packageName)) return app.enabled
        }

        return false
    }

    companion object {
        /**
         * バージョン番号 [version1] が [version2] より>か=か<かを返す。
         *
         * @return version1 > version2: >0, version1 = version2: 0, version1 < version2: <0
         */
        fun compareVersion(version1: String, version2: String): Int {
            // The split uses a regex because a bare "." would match any character. Trailing empty
            // segments are dropped, so "1.2." becomes ["1", "2"].
            val v1Split = version1.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val v2Split = version2.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()

            var i = 0
            // The loop skips leading segments that are equal as strings, stopping at the first
            // difference or at the end of the shorter list.
            while ((i < v1Split.size) && (i < v2Split.size) && v1Split[i] == v2Split[i]) {
                i++
            }

            // At the first differing segment, the two parts are compared as integers, so "1.10" vs
            // "1.9" returns 1. Non-numeric segments make toInt throw. If one list is a prefix of
            // the other, the longer one wins, so "1.2.1" vs "1.2" returns 1 and equal lists return
            // 0.
            return when {
                i < v1Split.size && i < v2Split.size -> v1Split[i].toInt().compareTo(v2Split[i].toInt()).sign
                else -> (v1Split.size - v2Split.size).sign
            }
        }
    }

    private val packageManager: PackageManager
        get() = application.packageManager
}

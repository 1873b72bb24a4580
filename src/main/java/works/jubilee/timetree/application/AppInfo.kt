/*
 * Reads the running app's package details from the platform package manager and compares dotted
 * version strings. Version name and code are fetched again on each read. requireVersionName is
 * captured once when the singleton is built, and latestVersionName holds a name that the setter
 * can replace.
 */
package works.jubilee.timetree.application

import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign
import works.jubilee.timetree.core.core.lazyMutable
import works.jubilee.timetree.type.VersionName

@Singleton
class AppInfo @Inject constructor(
    private val application: Application,
) {
    /**
     * Evaluated at construction, so if the package yields no version name, requireNotNull throws
     * and the singleton cannot be created.
     */
    val requireVersionName: VersionName =
        requireNotNull(versionName)

    var latestVersionName: VersionName?
        get() {
            return _latestVersionName
        }

        set(version) {
            _latestVersionName = version
        }

    /**
     * The initial value comes from versionName through the lazyMutable delegate, and the setter
     * above replaces it.
     */
    private var _latestVersionName: VersionName? by lazyMutable {
        versionName
    }

    val packageName: String
        get() = application.packageName

    val versionCode: Long?
        get() {
            try {
                // Flags 0 requests no extra package info. An unknown package is logged and
                // reported as null rather than thrown.
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                return packageInfo.longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                timber.log.Timber.Forest.e(e)
                return null
            }
        }

    val versionName: VersionName?
        get() {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // A missing version name gives null before any parsing is attempted.
            val versionName = packageInfo?.versionName ?: return null
            return VersionName.fromOrNull(versionName)
        }

    /**
     * Matches on each app's package name. The first match decides, and false also means nothing
     * matched.
     */
    fun isPackageEnabled(packageName: String): Boolean {
        val packageManager = packageManager
        packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .forEach {
                if (TextUtils.equals(packageName, it.packageName)) {
                    return it.enabled
                }
            }
        return false
    }

    private val packageManager: PackageManager
        get() = application.packageManager

    companion object {
        /**
         * @param version1
         *  Can be e.g. "1", "1.0", "1.1", "1.1.0"
         * @param version2
         *  Can be e.g. "1", "1.0", "1.1"
         */
        fun compareVersion(version1: String, version2: String): Int {
            // Splits on literal dots and drops trailing empty parts, so "1.0." becomes ["1", "0"].
            val version1Numbers = version1.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val version2Numbers = version2.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            var oldNumber: String? = null
            var newNumber: String? = null
            var i = 0
            // Skips the common prefix of equal segments. Segments are compared as text here, so
            // "01" and "1" count as different and stop the scan.
            while (i < version1Numbers.size && i < version2Numbers.size && version1Numbers[i] == version2Numbers[i]) {
                i++
            }
            if (i < version1Numbers.size && i < version2Numbers.size) {
                oldNumber = version1Numbers[i]
                newNumber = version2Numbers[i]
            }

            // Both are null only when one list is a prefix of the other. "1.1" vs "1.1.0" stops at
            // index 2 and gives sign(2 - 3) = -1, and equal lists give 0. Otherwise the first
            // differing segments are compared as numbers: "1.2" vs "1.10" compares 2 with 10 and
            // gives -1. A non-numeric segment makes toInt throw NumberFormatException.
            return if (oldNumber == null && newNumber == null) {
                (version1Numbers.size - version2Numbers.size).sign
            } else {
                oldNumber!!.toInt().compareTo(newNumber!!.toInt()).sign
            }
        }
    }
}

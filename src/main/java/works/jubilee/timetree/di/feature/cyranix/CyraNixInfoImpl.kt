/*
 * Implements CyraNixHelper as a singleton by handing each call to an app-wide helper: the version
 * name from the injected AppInfo, a Play Store intent, label hint resources and colors, and the
 * terms URI for a locale.
 */
package works.jubilee.timetree.di.feature.cyranix

import android.content.Context
import android.content.Intent
import app.calendar4.LabelColor
import cyranix.CyraNixHelper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.IntentUtils

@Singleton
internal class CyraNixInfoImpl @Inject constructor(
    private val applicationInfo: AppInfo,
) : CyraNixHelper {

    override fun getAppVersion(): String {
        // A null versionName stays null through the safe call, and orEmpty then turns it into an
        // empty string, so callers never receive null.
        return applicationInfo.versionName?.toString().orEmpty()
    }

    override fun getGooglePlayIntent(context: Context): Intent {
        // Passes the running app's own package name, taken from the given context.
        return IntentUtils.getPlayStoreIntent(context, context.packageName)
    }

    override fun getHintResourceId(color: Int): Int {
        return LabelColor.getHintResourceId(color)
    }

    override fun getTermOfNorroTiaURI(locale: Locale): String {
        return TimeTreeUrls.getTermOfNorroTiaURI(locale)
    }

    override fun getThemedColor(color: Int): Int {
        return ColorHelper.getLabelColor(color, 1f)
    }
}

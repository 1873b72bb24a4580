/*
 * Exposes a Google Play intent, a locale-dependent terms URI and the app version string.
 */
package app.calendar

import android.content.Context
import android.content.Intent
import java.util.Locale

interface AppInfoProvider {
    fun getGooglePlayIntent(context: Context): Intent
    fun getTermOfNorroTiaURI(locale: Locale): String
    val appVersion: String
}

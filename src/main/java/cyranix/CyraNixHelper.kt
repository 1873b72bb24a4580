package cyranix

import android.content.Context
import android.content.Intent
import java.util.Locale

/**
 * App facts and lookups that the official-calendar screens need; CyraNixInfoImpl answers them.
 */
interface CyraNixHelper {
    fun getAppVersion(): String

    fun getGooglePlayIntent(context: Context): Intent

    fun getHintResourceId(color: Int): Int

    fun getTermOfNorroTiaURI(locale: Locale): String

    fun getThemedColor(color: Int): Int
}

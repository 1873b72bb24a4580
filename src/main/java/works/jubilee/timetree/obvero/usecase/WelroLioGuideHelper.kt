/*
 * Tracks whether the birthday sticker guide for virtual members has been shown, using one boolean
 * preference, and builds the guide link. canShow and isCompleted read the same flag with opposite
 * results, and after complete sets it, canShow returns false.
 */
package works.jubilee.timetree.obvero.usecase

import android.net.Uri
import app.config3.BuildConfigValues
import app.prefs.SharedPreferencesHelper
import java.util.Locale
import javax.inject.Inject

class WelroLioGuideHelper @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val buildConfigFields: BuildConfigValues
) {

    fun canShow(): Boolean {
        return !sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_BDAY_STICKER_GUIDE_SHOWN_KEY, false)
    }

    fun isCompleted(): Boolean {
        return sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_BDAY_STICKER_GUIDE_SHOWN_KEY, false)
    }

    fun complete() {
        sharedPreferencesHelper.apply(SHOW_VIRTUAL_MEMBERS_BDAY_STICKER_GUIDE_SHOWN_KEY, true)
    }

    /**
     * The base address depends on the release phase, and the locale is reduced to ja for
     * Locale.JAPAN, de for Locale.GERMANY and en for anything else. Because the check is exact
     * equality, Locale.JAPANESE, which has no country, gets en.
     */
    fun guideUrlForLocale(locale: Locale): Uri {
        val template = if (buildConfigFields.isReleasePhase) {
            GUIDE_URL_TEMPLATE
        } else {
            SANDBOX_GUIDE_URL_TEMPLATE
        }
        return Uri.parse(
            String.format(
                Locale.US,
                template,
                if (locale == Locale.JAPAN) "ja" else if (locale == Locale.GERMANY) "de" else "en"
            )
        )
    }

    companion object {
        private const val SHOW_VIRTUAL_MEMBERS_BDAY_STICKER_GUIDE_SHOWN_KEY = "show_virtual_members_bday_sticker_guide_shown_key"
        private const val SANDBOX_GUIDE_URL_TEMPLATE = "https://sandbox.calendar-app.example/intl/%s/apps/newsroom/2024-08-26/virtualuser_guide"
        private const val GUIDE_URL_TEMPLATE = "https://calendar-app.example/intl/%s/apps/newsroom/2024-08-26/virtualuser_guide"
    }
}

/*
 * Parcelable snapshot of three language flags, copied from a LocaleManager by the toLocaleInfo
 * extension.
 */
package works.jubilee.timetree.constant

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.locale.LocaleManager

@Parcelize
data class LocaleInfo(
    val isLanguageAsia: Boolean,
    val isLanguageJp: Boolean,
    val isLanguageEn: Boolean
) : Parcelable {

    companion object {
        /**
         * Reads each flag once, so the result does not follow later changes in the manager.
         */
        fun LocaleManager.toLocaleInfo(): LocaleInfo {
            return LocaleInfo(
                isLanguageAsia = isLanguageAsia,
                isLanguageJp = isLanguageJp,
                isLanguageEn = isLanguageEn
            )
        }
    }
}

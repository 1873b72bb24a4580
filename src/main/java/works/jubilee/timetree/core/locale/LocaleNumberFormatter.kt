/*
 * Formats Float, Double, Int and Long values as number text for the locale that LocaleManager
 * reports, then adds optional prefix and suffix text. Each format overload passes its value
 * through formatNumber and then applyAaffixes. formatNumber uses ICU NumberFormatter on API 30 and
 * above and java.text.NumberFormat below that. The locale is read again on every call, so a locale
 * change takes effect on the next call.
 */
package works.jubilee.timetree.core.locale

import android.icu.math.BigDecimal
import android.icu.number.NumberFormatter
import android.os.Build

import java.text.NumberFormat

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleNumberFormatter @Inject constructor(
    private val localeManager: LocaleManager
) {
    /**
     * On both paths a Float goes through its toString decimal first, so 0.1f prints as 0.1 rather
     * than the widened double 0.100000001490116.
     */
    private fun formatNumber(value: Any): String =
        if (Build.VERSION.SDK_INT >= 30) {
            val formatter = NumberFormatter.withLocale(localeManager.currentLocale)
            when (value) {
                is Long -> formatter.format(value)
                is Int -> formatter.format(value.toLong())
                is Double -> formatter.format(BigDecimal(value))
                is Float -> formatter.format(java.math.BigDecimal(value.toString()))
                else -> throw NumberFormatException("Not a number")
            }.toString()
        } else {
            val formatter = NumberFormat.getNumberInstance(localeManager.currentLocale)
            when (value) {
                is Float -> formatter.format(java.math.BigDecimal(value.toString()))
                else -> formatter.format(value)
            }
        }

    private fun applyAaffixes(value: String, prefix: CharSequence?, suffix: CharSequence?): String {
        // A null prefix or suffix becomes empty text, so "1,234" with prefix "$" and no suffix
        // gives "$1,234".
        return String.format(
            localeManager.currentLocale, "%s%s%s",
            prefix?.toString() ?: "", value, suffix?.toString() ?: ""
        )
    }

    fun format(value: Float, prefix: CharSequence? = null, suffix: CharSequence? = null): String =
        applyAaffixes(formatNumber(value), prefix, suffix)

    fun format(value: Double, prefix: CharSequence? = null, suffix: CharSequence? = null): String =
        applyAaffixes(formatNumber(value), prefix, suffix)

    fun format(value: Int, prefix: CharSequence? = null, suffix: CharSequence? = null): String =
        applyAaffixes(formatNumber(value), prefix, suffix)

    fun format(value: Long, prefix: CharSequence? = null, suffix: CharSequence? = null): String =
        applyAaffixes(formatNumber(value), prefix, suffix)
}

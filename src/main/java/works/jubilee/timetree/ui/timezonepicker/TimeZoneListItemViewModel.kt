/*
 * Builds the two lines of text shown for one row of the time zone picker, with the search keyword
 * highlighted in each. The `main` line joins the country name, an alphabet country name and the
 * location. The `sub` line shows the zone name and its offset. Both are computed once, when the
 * object is built. `onClick` passes the entry and code on to the callback.
 */
package works.jubilee.timetree.ui.timezonepicker

import android.text.Spannable
import android.text.SpannableStringBuilder
import text.kana.KanaConverter
import timezone.TimeZoneEntry
import works.jubilee.timetree.util.TextFormatter

data class TimeZoneListItemViewModel(
    val color: Int,
    val keyword: String,
    val ovenTimeZone: TimeZoneEntry,
    val code: String,
    val needLocation: Boolean,
    val callback: Callback
) {
    interface Callback {
        fun onClick(ovenTimeZone: TimeZoneEntry, code: String)
    }

    fun onClick() {
        callback.onClick(ovenTimeZone, code)
    }

    /**
     * The country name is highlighted against both the keyword and its katakana form, while the
     * extra parts use only the raw keyword. For example, keyword "tok" with location "Tokyo"
     * appends " / Tokyo" even when needLocation is false.
     */
    val main: Spannable = KanaConverter.getKatakanaFromHiragana(keyword).let { katakana ->
        // The alphabet country name is only shown when it matches the keyword.
        val altCountryName = ovenTimeZone.getCountryAlphabet(code)?.let { altCountry ->
            if (keyword.isNotEmpty() && altCountry.contains(keyword, ignoreCase = true)) {
                altCountry
            } else {
                null
            }
        }?.let {
            " ($it)"
        }
        // The location is added when the caller asks for it or when it contains the keyword,
        // ignoring case. With an empty keyword, only needLocation can add it.
        val location = ovenTimeZone.location.let { loc ->
            if (needLocation || (keyword.isNotEmpty() && loc.contains(keyword, ignoreCase = true))) {
                loc
            } else {
                null
            }
        }?.let {
            " / $it"
        }

        SpannableStringBuilder(TextFormatter.parseHighlightTextByKeywords(ovenTimeZone.getCountry(code), keyword, katakana))
            .append(altCountryName?.let { TextFormatter.parseHighlightTextByKeywords(it, keyword) } ?: "")
            .append(location?.let { TextFormatter.parseHighlightTextByKeywords(it, keyword) } ?: "")
    }
    /**
     * The zone name is highlighted the same way as the country, and its offset follows in
     * parentheses, e.g. "Name (offset)".
     */
    val sub: Spannable = SpannableStringBuilder(
        TextFormatter.parseHighlightTextByKeywords(
            ovenTimeZone.getName(),
            keyword, KanaConverter.getKatakanaFromHiragana(keyword)
        )
    ).append(" (${ovenTimeZone.getOffset()})")
}

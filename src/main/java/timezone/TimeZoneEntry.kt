/*
 * Wraps one zone id with the country codes it serves and matches search keywords against country
 * names, the zone's location segment and its display name. Country names are built lazily, keyed
 * by code, and split apart again by the getters. Search results pair this entry with country
 * codes, so one zone yields one pair per matching country.
 */
package timezone

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import text.kana.KanaConverter
import java.util.Locale

class TimeZoneEntry(val id: String, private val countryCodes: List<String>, locale: Locale) {

    val zoneId: ZoneId by lazy { ZoneId.of(id) }

    private val countries: Map<String, String> by lazy { buildMap {
        countryCodes.forEach { code ->
            val country = Locale("", code)
            // Stored as "<name in given locale>:<US English name>"; getCountry takes the first
            // part and getCountryAlphabet the second.
            this[code] = String.format("%s:%s", country.getDisplayName(locale), country.getDisplayName(Locale.US))
        }
    } }

    val location: String by lazy { id.split("/").last() }

    fun find(keyword: String): List<Pair<TimeZoneEntry, String>> {
        val list = mutableListOf<Pair<TimeZoneEntry, String>>()
        // The KanaConverter result is used for country and name matching, while location uses the
        // raw keyword; all checks ignore case.
        val katakana = KanaConverter.getKatakanaFromHiragana(keyword)
        countryCodes.forEach { code ->
            countries[code]?.also {
                if (it.contains(katakana, true)) {
                    list += this to code
                }
            }
        }
        // A location or name hit adds every country code, so a code already matched above can
        // appear twice.
        if (location.contains(keyword, true) || getName().contains(katakana, true)) {
            countryCodes.forEach { code ->
                list += this to code
            }
        }
        return list
    }

    fun getCountry(code: String): String {
        return countries[code]?.split(":")?.first().orEmpty()
    }

    fun getCountryAlphabet(code: String): String? {
        return countries[code]?.split(":")?.let {
            // Null when both names are equal, as under a US English locale.
            if (it[0] == it[1])
                null
            else
                it[1]
        }
    }

    @JvmOverloads
    fun getName(millis: Long? = null): String {
        // Defaults to the current time because the full zone name and offset depend on daylight
        // saving at that instant.
        return dateTimeFormatterZone.withZone(zoneId).format(Instant.ofEpochMilli(millis ?: System.currentTimeMillis()))
    }

    @JvmOverloads
    fun getOffset(millis: Long? = null): String {
        return dateTimeFormatterOffset.withZone(zoneId).format(Instant.ofEpochMilli(millis ?: System.currentTimeMillis()))
    }

    private companion object {
        /**
         * OOOO prints a localized GMT offset such as GMT+09:00; zzzz prints the full zone name.
         */
        private val dateTimeFormatterOffset = DateTimeFormatter.ofPattern("OOOO")
        private val dateTimeFormatterZone = DateTimeFormatter.ofPattern("zzzz")
    }
}

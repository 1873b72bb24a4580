/*
 * Wraps one zone ID and its country codes, giving localized country names, the zone's name and UTC
 * offset, and keyword matching. Country names are kept in a companion map shared by all instances
 * as "localized:US English". Each code is filled only the first time it is seen, so the locale
 * used by the first entry for a code wins.
 */
package works.jubilee.timetree.repository.oventimezone

import hiragana.HiraganaConverter
import java.util.Locale
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class TimeZoneEntry constructor(
    val id: String,
    private val countryCodes: List<String>,
    locale: Locale,
) {

    private companion object {
        private val dateTimeFormatterOffset = DateTimeFormat.forPattern("ZZ")
        private val dateTimeFormatterZone = DateTimeFormat.forPattern("zzzz")

        val countries: MutableMap<String, String> = mutableMapOf()
    }

    val dateTimeZone: DateTimeZone by lazy { DateTimeZone.forID(id) }

    /**
     * The last ID segment, e.g. "Asia/Tokyo" gives "Tokyo".
     */
    val location = id.split("/").last()


    init {

        countryCodes.forEach {

            if (countries[it] == null) { //すでにあるものは再度更新しない
                val localeData = Locale("", it)
                val country = String.format("%s:%s", localeData.getDisplayName(locale), localeData.getDisplayName(Locale.US))

                countries[it] = country
            }
        }
    }

    fun find(keyword: String): List<Pair<TimeZoneEntry, String>> {
        val result = mutableListOf<Pair<TimeZoneEntry, String>>()
        // Hiragana in the keyword is converted to katakana before the case-insensitive name
        // matches below.
        val katakana = HiraganaConverter.getKatakanaFromHiragana(keyword)
        countryCodes.forEach {
            if(countries[it]!!.contains(katakana, true)) {
                result.add(Pair(this, it))
            }
        }

        // A match on the city or zone name adds one pair for every country code of this zone.
        if(location.contains(keyword, true) || getName().contains(katakana, true)) {
            countryCodes.forEach {
                result.add(Pair(this, it))
            }
        }

        return result
    }

    fun getCountry(code: String): String {
        return countries[code]?.split(":")?.first() ?: ""
    }

    fun getCountryAlphabet(code: String): String? {
        // Returns null when the localized and English names are equal, so the English name is
        // shown only when it differs.
        return countries[code]?.split(":")?.let { if(it[0] == it[1]) null else it[1] }
    }

    fun getMinute(): Int {
        val offset = getOffset()
        val mark = offset.contains("+")
        // "+05:30" gives 5*60+30 = 330; for "-03:00" the sign check negates 180 to -180.
        val hour = offset.substring(1).split(":").first().toInt()*60 + offset.split(":").last().toInt()
        return if (mark) hour else -hour
    }

    @JvmOverloads
    fun getName(millis: Long? = null): String {
        return dateTimeFormatterZone.withZone(dateTimeZone).print(millis ?: System.currentTimeMillis())
    }

    @JvmOverloads
    fun getOffset(millis: Long? = null): String {
        return dateTimeFormatterOffset.withZone(dateTimeZone).print(millis ?: System.currentTimeMillis())
    }
}

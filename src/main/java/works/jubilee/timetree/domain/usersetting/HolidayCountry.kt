package works.jubilee.timetree.domain.usersetting

import androidx.annotation.StringRes
import works.jubilee.timetree.R

/**
 * The countries whose holidays (memorial days) can be shown, by ISO 3166 code: one for each
 * memorialday_xx string that the string tables name. The user setting sends the codes in lower
 * case and reads them back in upper case. [countryMenu] is that string: the country's name in the
 * holiday settings.
 */
enum class HolidayCountry(val countryIso: String, @StringRes val countryMenu: Int) {
    AT("AT", R.string.memorialday_at),
    AU("AU", R.string.memorialday_au),
    BE("BE", R.string.memorialday_be),
    BR("BR", R.string.memorialday_br),
    CA("CA", R.string.memorialday_ca),
    CH("CH", R.string.memorialday_ch),
    CN("CN", R.string.memorialday_cn),
    DE("DE", R.string.memorialday_de),
    DK("DK", R.string.memorialday_dk),
    FR("FR", R.string.memorialday_fr),
    GB("GB", R.string.memorialday_gb),
    HK("HK", R.string.memorialday_hk),
    ID("ID", R.string.memorialday_id),
    IT("IT", R.string.memorialday_it),
    JP("JP", R.string.memorialday_jp),
    KR("KR", R.string.memorialday_kr),
    MY("MY", R.string.memorialday_my),
    NL("NL", R.string.memorialday_nl),
    NO("NO", R.string.memorialday_no),
    SE("SE", R.string.memorialday_se),
    SG("SG", R.string.memorialday_sg),
    TH("TH", R.string.memorialday_th),
    TW("TW", R.string.memorialday_tw),
    US("US", R.string.memorialday_us);

    companion object {
        @JvmStatic
        fun fromCountryIso(countryIso: String): HolidayCountry? = entries.firstOrNull { it.countryIso == countryIso }

        /**
         * The given country first, then the others in declaration order.
         */
        @JvmStatic
        fun priorityValues(countryIso: String): List<HolidayCountry> =
            entries.sortedByDescending { it.countryIso == countryIso }
    }
}

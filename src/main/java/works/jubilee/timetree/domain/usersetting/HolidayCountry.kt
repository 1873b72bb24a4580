package works.jubilee.timetree.domain.usersetting

/**
 * The countries whose holidays (memorial days) can be shown, by ISO 3166 code: one for each
 * memorialday_xx string that the string tables name. The user setting sends the codes in lower
 * case and reads them back in upper case.
 */
enum class HolidayCountry(val countryIso: String) {
    AT("AT"),
    AU("AU"),
    BE("BE"),
    BR("BR"),
    CA("CA"),
    CH("CH"),
    CN("CN"),
    DE("DE"),
    DK("DK"),
    FR("FR"),
    GB("GB"),
    HK("HK"),
    ID("ID"),
    IT("IT"),
    JP("JP"),
    KR("KR"),
    MY("MY"),
    NL("NL"),
    NO("NO"),
    SE("SE"),
    SG("SG"),
    TH("TH"),
    TW("TW"),
    US("US");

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

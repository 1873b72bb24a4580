package works.jubilee.timetree.domain.usersetting

// Orders entries matching the given country ISO code first
class CountryIsoComparator<T>(private val countryIso: String) : Comparator<T> {

	override fun compare(o1: T, o2: T): Int {
		// The arguments are swapped so matches sort first, because compareValues orders false
		// before true.
		return compareValues(
			(o2 as HolidayCountry).countryIso == countryIso,
			(o1 as HolidayCountry).countryIso == countryIso,
		)
	}
}

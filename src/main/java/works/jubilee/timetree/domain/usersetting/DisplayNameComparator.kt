/*
 * Orders Country.DisplayOption items by display name with the given string comparator; other item
 * types fail the cast.
 */
package works.jubilee.timetree.domain.usersetting

class DisplayNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {

	override fun compare(o1: T, o2: T): Int {
		return comparator.compare(
			(o1 as Country.DisplayOption).displayName,
			(o2 as Country.DisplayOption).displayName,
		)
	}
}

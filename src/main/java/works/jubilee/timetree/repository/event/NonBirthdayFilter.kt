/*
 * Predicate that keeps events whose isBirthday flag is false and drops birthday entries.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

internal object NonBirthdayFilter : (OvenEvent) -> Boolean {
    override fun invoke(event: OvenEvent): Boolean {
        return !event.isBirthday
    }
}

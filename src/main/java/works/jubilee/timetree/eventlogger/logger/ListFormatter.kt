/*
 * Joins list elements by their toString with commas, e.g. [1, null] gives "1,null".
 */
package works.jubilee.timetree.eventlogger.logger

internal fun List<*>.joinList(): String {
    return map { it.toString() }.toList().joinToString(",")
}

/*
 * Identity function on Boolean that returns its argument unchanged, usable as a predicate.
 */
package works.jubilee.timetree.repository.ad

internal object BooleanPassThrough : (Boolean) -> Boolean by { it }

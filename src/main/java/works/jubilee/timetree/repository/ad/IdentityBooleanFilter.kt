/*
 * Identity on Boolean, so an enabled flag can act as its own filter.
 */
package works.jubilee.timetree.repository.ad

internal object IdentityBooleanFilter : (Boolean) -> Boolean by { it }

/*
 * Identity on Boolean, returning the flag it receives unchanged.
 */
package works.jubilee.timetree.repository.ad

internal object PassThroughBoolean : (Boolean) -> Boolean by { it }

/*
 * Declares a single membership test answering whether a string key is contained.
 */
package works.jubilee.timetree.eventlogger

interface PropertyKeyFilter {
    fun contains(key: String): Boolean
}

/*
 * Immutable holder pairing a list of remote config entries with a Long since value.
 */
package works.jubilee.timetree.repository.property

import works.jubilee.timetree.db.RemoteConfigEntry

data class PropertiesResponse(
    val properties: List<RemoteConfigEntry>,
    val since: Long
)

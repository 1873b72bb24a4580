/*
 * Serializable body of the ip_locations response, carrying only the location string.
 */
package works.jubilee.timetree.data.repository.iplocation

import kotlinx.serialization.Serializable

@Serializable
data class IpLocationResponse(val location: String)

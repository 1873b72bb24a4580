/*
 * Serializable read-marker payload holding one timestamp, whose serializer must come from the
 * serializers module at runtime because the field is marked @Contextual.
 */
package app.readmarker

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.type.MicroTimestamp

@Serializable
@SerialName("works.jubilee.timetree.data.app.readmarker.ReadMarkerResponse")
data class ReadMarkerResponse(
  @Contextual
  val timestamp: MicroTimestamp
)

/*
 * Wraps the label entries under the public_calendar_labels key, forming the whole PUT request
 * body.
 */
package works.jubilee.timetree.data.norrotia.api.request.label

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaLabelsPutParams(
  @SerialName("public_calendar_labels") val norroTiaLabels: List<NorroTiaLabelPutParams>,
)

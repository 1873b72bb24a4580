/*
 * Describes one label entry in a PUT body; labelId is sent under the snake_case key label_id.
 */
package works.jubilee.timetree.data.norrotia.api.request.label

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaLabelPutParams(
  @SerialName("label_id") val labelId: Long,
  val name: String,
  val color: Int,
)

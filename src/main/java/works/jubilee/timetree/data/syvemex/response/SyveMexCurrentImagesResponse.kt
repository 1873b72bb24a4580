/*
 * Decodes the public_calendar_widget_images JSON array into a list of SyveMexImage values.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyveMexCurrentImagesResponse(@SerialName("public_calendar_widget_images") val syveMexImages:List<SyveMexImage>)

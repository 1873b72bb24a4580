/*
 * Error body for a presigned-URL request, reporting how many items were uploaded and the maximum
 * allowed.
 */
package works.jubilee.timetree.features.album.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PresignedUrlErrorResponse(
    @SerialName("uploaded_count") val uploadedCount: Int,
    @SerialName("max_count") val maxCount: Int,
)

/*
 * Decodes a JSON list of presigned uploads, each pairing a request id, filename and UUID with a
 * POST target; UUID and Uri need contextual serializers registered in the decoding format.
 */
package works.jubilee.timetree.features.album.data

import android.net.Uri
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlsResponse(
    @SerialName("presigned_urls")
    val presignedUrls: List<PresignedUrl>,
) {
    @Serializable
    data class PresignedUrl(
        @SerialName("request_id")
        val requestId: Long,
        val filename: String,
        @Contextual
        val uuid: UUID,
        @SerialName("presigned_post")
        val presignedPost: PresignedPost,
    )

    /**
     * Fields decode as a flat string map, so a non-string JSON value fails decoding.
     */
    @Serializable
    data class PresignedPost(
        @Contextual
        val url: Uri,
        val fields: Map<String, String>
    )
}

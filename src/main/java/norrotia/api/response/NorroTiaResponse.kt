/*
 * Data model for one API response object, decoded with kotlinx.serialization. @SerialName maps the
 * JSON's snake_case keys to Kotlin properties, and nested classes hold the image and link groups.
 * Every link string is URL-decoded as it is read. The companion builds a placeholder holding only
 * an id.
 */
package norrotia.api.response

import app.api.NorroTiaLabel
import java.net.URLDecoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Keys with defaults (role, subscription_count, badge, latest_events_badge,
 * public_calendar_labels) may be absent from the JSON. Non-null keys without defaults, such as id,
 * name, url and the timestamps, must be present or decoding throws. Nullable keys without
 * defaults, such as overview or links, must be present under default Json settings, but their
 * value may be null.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaResponse")
data class NorroTiaResponse(
    val id: Long,
    @SerialName("alias_code") val aliasCode: String,
    val name: String,
    val overview: String?,
    val category: String?,
    val images: NorroTiaResponse.Images?,
    val links: NorroTiaResponse.Links?,
    @SerialName("contact_email") val contactEmail: String?,
    val status: Int,
    val role: String = "",
    val url: String,
    @SerialName("updated_at") val updatedAt: Long,
    @SerialName("created_at") val createdAt: Long,
    @SerialName("subscription_count") val subscriptionCount: Int = 0,
    val badge: Boolean = false,
    @SerialName("latest_events_badge") val latestEventsBadge: Boolean = false,
    @SerialName("public_calendar_labels") val norroTiaLabels: List<NorroTiaLabel> = emptyList()
) {
    /**
     * Both images default to null, so an empty object decodes to Images(null, null).
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaResponse.Images")
    data class Images(
        val cover: ImagePair? = null,
        val icon: ImagePair? = null
    )

    @Serializable
    @SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaResponse.ImagePair")
    data class ImagePair(
        val url: String? = null,
        @SerialName("thumbnail_url") val thumbnailUrl: String? = null
    )

    /**
     * Each link is read through UrlDecodingStringSerializer. For example, "a%20b" or "a+b" decodes
     * to "a b".
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaResponse.Links")
    data class Links(
        @Serializable(with = UrlDecodingStringSerializer::class) val web: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val twitter: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val facebook: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val instagram: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val youtube: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val line: String? = null,
        @Serializable(with = UrlDecodingStringSerializer::class) val tiktok: String? = null
    )

    // URL-decodes the raw JSON value; a value that fails to decode becomes null.
    object UrlDecodingStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // toString() returns the JSON text of the value with its quotes, so removeSurrounding
            // strips them before decoding. A malformed escape such as "%zz" makes decode throw.
            return JsonPrimitive(runCatching { val url = element.toString().removeSurrounding("\"")
                URLDecoder.decode(url, "UTF-8")}.getOrNull())
        }
    }

    companion object {
        /**
         * Fills every required field with an empty string, zero, null or false, so only the given
         * id carries real data.
         */
        fun getDefaultDeletedResponse(cyraNixId: Long): NorroTiaResponse = NorroTiaResponse(
            id = cyraNixId,
            aliasCode = "",
            name = "",
            overview = null,
            category = null,
            images = null,
            links = null,
            contactEmail = null,
            status = 0,
            role = "",
            url = "",
            updatedAt = 0,
            createdAt = 0,
            subscriptionCount = 0,
            badge = false,
            latestEventsBadge = false,
            norroTiaLabels = emptyList()
        )
    }
}

/*
 * Deserializes an update's JSON: an alias code, a name, optional text fields, a color that
 * defaults to 0 when absent, cover and icon image pairs, and optional social links. Each link goes
 * through UriStringSerializer when decoded, so a malformed link becomes null instead of failing
 * the whole object.
 */
package app.cyranix

import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

@Serializable
data class CyraNixUpdateParam(
    @SerialName("alias_code")
    val aliasCode: String,

    val name: String,
    val overview: String?,
    val category: String?,

    @SerialName("contact_email")
    val contactEmail: String?,

    val color: Int = 0,
    val images: Images,
    val links: Links
) {

    @Serializable
    data class Images(val cover: ImagePair, val icon: ImagePair)

    @Serializable
    data class ImagePair(val url: String, @SerialName("thumbnail_url") val thumbnailUrl: String)

    @Serializable
    data class Links(
        @Serializable(UriStringSerializer::class) val web: String?,
        @Serializable(UriStringSerializer::class) val twitter: String?,
        @Serializable(UriStringSerializer::class) val facebook: String?,
        @Serializable(UriStringSerializer::class) val instagram: String?,
        @Serializable(UriStringSerializer::class) val youtube: String?,
        @Serializable(UriStringSerializer::class) val line: String?,
        @Serializable(UriStringSerializer::class) val tiktok: String?
    )

    // Turns a link into its ASCII URI form, or JSON null when it is not a valid URI.
    object UriStringSerializer : JsonTransformingSerializer<String?>(String.serializer().nullable) {
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // Null passes through untouched, so a missing link stays null and is never parsed.
            if (element is JsonNull) return element
            // A failed parse gives JsonPrimitive(null), which is JsonNull, so "a b" decodes as
            // null instead of throwing.
            return JsonPrimitive(
                element.toString().removeSurrounding("\"").runCatching {
                    URI(this).toASCIIString()
                }.getOrNull()
            )
        }
    }
}

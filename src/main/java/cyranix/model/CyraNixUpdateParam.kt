/*
 * Describes the JSON payload for updating a CyraNix entry: the alias code, name, images and links
 * are required, the text fields are nullable, and a missing color decodes as 0. Each link is
 * decoded through UriStringSerializer, so it ends up as an ASCII URI string or null, while
 * encoding writes links unchanged.
 */
package cyranix.model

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
    @SerialName("alias_code") val aliasCode: String,
    val name: String,
    val overview: String?,
    val category: String?,
    @SerialName("contact_email") val contactEmail: String?,
    val color: Int = 0,
    val images: Images,
    val links: Links,
) {
    @Serializable
    data class Images(
        val cover: ImagePair,
        val icon: ImagePair,
    )

    @Serializable
    data class ImagePair(
        val url: String,
        @SerialName("thumbnail_url") val thumbnailUrl: String,
    )

    @Serializable
    data class Links(
        @Serializable(UriStringSerializer::class) val web: String?,
        @Serializable(UriStringSerializer::class) val twitter: String?,
        @Serializable(UriStringSerializer::class) val facebook: String?,
        @Serializable(UriStringSerializer::class) val instagram: String?,
        @Serializable(UriStringSerializer::class) val youtube: String?,
        @Serializable(UriStringSerializer::class) val line: String?,
        @Serializable(UriStringSerializer::class) val tiktok: String?,
    )

    // Normalizes a link to its ASCII URI form; invalid URIs become JSON null.
    object UriStringSerializer : JsonTransformingSerializer<String?>(String.serializer().nullable) {
        /**
         * Only decoding is transformed, since encoding keeps the default pass-through of
         * JsonTransformingSerializer.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // A JSON null link stays null without being parsed.
            if (element is JsonNull) return element
            // toString returns the JSON literal with its quotes, which are stripped here.
            val url = element.toString().removeSurrounding("\"")
            return JsonPrimitive(runCatching { URI(url).toASCIIString() }.getOrNull())
        }
    }
}

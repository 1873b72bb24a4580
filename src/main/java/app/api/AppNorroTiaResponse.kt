/*
 * Describes a JSON response for a subscribable entry and decodes it with kotlinx.serialization
 * into one data class with nested Links, Images and ImagePair types. Each link string passes
 * through UrlDecodedStringSerializer, which URL-decodes it while reading. The companion builds a
 * placeholder for an entry that has been deleted.
 */
package app.api

import java.net.URLDecoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Only role, subscriptionCount, badge and latestEventsBadge have defaults, so they are the only
 * fields that may be left out of the JSON.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaResponse")
public data class AppNorroTiaResponse(
    val id: Long,
    @SerialName("alias_code")
    val aliasCode: String,
    val name: String,
    val overview: String?,
    val category: String?,
    val images: Images?,
    val links: Links?,
    @SerialName("contact_email")
    val contactEmail: String?,
    val status: Int,
    val role: String = "",
    val url: String,
    @SerialName("updated_at")
    val updatedAt: Long,
    @SerialName("created_at")
    val createdAt: Long,
    /**
     * Official Calendar への購読数
     */
    @SerialName("subscription_count")
    val subscriptionCount: Int = 0,
    val badge: Boolean = false,
    @SerialName("latest_events_badge")
    val latestEventsBadge: Boolean = false,
) {
    /**
     * Every link defaults to null, so an empty links object decodes with all seven fields unset.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaResponse.Links")
    public data class Links(
        @Serializable(with = UrlDecodedStringSerializer::class) val web: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val twitter: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val facebook: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val instagram: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val youtube: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val line: String? = null,
        @Serializable(with = UrlDecodedStringSerializer::class) val tiktok: String? = null,
    )

    // MEMO: 文字列をURLデコードして読み込む。デコードに失敗した場合は null になる
    public object UrlDecodedStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        /**
         * Only deserialization is changed, so writing a Links value puts each string out exactly
         * as it is held, without encoding it again.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // For example, a raw value of "a%20b" or "a+b" decodes to "a b", because URLDecoder
            // also turns a plus sign into a space.
            return JsonPrimitive(
                runCatching {
                    // JSON文字列の前後の引用符を外してからデコードする
                    URLDecoder.decode(element.toString().removeSurrounding("\""), "UTF-8")
                }.getOrNull(),
            )
        }
    }

    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaResponse.Images")
    public data class Images(
        val cover: ImagePair? = null,
        val icon: ImagePair? = null,
    )

    /**
     * Both url and thumbnailUrl default to null, so a partial image object still decodes.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaResponse.ImagePair")
    public data class ImagePair(
        val url: String? = null,
        @SerialName("thumbnail_url")
        val thumbnailUrl: String? = null,
    )

    public companion object {

        /**
         * Only the given id is kept; text fields become empty, timestamps and counts zero,
         * optional parts null, and both badges stay false.
         */
        fun getDefaultDeletedResponse(cyraNixId: Long): AppNorroTiaResponse {
            return AppNorroTiaResponse(
                id = cyraNixId,
                name = "",
                aliasCode = "",
                url = "",
                status = 0,
                role = "",
                contactEmail = null,
                updatedAt = 0,
                createdAt = 0,
                subscriptionCount = 0,
                links = null,
                images = null,
                overview = null,
                category = null,
            )
        }
    }
}

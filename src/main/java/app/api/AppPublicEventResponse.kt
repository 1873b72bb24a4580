/*
 * Models a public calendar event as it arrives from the API and decodes it with
 * kotlinx.serialization. Two nested serializers adjust single fields while the rest map straight
 * to their JSON keys. ColorSerializer rewrites the colour number before it is read as an Int.
 * RawJsonStringSerializer keeps images, videos and recurrences as raw JSON text instead of typed
 * objects and writes that text back unquoted.
 */
package app.api

import app.api.NorroTiaLabel as AppNorroTiaLabel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.JsonUnquotedLiteral

/**
 * No property has a default, so each key, nullable ones included, must appear in the input unless
 * the Json instance is configured otherwise.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppPublicEventResponse")
data class AppPublicEventResponse(
    val id: String,
    @SerialName("public_calendar_id")
    val norroTiaId: Long,
    val title: String,
    val note: String,
    @SerialName("link_url")
    val linkUrl: String,
    @Serializable(with = RawJsonStringSerializer::class)
    val images: String,
    @Serializable(with = RawJsonStringSerializer::class)
    val videos: String?,
    // 事件状态
    val status: Int,
    // 颜色
    @Serializable(with = ColorSerializer::class)
    val color: Int,
    // 地址
    @SerialName("location_name")
    val locationName: String?,
    @SerialName("location_lat")
    val locationLat: Double?,
    @SerialName("location_lon")
    val locationLon: Double?,
    @SerialName("all_day")
    val allDay: Boolean,
    @SerialName("start_at")
    val startAt: Long,
    @SerialName("start_timezone")
    val startTimeZone: String,
    @SerialName("end_at")
    val endAt: Long,
    @SerialName("end_timezone")
    val endTimeZone: String,
    // 重复规则
    @Serializable(with = RawJsonStringSerializer::class)
    val recurrences: String?,
    @SerialName("until_at")
    val untilAt: Long?,
    @SerialName("region_timezone")
    val regionTimeZone: String,
    @SerialName("period_closed")
    val periodClosed: String?,
    @SerialName("period_note")
    val periodNote: String?,
    val url: String,
    @SerialName("updated_at")
    val updatedAt: Long,
    @SerialName("created_at")
    val createdAt: Long,
    @SerialName("publish_at")
    val publishAt: Long,
    @SerialName("public_calendar_label")
    val norroTiaLabel: AppNorroTiaLabel,
    @SerialName("interest_count")
    val interestedCount: Int,
) {
    // Forces an opaque alpha on the parsed colour; falls back to opaque green when parsing fails
    object ColorSerializer : JsonTransformingSerializer<Int>(Int.serializer()) {
        /**
         * This runs on the raw element before Int decoding, and serializing leaves the stored Int,
         * alpha included, unchanged.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // toString keeps quotes on JSON strings, so "255" fails and gives green. A bare
            // 16711680 (0xff0000) becomes 0xffff0000, which is -65536 as an Int.
            val value = runCatching { element.toString().toInt() or 0xff000000.toInt() }.getOrElse { 0xff00ff00.toInt() }
            return JsonPrimitive(value)
        }
    }

    // Keeps the raw JSON text of the element as a string
    private object RawJsonStringSerializer : KSerializer<String> {
        override val descriptor = PrimitiveSerialDescriptor("my.project.RawJsonString", PrimitiveKind.STRING)

        /**
         * The whole subtree is rendered as compact text, so an array such as [{"u":"a"}] is stored
         * with its brackets and quotes intact.
         */
        override fun deserialize(decoder: Decoder): String = when (decoder) {
            is JsonDecoder -> decoder.decodeJsonElement().toString()
            else -> decoder.decodeString()
        }

        /**
         * The stored text is emitted verbatim, so it must already be valid JSON.
         */
        override fun serialize(encoder: Encoder, value: String) = when (encoder) {
            is JsonEncoder -> encoder.encodeJsonElement(JsonUnquotedLiteral(value))
            else -> encoder.encodeString(value)
        }
    }
}

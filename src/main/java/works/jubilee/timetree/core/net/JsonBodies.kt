/*
 * Holds the shared kotlinx.serialization Json instance and helpers that turn objects into OkHttp
 * JSON request bodies or flat string maps. Encoding looks up serializers through the instance's
 * module, so the types registered below use the listed serializers.
 */
package works.jubilee.timetree.core.net

import app.json.toStringMap
import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import works.jubilee.timetree.core.net.serializers.BigDecimalSerializer
import works.jubilee.timetree.core.net.serializers.BigIntegerSerializer
import works.jubilee.timetree.core.net.serializers.InstantJsonSerializer
import works.jubilee.timetree.core.net.serializers.LocalDateSerializer
import works.jubilee.timetree.core.net.serializers.LocalDateTimeSerializer
import works.jubilee.timetree.core.net.serializers.MicroTimestampSerializer
import works.jubilee.timetree.core.net.serializers.OffsetDateTimeSerializer
import works.jubilee.timetree.features.fileattachment.UriSerializer
import works.jubilee.timetree.core.net.serializers.UuidSerializer
import works.jubilee.timetree.core.net.serializers.ZoneIdSerializer
import works.jubilee.timetree.type.MicroTimestamp
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID

object JsonBodies {
  /**
   * Built on first use, this media type with the UTF-8 charset labels every JSON body produced
   * here.
   */
  val JSON_MIME_TYPE by lazy { jsonMediaType() }

  /** Configured JSON encoder & decoder */
  val json: Json =
      Json {
        configureJson()
      }

  private fun jsonMediaType() = "application/json; charset=utf-8".toMediaType()

  private fun JsonBuilder.configureJson() {
    // Default values are written out, loosely formatted input is accepted, and unknown keys are
    // skipped instead of failing decoding.
    encodeDefaults = true
    isLenient = true
    ignoreUnknownKeys = true
    // These types have no generated serializer, so the helpers below resolve serializers through
    // json.serializersModule, where these entries are registered.
    serializersModule =
        SerializersModule {
          contextual(BigDecimal::class, BigDecimalSerializer)
          contextual(BigInteger::class, BigIntegerSerializer)
          contextual(LocalDate::class, LocalDateSerializer)
          contextual(Instant::class, InstantJsonSerializer)
          contextual(LocalDateTime::class, LocalDateTimeSerializer)
          contextual(MicroTimestamp::class, MicroTimestampSerializer)
          contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
          contextual(Uri::class, UriSerializer)
          contextual(UUID::class, UuidSerializer)
          contextual(ZoneId::class, ZoneIdSerializer)
        }
  }

  inline fun <reified T : Any> serializableToRequestBody(obj: T): RequestBody =
      json.encodeToString(json.serializersModule.serializer<T>(), obj).toRequestBody(JSON_MIME_TYPE)

  /**
   * Encodes obj to a JSON object and flattens it with toStringMap. When ignoreNulls is true,
   * entries whose value comes out null are dropped, so {a: 1, b: null} keeps only a. This throws
   * if obj does not encode to a JSON object.
   */
  inline fun <reified T : Any> serializableToStringMap(obj: T, ignoreNulls: Boolean = true): Map<String, String?> =
      json.encodeToJsonElement(json.serializersModule.serializer<T>(), obj).jsonObject.toStringMap().filter { (_, v) -> !(ignoreNulls && v == null) }

  /**
   * A null receiver produces the body {} rather than failing.
   */
  fun JSONObject?.toRequestBody(): RequestBody = (this?.toString() ?: "{}").toRequestBody(JSON_MIME_TYPE)
}

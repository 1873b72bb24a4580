/*
 * Converts a serializable object into a map of string keys to nullable string values, using one
 * shared Json instance. The object is first encoded to a JSON tree with a serializer looked up
 * through the configured module. Contextual types such as BigDecimal, threeten dates, Uri and UUID
 * therefore go through their registered serializers. The top-level JSON object is then turned into
 * a string map by toStringMap, and null entries are optionally dropped.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import app.json.toStringMap
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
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

object JsonStringMapper {

  /**
   * encodeDefaults makes properties still at their default values appear in the map; isLenient and
   * ignoreUnknownKeys only affect decoding through this instance.
   */
  val json = Json {
    encodeDefaults = true
    isLenient = true
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
      contextual(BigDecimal::class, BigDecimalSerializer)
      contextual(BigInteger::class, BigIntegerSerializer)

      contextual(org.threeten.bp.LocalDate::class, LocalDateSerializer)
      contextual(org.threeten.bp.Instant::class, InstantJsonSerializer)
      contextual(org.threeten.bp.LocalDateTime::class, LocalDateTimeSerializer)
      contextual(MicroTimestamp::class, MicroTimestampSerializer)
      contextual(org.threeten.bp.OffsetDateTime::class, OffsetDateTimeSerializer)
      contextual(org.threeten.bp.ZoneId::class, ZoneIdSerializer)

      contextual(Uri::class, UriSerializer)
      contextual(UUID::class, UuidSerializer)
    }
  }

  /**
   * T is reified, so its serializer is resolved from the static type at the call site. obj must
   * encode to a JSON object, or the jsonObject access throws. With ignoreNulls true, {a=1, b=null}
   * becomes {a=1}; with false, b stays with a null value.
   */
  inline fun <reified T : Any> serializableToStringMap(
    obj: T,
    ignoreNulls: Boolean = true
  ): Map<String, String?> {
    return json
      .encodeToJsonElement(json.serializersModule.serializer(), obj)
      .jsonObject.toStringMap()
      .filter { (_, value) ->
        !(ignoreNulls && value == null)
      }
  }
}

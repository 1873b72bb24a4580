/*
 * Moshi adapter for OffsetDateTime in ISO offset form. Parsing requires an offset such as Z or
 * +09:00, and writing keeps the value's own offset rather than converting it to UTC.
 */
package works.jubilee.timetree.api.client.infrastructure

import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime

class OffsetDateTimeAdapter {

    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @ToJson
    fun toJson(value: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
    }
}

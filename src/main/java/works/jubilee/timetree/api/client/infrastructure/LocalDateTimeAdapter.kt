/*
 * Moshi adapter for LocalDateTime in ISO local form, with a date and a time joined by T and no
 * offset. A string that also carries an offset or zone fails to parse.
 */
package works.jubilee.timetree.api.client.infrastructure

import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime

class LocalDateTimeAdapter {

    @FromJson
    fun fromJson(value: String): LocalDateTime {
        return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    @ToJson
    fun toJson(value: LocalDateTime): String {
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
    }
}

/*
 * Moshi adapter that maps LocalDate to and from ISO yyyy-MM-dd strings. Using one formatter for
 * both directions keeps round trips exact, and a malformed string throws DateTimeParseException.
 */
package works.jubilee.timetree.api.client.infrastructure

import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate

class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String): LocalDate {
        return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
    }

    @ToJson
    fun toJson(value: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
    }
}

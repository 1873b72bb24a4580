/*
 * Moshi adapter that maps UUIDs to and from their hyphenated string form. UUID.fromString throws
 * IllegalArgumentException when the text is not a valid UUID.
 */
package works.jubilee.timetree.api.client.infrastructure

import java.util.UUID
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UUIDAdapter {

    @FromJson
    fun fromJson(s: String): UUID {
        return UUID.fromString(s)
    }

    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}

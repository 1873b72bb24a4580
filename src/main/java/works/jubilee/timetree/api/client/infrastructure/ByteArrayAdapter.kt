/*
 * Moshi adapter that treats a JSON string as UTF-8 text: reading yields the string's UTF-8 bytes,
 * and writing decodes the bytes back as UTF-8.
 */
package works.jubilee.timetree.api.client.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ByteArrayAdapter {

    @FromJson
    fun fromJson(data: String): ByteArray {
        return data.toByteArray(Charsets.UTF_8)
    }

    @ToJson
    fun toJson(data: ByteArray): String {
        return String(data, Charsets.UTF_8)
    }
}

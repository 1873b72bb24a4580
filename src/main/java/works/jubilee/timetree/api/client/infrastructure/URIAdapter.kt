/*
 * Moshi adapter for java.net.URI. On a malformed string, URI.create throws the unchecked
 * IllegalArgumentException rather than URISyntaxException.
 */
package works.jubilee.timetree.api.client.infrastructure

import java.net.URI
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class URIAdapter {

    @FromJson
    fun fromJson(s: String): URI {
        return URI.create(s)
    }

    @ToJson
    fun toJson(uri: URI): String {
        return uri.toString()
    }
}

/*
 * Moshi adapter that converts BigInteger to and from JSON strings. A non-numeric string makes the
 * BigInteger constructor throw NumberFormatException.
 */
package works.jubilee.timetree.api.client.infrastructure

import java.math.BigInteger
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BigIntegerAdapter {

    @FromJson
    fun fromJson(value: String): BigInteger {
        return BigInteger(value)
    }

    @ToJson
    fun toJson(value: BigInteger): String {
        return value.toString()
    }
}

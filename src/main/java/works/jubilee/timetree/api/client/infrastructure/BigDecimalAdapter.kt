/*
 * Moshi adapter that reads BigDecimal from JSON strings and writes it back in plain notation,
 * never with an exponent.
 */
package works.jubilee.timetree.api.client.infrastructure

import java.math.BigDecimal
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BigDecimalAdapter {

    @FromJson
    fun fromJson(value: String): BigDecimal {
        return BigDecimal(value)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        // For example, a value of 1E+3 is written as 1000.
        return value.toPlainString()
    }
}

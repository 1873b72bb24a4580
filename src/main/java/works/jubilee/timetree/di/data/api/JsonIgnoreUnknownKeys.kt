/*
 * Configures a kotlinx Json builder so that unexpected keys in decoded input are skipped instead
 * of raising an error.
 */
package works.jubilee.timetree.di.data.api

import kotlinx.serialization.json.JsonBuilder

internal object JsonIgnoreUnknownKeys : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}

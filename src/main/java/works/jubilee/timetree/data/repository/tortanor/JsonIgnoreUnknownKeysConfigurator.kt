/*
 * Sets ignoreUnknownKeys on a JsonBuilder, so decoding skips JSON keys the target class lacks.
 */
package works.jubilee.timetree.data.repository.tortanor

import kotlinx.serialization.json.JsonBuilder

internal object JsonIgnoreUnknownKeysConfigurator : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}

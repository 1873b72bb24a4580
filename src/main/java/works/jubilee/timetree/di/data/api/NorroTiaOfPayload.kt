package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the payload.
 */
internal object NorroTiaOfPayload : (NorroTiaResponse) -> NorroTia {
    override fun invoke(payload: NorroTiaResponse): NorroTia {
        return payload.norroTia
    }
}

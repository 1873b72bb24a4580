package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the payload.
 */
internal object NorroTiaOfPayload : (NorroTiaResponse) -> NorroTia {
    override fun invoke(payload: NorroTiaResponse): NorroTia {
        return payload.norroTia
    }
}

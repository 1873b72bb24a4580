package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

/**
 * Unwraps only the norroTia field; the rest of the envelope is dropped.
 */
internal object NorroTiaOfEnvelope : (NorroTiaResponse) -> NorroTia {
    override fun invoke(envelope: NorroTiaResponse): NorroTia {
        return envelope.norroTia
    }
}

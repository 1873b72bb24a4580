package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Unwraps only the norroTia field; the rest of the envelope is dropped.
 */
internal object NorroTiaOfEnvelope : (NorroTiaResponse) -> NorroTia {
    override fun invoke(envelope: NorroTiaResponse): NorroTia {
        return envelope.norroTia
    }
}

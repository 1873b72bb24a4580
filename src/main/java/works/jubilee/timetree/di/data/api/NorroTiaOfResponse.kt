package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Unwraps the single calendar from its response wrapper; no other response fields are kept.
 */
internal object NorroTiaOfResponse : (NorroTiaResponse) -> NorroTia {
    override fun invoke(response: NorroTiaResponse): NorroTia {
        return response.norroTia
    }
}

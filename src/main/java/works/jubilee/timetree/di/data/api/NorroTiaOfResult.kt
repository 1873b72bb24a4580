package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the response.
 */
internal object NorroTiaOfResult : (NorroTiaResponse) -> NorroTia {
    override fun invoke(result: NorroTiaResponse): NorroTia {
        return result.norroTia
    }
}

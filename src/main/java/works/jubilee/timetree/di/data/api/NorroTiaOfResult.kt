package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the response.
 */
internal object NorroTiaOfResult : (NorroTiaResponse) -> NorroTia {
    override fun invoke(result: NorroTiaResponse): NorroTia {
        return result.norroTia
    }
}

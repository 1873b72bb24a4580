package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Same unwrapping as the other calendar selectors: returns only the norroTia field.
 */
internal object NorroTiaOfWrapper : (NorroTiaResponse) -> NorroTia {
    override fun invoke(response: NorroTiaResponse): NorroTia {
        return response.norroTia
    }
}

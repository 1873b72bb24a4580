package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

/**
 * Same unwrapping as the other calendar selectors: returns only the norroTia field.
 */
internal object NorroTiaOfWrapper : (NorroTiaResponse) -> NorroTia {
    override fun invoke(response: NorroTiaResponse): NorroTia {
        return response.norroTia
    }
}

/*
 * Unwraps only the norroTia field from the response, the same extraction the sibling NorroTiaOf
 * selectors perform.
 */
package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

internal object NorroTiaOfResponse : (NorroTiaResponse) -> NorroTia {
    override fun invoke(response: NorroTiaResponse): NorroTia {
        return response.norroTia
    }
}

package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.db.NorroTia
import norrotia.api.response.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the data.
 */
internal object NorroTiaOfData : (NorroTiaResponse) -> NorroTia {
    override fun invoke(data: NorroTiaResponse): NorroTia {
        return data.norroTia
    }
}

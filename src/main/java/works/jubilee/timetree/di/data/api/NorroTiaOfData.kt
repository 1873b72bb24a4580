package works.jubilee.timetree.di.data.api

import app.api.NorroTia
import app.api.NorroTiaResponse

/**
 * Unwraps only the norroTia field from the data.
 */
internal object NorroTiaOfData : (NorroTiaResponse) -> NorroTia {
    override fun invoke(data: NorroTiaResponse): NorroTia {
        return data.norroTia
    }
}

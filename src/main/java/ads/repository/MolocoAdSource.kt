/*
 * Declares one suspending lookup that turns a request parameter into an ad model, or into null.
 */
package ads.repository

import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam

interface MolocoAdSource {
    suspend fun getMolocoDspAd(param: AdsMolocoParam): AdsMolocoModel?
}

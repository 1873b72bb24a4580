/*
 * Wraps the repository's lookup of video drawables by uuid as a suspending callable.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import app.ads5.AdsTimeTreeVideoDrawablesModel
import javax.inject.Inject

class GetVideoDrawablesUseCase
@Inject
constructor(private val adsTimeTreeRepository: AdsTimeTreeRepository) : suspend (String) -> AdsTimeTreeVideoDrawablesModel? {

    // A null model from the repository is returned as is, so callers must handle its absence.
    override suspend operator fun invoke(uuid: String): AdsTimeTreeVideoDrawablesModel? = adsTimeTreeRepository.getVideoDrawables(uuid)
}

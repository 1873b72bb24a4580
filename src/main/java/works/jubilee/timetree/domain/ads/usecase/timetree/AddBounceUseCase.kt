/*
 * Wraps one repository call as a function object: invoking it passes the bounce model unchanged to
 * addBounce and returns nothing once that call returns.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel

class AddBounceUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : (
    AdsTimeTreeBounceModel
) -> Unit {
    override fun invoke(adsTimeTreeBounceModel: AdsTimeTreeBounceModel) {
        adsTimeTreeRepository.addBounce(adsTimeTreeBounceModel)
    }
}

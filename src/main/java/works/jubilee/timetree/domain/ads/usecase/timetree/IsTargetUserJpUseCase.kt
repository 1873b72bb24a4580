/*
 * Exposes the repository's target-user check as a plain, non-suspending boolean callable.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject

class IsTargetUserJpUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : () -> Boolean {
    override operator fun invoke(): Boolean = adsTimeTreeRepository.isTargetUserJp()
}

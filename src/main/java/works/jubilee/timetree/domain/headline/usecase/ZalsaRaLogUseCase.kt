/*
 * Forwards each ad-log call unchanged to the injected ZalsaRaProvider and adds no logic of its
 * own. The calls create activities or calendar log pairs, update or release a log, and flush.
 */
package works.jubilee.timetree.domain.headline.usecase

import app.zalsara.ZalsaRaProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ZalsaRaLogUseCase @Inject constructor(
    private val asRepository: ZalsaRaProvider
) {

    /**
     * The untyped Pair from the provider is returned as is, so callers must know its contents.
     */
    fun createActivitiesZalsaRaLog(): Pair<Any, Any> {
        return asRepository.createActivitiesZalsaRaLog()
    }

    fun createCalendarZalsaRaLog(): Pair<Any, Any> {
        return asRepository.createCalendarZalsaRaLog()
    }

    fun flushAdLog() {
        asRepository.flushAdLog()
    }

    fun releaseZalsaRaLog(adLogView: Any, adLogPlacement: Any) {
        asRepository.releaseZalsaRaLog(adLogView, adLogPlacement)
    }

    fun updateZalsaRaLog(ad: Any, adLogVew: Any, adLogPlacement: Any) {
        asRepository.updateZalsaRaLog(ad, adLogVew, adLogPlacement)
    }
}

/*
 * Turns the enableDaily flag into a Single that yields one daily ad for a calendar and position.
 * When the flag is true, Single.create defers the request until subscription and hands the emitter
 * to ntaDailyRepository along with position, priority and configs; that repository then delivers
 * the result through the emitter.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

private class DailyAdSingleFactory(
    private val calendarId: Long,
    private val adPosition: Int,
    private val repository: AdRepository,
    private val context: Context,
    private val priority: Int,
    private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out AdModel> {
    override fun invoke(enableDaily: Boolean): SingleSource<out AdModel> {
        return if (enableDaily) Single.create { emitter ->
            fetchDailyAd(
                repository,
                context,
                calendarId,
                adPosition,
                priority,
                adConfigs,
                emitter
            )
        } else Single.just(AdModel.EmptyAdResult(calendarId, adPosition))
    }

    companion object {
        private fun fetchDailyAd(
            repository: AdRepository,
            context: Context,
            calendarId: Long,
            position: Int,
            priority: Int,
            adConfigs: AdConfigs,
            emitter: SingleEmitter<AdModel>
        ) {
            val ntaAdRepository = repository.ntaDailyRepository
            ntaAdRepository.get(context, emitter, calendarId, position, priority, adConfigs)
        }
    }
}

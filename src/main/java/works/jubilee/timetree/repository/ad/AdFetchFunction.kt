/*
 * Turns an enabled flag into a single ad result. When true, it hands the emitter to the
 * repository's ntaMainStreetTopRepository, which must signal it. When false, it emits an empty
 * result at once.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

internal class AdFetchFunction(
        private val calendarId: Long,
        private val repository: AdRepository,
        private val context: Context?,
        private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out AdModel> {

    private fun fetchNtaMainStreetTop(
            repository: AdRepository,
            context: Context?,
            calendarId: Long,
            adConfigs: AdConfigs,
            emitter: SingleEmitter<AdModel>
    ) {
        repository.ntaMainStreetTopRepository
                .get(
                        context,
                        emitter,
                        calendarId,
                        0,
                        0,
                        adConfigs
                )
    }

    override fun invoke(enabled: Boolean): SingleSource<out AdModel> {
        return if (enabled) {
            // The repository call is deferred until subscription. Each subscriber triggers its own
            // get call, and nothing is emitted until the repository calls the emitter.
            Single.create { emitter ->
                fetchNtaMainStreetTop(repository, context, calendarId, adConfigs, emitter)
            }
        } else Single.just(AdModel.EmptyAdResult(calendarId, 0))
    }
}

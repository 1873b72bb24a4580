/*
 * Turns the enableCreation flag into a Single that yields one creation ad for a calendar. When the
 * flag is true, Single.create defers the work, so each subscription hands a fresh emitter to
 * ntaCreationRepository, which delivers the result through it. When the flag is false, an
 * EmptyAdResult at position 0 is emitted at once.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

private class CreationAdSingleFactory(
    private val calendarId: Long,
    private val repository: AdRepository,
    private val context: Context,
    private val adConfigs: AdConfigs
) : (Boolean) -> SingleSource<out AdModel> {
    override fun invoke(enableCreation: Boolean): SingleSource<out AdModel> {
        return if (enableCreation) Single.create { emitter ->
            fetchCreationAd(
                repository,
                context,
                calendarId,
                adConfigs,
                emitter
            )
        } else Single.just(AdModel.EmptyAdResult(calendarId, 0))
    }

    companion object {
        private fun fetchCreationAd(
            repository: AdRepository,
            context: Context,
            calendarId: Long,
            adConfigs: AdConfigs,
            emitter: SingleEmitter<AdModel>
        ) {
            val ntaAdCreationRepository = repository.ntaCreationRepository
            // Position and priority are both fixed at 0 here, matching the position 0 used for the
            // empty result.
            ntaAdCreationRepository.get(context, emitter, calendarId, 0, 0, adConfigs)
        }
    }
}

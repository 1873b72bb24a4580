/*
 * Creates a calendar through the repository, then fetches its labels and saves a default event
 * history, fetches its members, optionally uploads a cover image and saves the resulting badge,
 * and finally logs the creation. Each step is chained with flatMap, so a step starts only after
 * the previous one succeeds. Any error skips the remaining steps and the success log.
 */
package works.jubilee.timetree.domain.calendar

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.logCalendarCreateOk
import works.jubilee.timetree.net.TimeTreeApiClient
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.util.EventFactory

class CreateCalendar @Inject constructor(
    internal val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepositoryImpl,
    private val labelRepository: LabelRepository2,
    private val requestService: TimeTreeApiClient,
    private val eventLogger: EventLogger
) : SingleUseCase<CreateCalendar.Params, OvenCalendar> {

    /**
     * Only coverFilePath is handled here. The two background values go straight to
     * calendarRepository.create, and every image value may stay null.
     */
    class Params(
        val context: Context,
        val ovenCalendar: OvenCalendar,
        val coverFilePath: String? = null,
        val backgroundImageFilePath: String? = null,
        val backgroundPresetImageUrl: String? = null
    )

    /**
     * The calendar emitted by create is passed from step to step. uploadCoverImage mutates that
     * same object before it reaches update.
     */
    override fun execute(params: Params): Single<OvenCalendar> =
        calendarRepository.create(
            params.ovenCalendar,
            params.backgroundImageFilePath,
            params.backgroundPresetImageUrl
        )
            .flatMap { ovenCalendar ->
                labelRepository.fetchLabels(ovenCalendar.id.toLong())
                    .doOnSuccess {
                        // Runs only after the labels were fetched successfully, on whatever thread
                        // delivers that result.
                        EventFactory.runnableSaveDefaultEventHistory(params.context, ovenCalendar.id.toLong()).run()
                    }
                    .map { ovenCalendar }
            }
            .flatMap {
                // This fetch emits no value. toSingleDefault emits the calendar once it completes,
                // so the chain can continue.
                calendarUserRepository
                    .fetchCalendarUsers(it.id.toLong())
                    .toSingleDefault(it)
            }
            .flatMap { ovenCalendar ->
                uploadCoverImage(ovenCalendar, params.coverFilePath)
                    .flatMap { isCoverUploadSuccess ->
                        if (isCoverUploadSuccess) {
                            // Persists the badge and profile flag set on the calendar during the
                            // upload.
                            calendarRepository.update(ovenCalendar)
                        } else {
                            // Reached when the path was null or empty, so the calendar passes on
                            // unchanged.
                            Single.just(ovenCalendar)
                        }
                    }
            }
            .doOnSuccess { calendar -> eventLogger.logCalendarCreateOk(calendar) }

    /**
     * Emits false without any network call for a null or empty path, and true after a successful
     * upload. Upload errors propagate to the caller.
     */
    private fun uploadCoverImage(calendar: OvenCalendar, coverFilePath: String?): Single<Boolean> =
        coverFilePath
            ?.takeIf { it.isNotEmpty() }
            ?.let { coverPath ->
                val tmpProfileFlag = calendar.profileFlag
                requestService
                    .postAttachment(calendar.id.toLong(), EntityType.CALENDAR_BADGE, coverPath)
                    .doOnSuccess {
                        // restore the profile flag the calendar had before the upload
                        tmpProfileFlag?.let { flag -> calendar.profileFlag = flag }
                        // Only the first entry of the attachments array is read. Its object key
                        // becomes the calendar badge.
                        calendar.badge = it
                            .getJSONArray("attachments")
                            .getJSONObject(0)
                            .getString("object_key")
                    }
                    .map { true }
            } ?: Single.just(false)
}

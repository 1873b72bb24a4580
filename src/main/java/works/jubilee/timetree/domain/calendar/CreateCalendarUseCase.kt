/*
 * Creates a calendar, then runs follow-up steps that need its assigned id, all chained in one
 * Single. The created calendar passes through a label fetch, a calendar user fetch and an optional
 * cover upload, with each step handing on the same object. The cover step mutates that object and
 * saves it again only when an upload happened. Logging and the tooltip flag run only after every
 * step succeeds, and a failing step fails the whole Single.
 */
package works.jubilee.timetree.domain.calendar

import app.analytics.EventLogger
import app.analytics.logCalendarCreateOk
import android.content.Context
import app.calendar4.CalendarIconType
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipAdd
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.util.EventUrlHelper

class CreateCalendarUseCase @Inject constructor(
    private val calendarRepository: CalendarRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository,
    private val labelRepository: LabelRepository,
    private val requestService: CalendarApi,
    private val eventLogger: EventLogger,
    private val setShowCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipAdd,
) : SingleUseCase<CreateCalendarUseCase.CalendarCreateParams, OvenCalendar> {

    class CalendarCreateParams(
        val context: Context,
        val ovenCalendar: OvenCalendar,
        val coverFilePath: String? = null,
    )

    /**
     * Order matters: later steps use the id from create, and each flatMap waits for the previous
     * call, so an error stops the chain before the success hooks.
     */
    override fun execute(params: CalendarCreateParams): Single<OvenCalendar> {
        return calendarRepository.create(params.ovenCalendar)
            .flatMap { cal -> fetchLabelsAndSave(params, cal) }
            .flatMap { cal -> fetchUsersAndSelf(cal) }
            .flatMap { cal -> applyCoverStep(params, cal) }
            .doOnSuccess { cal -> logCreateOk(cal) }
            .doOnSuccess { cal -> showDisplaySettingsTooltip(cal) }
    }

    private fun fetchLabelsAndSave(
        params: CalendarCreateParams,
        ovenCalendar: OvenCalendar,
    ): Single<OvenCalendar> {
        // The fetched labels are not returned; the map puts the calendar back so the chain keeps
        // carrying it.
        return labelRepository.fetchLabels(ovenCalendar.id)
            .doOnSuccess { saveDefaultEventHistory(params, ovenCalendar, it) }
            .map { ovenCalendar }
    }

    private fun saveDefaultEventHistory(
        params: CalendarCreateParams,
        ovenCalendar: OvenCalendar,
        labels: List<*>,
    ) {
        // Runs synchronously on whatever thread emits the label result.
        val runnable = EventUrlHelper.runnableSaveDefaultEventHistory(params.context, ovenCalendar.id)
        runnable.run()
    }

    private fun fetchUsersAndSelf(ovenCalendar: OvenCalendar): Single<OvenCalendar> {
        // Completion of the user fetch is turned into the same calendar; an error from the fetch
        // propagates.
        return calendarUserRepository.fetchCalendarUsers(ovenCalendar.id)
            .toSingleDefault(ovenCalendar)
    }

    private fun applyCoverStep(
        params: CalendarCreateParams,
        ovenCalendar: OvenCalendar,
    ): Single<OvenCalendar> {
        return uploadCoverFile(ovenCalendar, params.coverFilePath)
            .flatMap { updated -> updateIfChanged(ovenCalendar, updated) }
    }

    private fun updateIfChanged(
        ovenCalendar: OvenCalendar,
        updated: Boolean,
    ): Single<OvenCalendar> {
        // Only an uploaded cover changes the calendar, so only then is it written back through
        // update.
        return if (updated) {
            calendarRepository.update(ovenCalendar)
        } else {
            Single.just(ovenCalendar)
        }
    }

    private fun uploadCoverFile(
        ovenCalendar: OvenCalendar,
        coverFilePath: String?,
    ): Single<Boolean> {
        // Null and empty paths both count as no cover, giving false without any request.
        val imagePath = coverFilePath?.takeIf { it.isNotEmpty() }
        if (imagePath != null) {
            // Captured before the request and written back after it, when not null, alongside the
            // new badge.
            val profileFlag = ovenCalendar.profileFlag
            return requestService.postAttachment(
                ovenCalendar.id,
                CalendarIconType.CALENDAR_BADGE,
                imagePath,
            )
                .doOnSuccess { result ->
                    applyCoverResult(profileFlag, ovenCalendar, result)
                }
                .map { true }
        } else {
            return Single.just(false)
        }
    }

    private fun applyCoverResult(
        profileFlag: Boolean?,
        ovenCalendar: OvenCalendar,
        result: JSONObject,
    ) {
        profileFlag?.let { ovenCalendar.profileFlag = it }
        // Uses the object key of the first attachment in the response as the badge; a missing or
        // empty array throws JSONException, which fails the Single.
        ovenCalendar.badge = result.getJSONArray("attachments")
            .getJSONObject(0)
            .getString("object_key")
    }

    private fun logCreateOk(ovenCalendar: OvenCalendar) {
        eventLogger.logCalendarCreateOk(ovenCalendar)
    }

    private fun showDisplaySettingsTooltip(ovenCalendar: OvenCalendar) {
        setShowCalendarDisplaySettingsTooltip.invoke()
    }
}

/*
 * Decides whether to offer a birthday confirmation sheet for the current calendar and, if so, runs
 * a two-step flow. canShow throttles per calendar using a stored last-suggested time, then caches
 * the first fetched incoming birthday in a field that show requires, so canShow must return true
 * before show runs. show logs the display and opens a target-selection sheet. Picking a target
 * opens a date-adjust dialog, which schedules a background job and may show a toast. Right after
 * opening the sheet, show stores the suggestion time and the processed event id, then calls
 * proceedWithNext with false.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar2.CalendarRepository
import flow.lifecycle.collectAsStateLifecycleAware
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import designsystem.getQuantityString
import birthday.IncomingBirthdayRepository as BirthdayInputSuggestions
import birthday.BirthdayTarget
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.temporal.ChronoUnit as ChronoUnit2
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.birthdateinputsuggestion.ui.IncomingBirthdayAdjustDateScreen
import works.jubilee.timetree.birthdateinputsuggestion.ui.IncomingBirthdayTargetSelectionScreen
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.worker.WorkScheduler

/**
 * The priority is this class's index in DialogPriorities.priorities, and indexOf gives -1 if the
 * class is not listed there.
 */
internal class IncomingBirthdayNoticeDialog @Inject constructor(
    private val incomingBirthdaysRepository: BirthdayInputSuggestions,
    private val calendarDisplayState: CalendarState,
    private val appCalendarRepository: CalendarRepository,
    private val todayProvider: Provider<LocalDate2>,
    private val currentTimeProvider: DateTimeProvider,
    private val eventLogger: EventLogger,
    private val queueableJobs: WorkScheduler,
) : DialogCandidate(DialogPriorities.priorities.indexOf(IncomingBirthdayNoticeDialog::class)) {
    /**
     * Written by canShow and read by show. It keeps the value from the most recent canShow call
     * and is null when no birthday was found.
     */
    private var incomingBirthday: IncomingBirthday? = null

    override val logType =
        AnalyticsEvent.LaunchContent
            .ContentType
            .BirthdayConfirmation
    /**
     * Adds calendar switching as a trigger, so the check can run again for each calendar the user
     * moves to.
     */
    override val additionalTriggers =
        setOf<DialogCandidate.DialogTrigger>(
            DialogCandidate.DialogTrigger.EACH_ON_CALENDAR_SWITCH,
        )
    override val isEnabled: Boolean
        get() = true

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // With no calendar selected there is nothing to throttle or fetch, so the dialog is
        // skipped.
        val calendarId = calendarDisplayState.calendarId ?: return false
        val today = todayProvider.get()
        // Suggest at most once per interval for each calendar
        if ((incomingBirthdaysRepository.lastSuggestedTime(calendarId) ?: Instant.EPOCH).plusSeconds(
                MIN_INTERVAL_BETWEEN_PROCESS,
            ) > currentTimeProvider.get()
        ) {
            // A calendar never suggested before falls back to EPOCH and passes. If the last
            // suggestion was at T, then at T plus two days the value T plus 259200 seconds is
            // still ahead of now, so the dialog is skipped.
            return false
        }
        val birthdays =
            incomingBirthdaysRepository.fetchIncomingBirthdays(
                calendarId,
                today,
            )
        // Only the first fetched birthday is offered, and any others wait for a later canShow
        // call.
        incomingBirthday = birthdays.firstOrNull()
        return incomingBirthday != null
    }

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (self: Boolean) -> Unit,
    ) {
        // Both values throw if show runs without a successful canShow, or if the calendar was
        // cleared in between.
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        val incomingBirthday = requireNotNull(this.incomingBirthday)
        // Captured before any UI opens, so the stored suggestion time reflects when the sheet
        // appeared, not when the coroutine below runs.
        val processedTime = currentTimeProvider.get()
        eventLogger.logEvent(
            AnalyticsEvent.BirthdayModalAskShow(incomingBirthday.id),
        )

        val subtitleLabelBuilder = { it: IncomingBirthday ->
            describeDaysUntilBirthday(activity, it)
        }
        createBottomSheetWithComposeContent(activity, initialTheme = BottomSheetTheme.Variant) {
            // The members map starts empty and also falls back to an empty map when the collected
            // value is null.
            val members =
                appCalendarRepository.getMembersForCalendar(calendarId).collectAsStateLifecycleAware(initial = MembersByCalendarId()).value ?: MembersByCalendarId()
            IncomingBirthdayTargetSelectionScreen(
                incomingBirthday = incomingBirthday,
                titleOf = subtitleLabelBuilder,
                members = members,
                onTargetSelected = { target ->
                    dismiss()
                    eventLogger.logEvent(
                        AnalyticsEvent.BirthdayModalAnswerTap(
                            incomingBirthday.id,
                            target.toRelationType(),
                        ),
                    )
                    createAlertDialogWithComposeContent(activity) {
                        // Recurring birthdays are shown from startAt and others from date. This
                        // same value is later compared with the user's pick to decide whether the
                        // date was modified.
                        val originalDate =
                            if (incomingBirthday.isRecurrence) {
                                incomingBirthday.startAt
                            } else {
                                incomingBirthday.date
                            }
                        // modified is true only when the chosen date differs from originalDate.
                        // The job always receives the flag, while the toast appears only for a
                        // changed date, with its text chosen by recurrence.
                        IncomingBirthdayAdjustDateScreen(
                            birthdate = originalDate,
                            isRecurrent = incomingBirthday.isRecurrence,
                            birthdayTarget = target,
                            onClose = { dismiss() },
                            onCTAButtonClicked = { selectedDate, selectedTarget ->
                                val modified = !selectedDate.isEqual(originalDate)
                                dismiss()
                                queueableJobs.updateEventAndSendBirthdateInfo(
                                    modified,
                                    incomingBirthday,
                                    selectedTarget,
                                    selectedDate,
                                )
                                if (modified) {
                                    val toastMessage =
                                        if (incomingBirthday.isRecurrence) {
                                            activity.getString(StringResources.birthday_input_recurrent_operation_complete_toast)
                                        } else {
                                            activity.getString(StringResources.birthday_input_not_recurrent_operation_complete_toast)
                                        }
                                    ToastUtils.show(activity, toastMessage)
                                }
                            },
                        )
                    }.show()
                },
            )
        }.show()
        // Remember that this birthday has been suggested
        activity.lifecycleScope.launch {
            // This runs as soon as the sheet opens, whatever the user later chooses. The throttle
            // key comes from the displayed calendar, while the processed id is stored under the
            // birthday's own calendarId. Launched in the activity's lifecycleScope, so it stops if
            // the activity is destroyed first.
            incomingBirthdaysRepository.setLastSuggestedTime(calendarId, processedTime)
            incomingBirthdaysRepository.saveProcessedEventId(
                incomingBirthday.calendarId,
                incomingBirthday.id,
            )
        }
        // Called at once rather than when the sheet closes, so the dialog manager can move on
        // while the sheet is still open.
        proceedWithNext(false)
    }

    private fun describeDaysUntilBirthday(
        activity: FragmentActivity,
        it: IncomingBirthday,
    ): String {
        val today = todayProvider.get()
        // Counts whole days from today to the birthday's date, even for recurring birthdays. A
        // birthday three days ahead gives 3, today gives 0, and a past date gives a negative
        // count.
        val daysToBirthday = ChronoUnit2.DAYS.between(today, it.date)
        return if (daysToBirthday == 0L) {
            activity.getString(StringResources.today)
        } else {
            // The count is passed both as the quantity that selects the plural form and as the
            // format argument.
            activity.getQuantityString(
                PluralResources.birthday_input_remaining_days_until_birthday_description,
                daysToBirthday.toInt(),
                daysToBirthday,
            )
        }
    }

    companion object {
        /**
         * Three days, which is 259200 seconds, to match plusSeconds in canShow.
         */
        private val MIN_INTERVAL_BETWEEN_PROCESS = 3.toDuration(DurationUnit.DAYS).inWholeSeconds

        /**
         * Maps each selection target to its analytics value. The when has no else branch, so each
         * target must have its own case.
         */
        private fun BirthdayTarget.toRelationType() =
            when (this) {
                BirthdayTarget.Spouse -> AnalyticsEvent.BirthdayModalAnswerTap.BirthdayWhom.Spouse
                BirthdayTarget.Child -> AnalyticsEvent.BirthdayModalAnswerTap.BirthdayWhom.Child
                BirthdayTarget.Partner -> AnalyticsEvent.BirthdayModalAnswerTap.BirthdayWhom.Partner
                BirthdayTarget.Other -> AnalyticsEvent.BirthdayModalAnswerTap.BirthdayWhom.Other
            }
    }
}

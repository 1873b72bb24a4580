/*
 * Lets the user pick a member relationship for a calendar, queues a sync of the choice and then
 * continues the caller's flow. invoke maps purposeType to a MemberRelationshipType. If the result
 * is Unknown, no picker is shown and the flow goes straight on. Otherwise it shows either a
 * compact Compose bottom sheet or a fragment over the activity's content view. Both routes pass
 * the chosen relationship to onSelected, which forwards calendarId and the relationship to the
 * sync scheduler. Completion goes through onNextWithLog, which logs the close event before calling
 * onNext.
 */
package works.jubilee.timetree.obvero.usecase

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.obvero.ui.SelectMemberRelationshipFragment
import works.jubilee.timetree.obvero.ui.SelectMemberRelationshipScreen
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import works.jubilee.timetree.memberrelationship.domain.MemberRelationshipType

/**
 * Shows a relationship selection screen as a dialog fragment or bottom sheet and optionally syncs the relationship info.
 */
class ShowMemberRelationshipSelectionUseCase @Inject constructor(
    private val queueSendMemberRelationshipWorkerUseCase: MemberRelationshipSyncScheduler,
    private val eventLogger: EventLogger,
) {
    /**
     * Shared by both presentations. It only queues the sync and neither closes any UI nor
     * continues the flow.
     */
    private val onSelected: (Long, MemberRelationship) -> Unit = { calendarId: Long, memberRelationship: MemberRelationship ->
        queueSendMemberRelationshipWorkerUseCase(
            calendarId = calendarId,
            memberRelationship = memberRelationship,
        )
    }

    private fun relationshipsFor(purposeType: String): MemberRelationshipType =
        MemberRelationshipType(purposeType)

    operator fun invoke(
        activity: FragmentActivity,
        calendarId: Long,
        purposeType: String,
        initialSelection: MemberRelationship? = null,
        asBottomSheet: Boolean = false,
        onNext: () -> Unit,
    ) {
        // Wraps onNext so the analytics close event is always logged first. It is used on the
        // unknown-type, selection and skip paths.
        val onNextWithLog = {
            eventLogger.logEvent(AnalyticsEvent.CalendarRelationshipModalCloseOk)
            onNext.invoke()
        }
        val relationships = relationshipsFor(purposeType).takeIf { it != MemberRelationshipType.Unknown }
        if (relationships == null) {
            onNextWithLog()
            return
        }
        if (asBottomSheet) {
            // Here the selection handler also calls dismiss() on the sheet before continuing,
            // whereas the fragment path below dismisses nothing itself.
            createBottomSheetWithComposeContent(activity, initialTheme = BottomSheetTheme.Variant) {
                SelectMemberRelationshipScreen(
                    onSelected = {
                        onSelected(calendarId, it)
                        dismiss()
                        onNextWithLog()
                    },
                    relationships = relationships,
                    buttonTextResId = StringResources.common_done,
                    selectedValue = initialSelection,
                    isCompact = true,
                )
            }.show()
        } else {
            // Only this path offers a skip callback, and skipping logs and continues without
            // queueing any sync.
            SelectMemberRelationshipFragment.showOn(
                activity,
                android.R.id.content, // R.id.content: main view of the activity
                relationships,
                initialSelection,
                onSelected = {
                    onSelected(calendarId, it)
                    onNextWithLog()
                },
                onSkipped = onNextWithLog,
            )
        }
    }
}

/*
 * Shows an attendee picker for one calendar and hands the chosen attendees back through the
 * fragment result API. newInstance packs the request key, calendar id, candidate users and
 * double-booked attendees into the arguments. onCreate unpacks and checks the two lists, and
 * onCreateDialog feeds everything into an AttendeesSelectDialog and binds its view to the
 * presenter dispatcher. onDismiss then posts that dialog's enabled attendees under the request
 * key, and a double-booking tooltip presenter is registered alongside the inherited presenters.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.presenter.Presenter
import app.calendar4.TooltipType
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter

@AndroidEntryPoint
class AttendeesDialogFragment : AttendeesSelectDialogFragmentBase() {
    /**
     * Filled in onCreate from the arguments and passed to the dialog in onCreateDialog, so
     * onCreate must run before the dialog is built.
     */
    private lateinit var doubleBookingAttendees: List<EventAttendee>

    @Inject
    internal lateinit var tooltipManager: TooltipController

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    internal lateinit var getUsersFromCalendars: GetCalendarUsersUseCase

    private lateinit var attendeesDialog: AttendeesSelectDialog
    /**
     * Holds the candidate users from the arguments; onCreate adds to it rather than replacing it,
     * and the same list is handed to the dialog.
     */
    private val calendarUsers = mutableListOf<CalendarUser>()

    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)

        presenters.add(
            TooltipPresenter(
                TooltipType.ATTENDEES_DOUBLE_BOOKING,
                TooltipPopup.Builder(requireContext()).setAbove(true).setOffset(-50, -50)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val doubleBookingArguments = requireArguments()
        // A missing key fails at once with IllegalArgumentException; a key that is present but
        // holds null fails next, at requireNotNull.
        require(doubleBookingArguments.containsKey(EXTRA_DOUBLE_BOOKING_USER_IDS)) {
            "Bundle has no key $EXTRA_DOUBLE_BOOKING_USER_IDS"
        }
        doubleBookingAttendees = requireNotNull(
            BundleCompat.getParcelableArrayList(
                doubleBookingArguments,
                EXTRA_DOUBLE_BOOKING_USER_IDS,
                EventAttendee::class.java
            )
        ).toList()

        val attendeeArguments = requireArguments()
        require(attendeeArguments.containsKey(EXTRA_ATTENDEES)) {
            "Bundle has no key $EXTRA_ATTENDEES"
        }
        calendarUsers.addAll(
            requireNotNull(
                BundleCompat.getParcelableArrayList(attendeeArguments, EXTRA_ATTENDEES, CalendarUser::class.java)
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AttendeesSelectDialog(
            requireActivity(),
            requireArguments().getLong(EXTRA_CALENDAR_ID),
            tooltipManager,
            localUserRepository,
            getUsersFromCalendars,
            calendarUsers,
            doubleBookingAttendees
        )
        // Kept so that onDismiss can read the final selection, which means onDismiss relies on
        // onCreateDialog having run first.
        attendeesDialog = builder

        viewPresenterDispatcher.takeView(builder.getView(), savedInstanceState)
        return builder
    }

    override fun onDismiss(dialog: DialogInterface) {
        // DialogFragment calls onDismiss for every dismissal, so the listener for the request key
        // gets the currently enabled attendees however the dialog was closed. The result is posted
        // before super.onDismiss runs.
        setFragmentResult(
            requireArguments().requireString(EXTRA_REQUEST_KEY),
            bundleOf(
                EXTRA_ATTENDEES to ArrayList(attendeesDialog.enabledAttendees)
            )
        )
        super.onDismiss(dialog)
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_DOUBLE_BOOKING_USER_IDS = "double_booking_user_ids"

        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_ATTENDEES = "attendee"

        fun newInstance(
            requestKey: String,
            calendarId: Long,
            attendees: List<CalendarUser>,
            doubleBookingAttendees: List<EventAttendee>
        ): AttendeesDialogFragment {
            return AttendeesDialogFragment().apply {
                // These literal keys must stay equal to the EXTRA_ constants that are read back in
                // onCreate, onCreateDialog and onDismiss, or the require checks and requireString
                // fail.
                arguments = bundleOf(
                    "calendar_id" to calendarId,
                    "request_key" to requestKey,
                    "attendee" to attendees,
                    "double_booking_user_ids" to ArrayList(doubleBookingAttendees)
                )
            }
        }
    }
}

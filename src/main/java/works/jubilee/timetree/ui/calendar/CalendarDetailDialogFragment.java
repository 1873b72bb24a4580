/*
 * Shows a calendar and its members in an InviteAcceptDialog with the info text hidden. The
 * calendar id travels in the fragment arguments, so onCreateDialog reads it back whenever the
 * dialog is built. The positive button posts EBCalendarSelect for that id and closes the dialog,
 * and the negative button only closes it. The fragment dismisses itself whenever it pauses.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class CalendarDetailDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_CALENDAR_ID = "calendar_id";

    /**
     * Use this factory, because onCreateDialog reads the id from the arguments it sets.
     */
    public static CalendarDetailDialogFragment newInstance(long calendarId) {
        CalendarDetailDialogFragment fragment = new CalendarDetailDialogFragment();

        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID);
        OvenCalendar calendar = Models.ovenCalendars().load(calendarId);
        // The member list is fetched with blockingGet before the dialog is built, so the dialog
        // receives the loaded list instead of a pending result.
        List<CalendarUser> calendarUsers = Models.calendarUsers().loadByCalendarId(calendarId).blockingGet();
        InviteAcceptDialog dialog = new InviteAcceptDialog(getActivity(), calendar, calendarUsers);
        dialog.hideInfoText();
        dialog.setPositiveButton(R.string.show_related_event_to_you, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Subscribers on the default bus react to the selection; the fragment itself only
                // dismisses afterwards.
                EventBus.getDefault().post(new EBCalendarSelect(calendarId));
                dismiss();
            }
        });
        dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog does not survive the app going to the background or
        // a configuration change.
        dismiss();
    }
}

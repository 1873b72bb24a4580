/*
 * Shows details for one calendar, whose id comes from the fragment arguments, inside an
 * InviteAcceptDialog built from the calendar and user list that Models returns for that id. The
 * positive button posts the id as an EBCalendarSelect event on the default EventBus. Either button
 * closes the dialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;

public class CalendarDetailDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_CALENDAR_ID = "calendar_id";

    /**
     * The id travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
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
        final OvenCalendar calendar = Models.g().a(calendarId);
        List<CalendarUser> users = Models.h().c(calendarId).a();

        InviteAcceptDialog dialog=new InviteAcceptDialog(getActivity(), calendar, users);
        dialog.initViews();
        dialog.setPositiveButton(2131624102, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any subscriber to EBCalendarSelect on the default bus gets the id. This fragment
                // calls no sendResult.
                EventBus.getDefault().post(new EBCalendarSelect(calendarId));
                dismiss();
            }
        });
        dialog.setNegativeButton(2131624199, new DialogInterface.OnClickListener() {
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
        // Dismissing on every pause means the dialog never outlives the screen going to the
        // background or a configuration change; it has to be opened again afterwards.
        dismiss();
    }

}

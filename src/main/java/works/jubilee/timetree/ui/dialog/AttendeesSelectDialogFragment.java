/*
 * Hosts AttendeesSelectDialog for one calendar and reports the chosen attendee ids. onCreate
 * resolves the incoming ids into calendar users, and that list becomes the dialog's mutable
 * selection. onCreateDialog wires the buttons; the positive one sends the selection back as a long
 * array under EXTRA_ATTENDEE_IDS.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseCalendarDialogFragment;

public class AttendeesSelectDialogFragment extends BaseCalendarDialogFragment {
    /**
     * Serves both as the argument key for the starting ids and as the result key for the chosen
     * ids.
     */
    public static String EXTRA_ATTENDEE_IDS = "attendee_ids";
    private List<IUser> mCalendarUsers;

    public static AttendeesSelectDialogFragment newInstance(long calendarId, long[] attendeeIds) {
        AttendeesSelectDialogFragment fragment = new AttendeesSelectDialogFragment();
        // The id array is added to the arguments Bundle that setCalendarArgument puts on the
        // fragment; getArguments() is used right away and has to be non-null.
        setCalendarArgument(fragment, calendarId);
        fragment.getArguments().putLongArray(AttendeesSelectDialogFragment.EXTRA_ATTENDEE_IDS, attendeeIds);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long[] attendeeIds = getArguments().getLongArray(EXTRA_ATTENDEE_IDS);
        mCalendarUsers = new ArrayList<>();
        // Ids with no matching calendar user are skipped, so the starting selection can be shorter
        // than the id array.
        for (long attendeeId : attendeeIds) {
            CalendarUser user = Models.calendarUsers().getCalendarUser(getCalendarId(), attendeeId);
            if (user != null) {
                mCalendarUsers.add(user);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AttendeesSelectDialog attendeesDialog = new AttendeesSelectDialog(getActivity());
        attendeesDialog.initialize(getCalendarId(), getBaseColor(), mCalendarUsers);
        attendeesDialog.setPositiveTextColor(getBaseColor());
        attendeesDialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // initViews reads the dialog's selection at click time, so it includes every
                // toggle made since the dialog opened.
                intent.putExtra(EXTRA_ATTENDEE_IDS, attendeesDialog.initViews());
                sendResult(intent);
            }
        });

        attendeesDialog.setNegativeButton(2131624199, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel dismisses the dialog without sending any result.
                dismiss();
            }
        });

        return attendeesDialog;
    }
}

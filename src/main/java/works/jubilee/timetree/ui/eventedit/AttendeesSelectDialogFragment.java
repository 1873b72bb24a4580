/*
 * Hosts the attendee selection dialog for one calendar. The attendee ids arrive as arguments and
 * are loaded as calendar users in onCreate. That list is handed to the dialog, which changes it as
 * rows are tapped. The positive button sends the ids that are selected at that moment as the OK
 * result, and the negative button dismisses the dialog without a result.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseCalendarDialogFragment;

public class AttendeesSelectDialogFragment extends BaseCalendarDialogFragment {
    /**
     * The same key is used for the incoming argument ids and for the ids in the result intent.
     */
    public static String EXTRA_ATTENDEE_IDS = "attendee_ids";

    private List<IUser> mCalendarUsers;

    public static AttendeesSelectDialogFragment newInstance(long calendarId, long[] attendeeIds) {
        AttendeesSelectDialogFragment dialogFragment = new AttendeesSelectDialogFragment();
        setCalendarIdExtra(dialogFragment, calendarId);

        // The ids are added to the same arguments bundle that already holds the calendar id.
        Bundle bundle = dialogFragment.getArguments();
        bundle.putLongArray(EXTRA_ATTENDEE_IDS, attendeeIds);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long[] attendees = getArguments().getLongArray(EXTRA_ATTENDEE_IDS);
        mCalendarUsers = new ArrayList<>();

        // The argument array must be present. Any id that loads no calendar user is left out, so
        // the dialog can start with fewer attendees than ids were passed.
        for(long attendee : attendees) {
            CalendarUser calendarUser = Models.calendarUsers().load(getCalendarId(), attendee);
            if(calendarUser != null) {
                mCalendarUsers.add(calendarUser);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AttendeesSelectDialog dialog = new AttendeesSelectDialog(getActivity());
        // The dialog keeps this list and changes it directly as rows are tapped.
        dialog.init(getCalendarId(), getBaseColor(), mCalendarUsers);
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent();
                // The result is read when the button is pressed, so it reflects every toggle made
                // up to that point.
                intent.putExtra(EXTRA_ATTENDEE_IDS, dialog.getEnabledAttendees());

                sendOkResult(intent);
            }
        });
        dialog.setNegativeButton(2131624211, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dismiss();
            }
        });
        return dialog;
    }
}

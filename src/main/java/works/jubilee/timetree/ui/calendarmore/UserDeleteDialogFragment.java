/*
 * Asks the user to confirm removing one member from a calendar. newInstance stores the calendar
 * and user ids as arguments. The positive button sends an OK result carrying both ids under the
 * same keys, which the target fragment then reads. isSelected records whether either button was
 * pressed, so onDestroy logs a cancel only when the dialog goes away without one.
 */
package works.jubilee.timetree.ui.calendarmore;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UserDeleteDialogFragment extends BaseDialogFragment {

    /**
     * These keys are used both for the fragment arguments and for the result intent.
     */
    public static String EXTRA_CALENDAR_ID = "calendar_id";
    public static String EXTRA_USER_ID = "user_id";

    private boolean isSelected = false;

    public static UserDeleteDialogFragment newInstance(long calendarId, long userId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        args.putLong(EXTRA_USER_ID, userId);
        UserDeleteDialogFragment fragment = new UserDeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dismissal without either button, such as back or an outside tap, still logs exactly
        // one cancel.
        if (!isSelected) {
            new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.CANCEL).log();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 stands in when an id is missing from the arguments; the ids are passed on as they
        // are.
        final long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
        final long userId = getArguments().getLong(EXTRA_USER_ID, -1);

        // The user is loaded through loadDefaultDummy, and the dialog is built from whatever that
        // returns.
        CalendarUser user = Models.calendarUsers().loadDefaultDummy(calendarId, userId);

        UserDeleteDialog dialog = new UserDeleteDialog(getActivity(), user);
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CALENDAR_ID, calendarId);
                intent.putExtra(EXTRA_USER_ID, userId);

                // The result carries the same ids the dialog was created with, so the target
                // deletes exactly the confirmed member.
                sendOkResult(intent);
                dismiss();
                // Marking the choice keeps onDestroy from logging a cancel after an OK.
                isSelected = true;
                new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.OK).log();
            }
        });

        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // The negative button logs the cancel itself and sets the flag, so onDestroy does
                // not log it a second time.
                isSelected = true;
                new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.CANCEL).log();
            }
        });
        return dialog;
    }
}

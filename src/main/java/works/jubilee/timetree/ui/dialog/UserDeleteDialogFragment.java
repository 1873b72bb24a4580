/*
 * Asks the user to confirm deleting a calendar member. newInstance stores the calendar and user
 * ids in the arguments, and onCreateDialog reads them back, loads the user and builds the dialog.
 * The positive button returns both ids in a result intent. Each button sends its own tracking
 * event and sets isSelected, and onDestroy sends CANCEL when neither button ran.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UserDeleteDialogFragment extends BaseDialogFragment {

    /**
     * The same keys are used for the arguments and for the result extras.
     */
    public static String EXTRA_CALENDAR_ID = "calendar_id";
    public static String EXTRA_USER_ID = "user_id";

    public static UserDeleteDialogFragment newInstance(final long calendarId, final long userId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        args.putLong(EXTRA_USER_ID, userId);
        UserDeleteDialogFragment fragment = new UserDeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Either button sets this so that onDestroy knows a tracking event was already sent.
     */
    private boolean isSelected = false;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // -1 is the fallback when an id is absent from the arguments.
        final long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
        final long userId = getArguments().getLong(EXTRA_USER_ID, -1);
        final CalendarUser user = Models.getCalendarUserRepository().findUser(calendarId, userId);

        final UserDeleteDialog dialog = new UserDeleteDialog(getActivity(), user);
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent resultIntent = new Intent();
                // Returns the same ids that were read from the arguments, so the receiver knows
                // which calendar and user were confirmed.
                resultIntent.putExtra(EXTRA_CALENDAR_ID, calendarId);
                resultIntent.putExtra(EXTRA_USER_ID, userId);
                sendResult(resultIntent);
                dismiss();

                // This is set after sendResult and dismiss; it only needs to be true by the time
                // onDestroy runs.
                isSelected = true;
                new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.OK).send();
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();

                isSelected = true;
                new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.CANCEL).send();
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Covers the dialog being closed without either button.
        if (!isSelected) new TrackingBuilder(TrackingPage.MEMBER_DELETE).setAction(TrackingAction.CANCEL).send(); //Otherwise, tracked already
    }
}

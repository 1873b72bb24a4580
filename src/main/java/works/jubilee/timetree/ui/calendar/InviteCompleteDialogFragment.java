/*
 * Hosts InviteCompleteDialog in a dialog fragment. The calendar name is kept in the argument
 * bundle, so onCreateDialog can read it back whenever the dialog is built.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Dialog;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class InviteCompleteDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_CALENDAR_NAME = "calendar_name";

    public static InviteCompleteDialogFragment newInstance(String calendarName) {
        InviteCompleteDialogFragment fragment = new InviteCompleteDialogFragment();

        Bundle b = new Bundle();
        b.putString(EXTRA_CALENDAR_NAME, calendarName);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InviteCompleteDialog dialog = new InviteCompleteDialog(getActivity());
        dialog.setCalendarName(getArguments().getString(EXTRA_CALENDAR_NAME));
        // Runs after the name is set; the dialog's override passes the base color on to the
        // information text as well.
        dialog.setBaseColor(getBaseColor());

        return dialog;
    }
}

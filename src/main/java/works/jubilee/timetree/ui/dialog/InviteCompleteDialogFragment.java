/*
 * Creates the invite-complete dialog from a calendar name stored in the arguments, shows the
 * message and applies the base color. The name may be null, and the dialog then leaves out the
 * name line.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class InviteCompleteDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_CALENDAR_NAME = "calendar_name";

    public static InviteCompleteDialogFragment newInstance(String calendarName) {
        InviteCompleteDialogFragment fragment = new InviteCompleteDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CALENDAR_NAME, calendarName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InviteCompleteDialog dialog = new InviteCompleteDialog(getActivity());
        dialog.showCompleteMessage(getArguments().getString(EXTRA_CALENDAR_NAME));
        dialog.setPositiveTextColor(getBaseColor());
        return dialog;
    }
}

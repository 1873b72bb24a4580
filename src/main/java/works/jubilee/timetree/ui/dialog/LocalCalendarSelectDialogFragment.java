/*
 * Wraps LocalCalendarSelectDialog in a fragment. The factory stores a title resource and the
 * initially selected calendar id in the arguments. onCreateDialog builds the dialog from those
 * arguments and from the importable calendars that Models returns. When the user taps a calendar,
 * its id goes back through sendResult under EXTRA_SELECTED_ID, and then the dialog is dismissed.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;

public class LocalCalendarSelectDialogFragment extends BaseDialogFragment {

    /**
     * Public so the receiver of the result intent can read the chosen calendar's id.
     */
    public static final String EXTRA_SELECTED_ID = "selected_id";

    private static final String EXTRA_TITLE_RES_ID = "title_res_id";
    private static final String EXTRA_INITIAL_SELECT_ID = "initial_select_id";

    public static LocalCalendarSelectDialogFragment newInstance(int titleResId, long initialSelectId) {
        LocalCalendarSelectDialogFragment fragment = new LocalCalendarSelectDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TITLE_RES_ID, titleResId);
        args.putLong(EXTRA_INITIAL_SELECT_ID, initialSelectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        int titleResId = args.getInt(EXTRA_TITLE_RES_ID);
        long initialSelectId = args.getLong(EXTRA_INITIAL_SELECT_ID);
        LocalCalendarSelectDialog dialog = new LocalCalendarSelectDialog(getActivity());
        // The colour is set before setCalendars so calendar rows pick it up when their holders are
        // created.
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setInfoText(titleResId);
        dialog.setCalendars(Models.getInstance().getImportableCalendars(), initialSelectId);
        dialog.setOnCalendarSelectedListener(new LocalCalendarSelectDialog.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(ImportableCalendar calendar) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_ID, calendar.getId());
                // The result goes out first, and only then is the dialog dismissed.
                sendResult(intent);
                dismiss();
            }
        });
        return dialog;
    }
}

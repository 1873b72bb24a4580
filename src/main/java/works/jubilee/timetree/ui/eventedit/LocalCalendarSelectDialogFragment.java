/*
 * Wraps LocalCalendarSelectDialog in a dialog fragment. newInstance stores the info text resource
 * and the initially selected id in arguments. onCreateDialog fills the dialog from those arguments
 * and the writable local calendars. A tap sends the chosen calendar's id back as an OK result
 * under EXTRA_SELECTED_ID and then dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.StringRes;

import works.jubilee.timetree.model.CalendarAccount;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class LocalCalendarSelectDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_SELECTED_ID = "selected_id";

    private static final String EXTRA_TITLE_RES_ID = "title_res_id";
    private static final String EXTRA_INITIAL_SELECT_ID = "initial_select_id";

    public static LocalCalendarSelectDialogFragment newInstance(@StringRes int infoResId,
                                                                long initialSelectId) {
        LocalCalendarSelectDialogFragment fragment = new LocalCalendarSelectDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TITLE_RES_ID, infoResId);
        arguments.putLong(EXTRA_INITIAL_SELECT_ID, initialSelectId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Arguments are set only by newInstance, so the fragment has to be created through it.
        Bundle arguments = getArguments();
        int titleResId = arguments.getInt(EXTRA_TITLE_RES_ID);
        long initialSelectId = arguments.getLong(EXTRA_INITIAL_SELECT_ID);
        final LocalCalendarSelectDialog dialog = new LocalCalendarSelectDialog(getActivity());
        // The base color goes in before the calendars so that the check icons of the rows pick it
        // up.
        dialog.setBaseColor(getBaseColor());
        dialog.setInfoText(titleResId);
        dialog.setCalendars(Models.mergedCalendars().loadWritableLocalCalendars(), initialSelectId);
        dialog.setOnCalendarSelectedListener(new LocalCalendarSelectDialog.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(CalendarAccount cal) {
                Intent result = new Intent();
                result.putExtra(EXTRA_SELECTED_ID, cal.getId());
                sendOkResult(result);
                // Dismissed right after the result, so a single tap both answers and closes the
                // dialog.
                dismiss();
            }
        });
        return dialog;
    }
}

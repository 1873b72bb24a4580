/*
 * Shows a CalendarSelectDialog configured from arguments that newInstance stores in the fragment's
 * Bundle, so the settings are kept when the fragment is re-created. onCreateDialog reads them back
 * and applies each optional setting only when it differs from its -1 or false default. It wires
 * two exits: choosing a calendar sends an OK result Intent with the id, local flag and color and
 * then dismisses, while the close button finishes as canceled.
 */
package works.jubilee.timetree.ui.event;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class CalendarSelectDialogFragment extends BaseDialogFragment {

    /**
     * Keys of the extras placed in the OK result Intent.
     */
    public static final String EXTRA_SELECTED_CALENDAR_ID = "selected";
    public static final String EXTRA_CALENDAR_TYPE_LOCAL = "calendar_type";
    public static final String EXTRA_CALENDAR_COLOR_LOCAL = "calendar_color";

    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    public static final String EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL = "initial_select_calendar_type";
    public static final String EXTRA_INITIAL_SELECT_CALENDAR_ID = "initial_select_calendar_id";
    public static final String EXTRA_TITLE_RESOURCE_ID = "title_resource_id";
    public static final String EXTRA_OVEN_EVENT_ONLY = "oven_event_only";
    public static final String EXTRA_OVEN_EVENT_LOAD_ALL = "oven_event_load_all";
    public static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";

    /**
     * Short form with no preselected calendar, no info text and edit mode off; -1 marks the id and
     * the title as unset.
     */
    public static CalendarSelectDialogFragment newInstance(boolean initialSelectCalendarType, boolean ovenEventOnly, boolean ovenEventLoadAll) {
        return newInstance(initialSelectCalendarType, ovenEventOnly, ovenEventLoadAll, -1, -1, false);
    }

    public static CalendarSelectDialogFragment newInstance(boolean initialSelectCalendarType,
                                                           boolean ovenEventOnly,
                                                           boolean ovenEventLoadAll,
                                                           long initialSelectCalendarId,
                                                           int titleResourceId,
                                                           boolean isEditMode) {
        CalendarSelectDialogFragment f = new CalendarSelectDialogFragment();
        Bundle b = new Bundle();
        b.putBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL, initialSelectCalendarType);
        b.putLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, initialSelectCalendarId);
        b.putInt(EXTRA_TITLE_RESOURCE_ID, titleResourceId);
        b.putBoolean(EXTRA_OVEN_EVENT_ONLY, ovenEventOnly);
        b.putBoolean(EXTRA_OVEN_EVENT_LOAD_ALL, ovenEventLoadAll);
        b.putBoolean(EXTRA_IS_EDIT_MODE, isEditMode);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The defaults here match those of the short newInstance, so a missing key behaves as
        // unset.
        boolean initialSelectCalendarType = getArguments().getBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL);
        long initialSelectCalendarId = getArguments().getLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, -1);
        int titleResourceId = getArguments().getInt(EXTRA_TITLE_RESOURCE_ID, -1);
        boolean ovenEventOnly = getArguments().getBoolean(EXTRA_OVEN_EVENT_ONLY);
        boolean ovenEventLoadAll = getArguments().getBoolean(EXTRA_OVEN_EVENT_LOAD_ALL);
        boolean isEditMode = getArguments().getBoolean(EXTRA_IS_EDIT_MODE);

        CalendarSelectDialog dialog = new CalendarSelectDialog(getActivity(), ovenEventOnly, ovenEventLoadAll);
        // Base color is applied before edit mode, because setEditMode replaces the info text
        // color.
        dialog.setBaseColor(getBaseColor());
        dialog.setInitialSelectTab(initialSelectCalendarType);
        // Only -1 means no preselection; any other id, including -10L, is passed through.
        if (initialSelectCalendarId != -1) {
            dialog.setInitialSelectCalendarId(initialSelectCalendarType, initialSelectCalendarId);
        }
        if (titleResourceId != -1) {
            dialog.setInfoText(titleResourceId);
        }
        if (isEditMode) {
            dialog.setEditMode();
        }
        // The calendarIds array from the listener is not forwarded in the result.
        dialog.setOnCalendarSelectedListener(new CalendarSelectView.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(long calendarId, boolean isLocal, int color, long[] calendarIds) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_CALENDAR_ID, calendarId);
                intent.putExtra(EXTRA_CALENDAR_TYPE_LOCAL, isLocal);
                intent.putExtra(EXTRA_CALENDAR_COLOR_LOCAL, color);

                // The result is sent before the dialog is dismissed.
                sendOkResult(intent);
                dismiss();
            }
        });
        dialog.setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWithCanceled();
            }
        });

        return dialog;
    }

}

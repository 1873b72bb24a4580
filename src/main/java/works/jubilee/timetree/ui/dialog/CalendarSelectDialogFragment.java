/*
 * Wraps CalendarSelectDialog in a fragment that returns the user's choice to its caller.
 * newInstance stores every option in the arguments. onCreateDialog reads them back, builds and
 * configures the dialog, and wires its two outcomes. A selection is sent back as an Intent with
 * the id, type and color before the fragment dismisses, and the negative button calls cancel(). A
 * value of -1 marks an absent preselected id or title resource.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.ui.widget.CalendarSelectView;

public class CalendarSelectDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL = "initial_select_calendar_type";
    public static final String EXTRA_INITIAL_SELECT_CALENDAR_ID = "initial_select_calendar_id";
    public static final String EXTRA_TITLE_RESOURCE_ID = "title_resource_id";

    public static final String EXTRA_CALENDAR_TYPE_LOCAL = "calendar_type";
    public static final String EXTRA_CALENDAR_COLOR_LOCAL = "calendar_color";
    public static final String EXTRA_SELECTED_CALENDAR_ID = "selected";

    public static final String EXTRA_OVEN_EVENT_ONLY = "oven_event_only";
    public static final String EXTRA_OVEN_EVENT_LOAD_ALL = "oven_event_load_all";
    public static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";

    public static CalendarSelectDialogFragment newInstance(boolean initialSelectCalendarType, boolean ovenEventOnly, boolean ovenEventLoadAll) {
        // The short form passes -1L and -1, so no calendar is preselected and no info text is set.
        // It passes false for edit mode, so initViews is not called.
        return newInstance(initialSelectCalendarType, ovenEventOnly, ovenEventLoadAll, -1L, -1, false);
    }

    public static CalendarSelectDialogFragment newInstance(boolean initialSelectCalendarType, boolean ovenEventOnly, boolean ovenEventLoadAll, long initialSelectCalendarId, int titleResourceId, boolean isEditMode) {
        CalendarSelectDialogFragment fragment = new CalendarSelectDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL, initialSelectCalendarType);
        args.putLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, initialSelectCalendarId);
        args.putInt(EXTRA_TITLE_RESOURCE_ID, titleResourceId);
        args.putBoolean(EXTRA_OVEN_EVENT_ONLY, ovenEventOnly);
        args.putBoolean(EXTRA_OVEN_EVENT_LOAD_ALL, ovenEventLoadAll);
        args.putBoolean(EXTRA_IS_EDIT_MODE, isEditMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing boolean arguments read as false. The long and int reads default to -1, the same
        // values newInstance writes when nothing is chosen.
        boolean initialSelectCalendarType = getArguments().getBoolean(EXTRA_INITIAL_SELECT_CALENDAR_TYPE_LOCAL);
        long initialSelectCalendarId = getArguments().getLong(EXTRA_INITIAL_SELECT_CALENDAR_ID, -1L);
        int titleResId = getArguments().getInt(EXTRA_TITLE_RESOURCE_ID, -1);
        boolean ovenEventOnly = getArguments().getBoolean(EXTRA_OVEN_EVENT_ONLY);
        boolean ovenEventLoadAll = getArguments().getBoolean(EXTRA_OVEN_EVENT_LOAD_ALL);
        boolean isEditMode = getArguments().getBoolean(EXTRA_IS_EDIT_MODE);

        CalendarSelectDialog dialog = new CalendarSelectDialog(getActivity(), ovenEventOnly, ovenEventLoadAll);
        // This also tints the info text and the selector's base color, because
        // CalendarSelectDialog overrides setPositiveTextColor.
        dialog.setPositiveTextColor(getBaseColor());

        // The menu is chosen before any preselection, and the same flag decides which array
        // selectCalendar fills. For example, true opens menu 1 and passes the id as shared.
        dialog.setSelectionMode(initialSelectCalendarType);

        if (initialSelectCalendarId != -1L) dialog.selectCalendar(initialSelectCalendarType, initialSelectCalendarId);
        if (titleResId != -1) dialog.setInfoText(titleResId);
        // This runs after setPositiveTextColor, so in edit mode initViews replaces the info text
        // color set above with its own.
        if (isEditMode) dialog.initViews();

        dialog.setOnCalendarSelectedListener(new CalendarSelectView.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(long selected, boolean calendarType, int calendarColor, long[] selection) {
                // The selection array is not put in the result; only the chosen id, its type and
                // its color reach the caller.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_CALENDAR_ID, selected);
                intent.putExtra(EXTRA_CALENDAR_TYPE_LOCAL, calendarType);
                intent.putExtra(EXTRA_CALENDAR_COLOR_LOCAL, calendarColor);
                sendResult(intent);

                dismiss();
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button ends in cancel(), while a selection ends in sendResult()
                // then dismiss(), so the two outcomes reach the caller by different paths.
                cancel();
            }
        });

        return dialog;
    }

}

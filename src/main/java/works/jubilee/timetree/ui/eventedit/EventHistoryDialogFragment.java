/*
 * Builds the history dialog from its arguments, loading the stored histories for the given
 * calendar and category before the dialog shows them. A calendar id of -1, which is also the
 * default when the argument is absent, gives a confirm dialog instead. The history dialog is kept
 * in a field only so onActivityCreated can set its window background.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.List;

import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialog;

/**
 * Hosts the history dialog. Every dismissal of it, including back and a tap outside, reports
 * title, keyword and selection through sendOkResult. A null history means nothing was picked. The
 * confirm dialog shown for a missing calendar id reports nothing.
 */
public class EventHistoryDialogFragment extends BaseDialogFragment {
    /**
     * These keys name both the creation arguments and the result extras; the history key is used
     * only for the result.
     */
    public static final String EXTRA_EVENT_HISTORY = "event_history";
    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    public static final String EXTRA_EVENT_CATEGORY = "event_category";
    public static final String EXTRA_EVENT_TITLE = "event_title";
    public static final String EXTRA_EVENT_KEYWORD = "event_keyword";
    private EventHistoryDialog dialog;

    public static EventHistoryDialogFragment newInstance(long calendarId, int category, String title, String keyword) {
        EventHistoryDialogFragment fragment = new EventHistoryDialogFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        args.putInt(EXTRA_EVENT_CATEGORY, category);
        args.putString(EXTRA_EVENT_TITLE, title);
        args.putString(EXTRA_EVENT_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Category falls back to 1 and the text arguments to empty strings when they are missing.
        long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
        int category = getArguments().getInt(EXTRA_EVENT_CATEGORY, 1);
        String title = getArguments().getString(EXTRA_EVENT_TITLE, "");
        String keyword = getArguments().getString(EXTRA_EVENT_KEYWORD, "");

        if (calendarId == -1) {
            return createConfirmDialog();
        }
        // Histories are requested here, while the dialog is being created.
        List<EventHistory> histories = Models.eventHistory().loadByCalendarIdAndCategory(calendarId, category);
        dialog = new EventHistoryDialog(getActivity(), title, keyword, histories);
        dialog.setBaseColor(getBaseColor());
        if (dialog.getWindow() != null) {
            // Asks for the keyboard to show with the dialog so the title field can be edited at
            // once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field stays null on the confirm path, so only the history dialog gets this
        // background.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(2131099692);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (!(dialogInterface instanceof EventHistoryDialog)) {
            return;
        }
        // Reads the dialog passed in, not the field, so the extras carry that dialog's last typed
        // title, its keyword and the copy made when a row was chosen.
        EventHistoryDialog dialog = (EventHistoryDialog) dialogInterface;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EVENT_TITLE, dialog.getTitle());
        intent.putExtra(EXTRA_EVENT_KEYWORD, dialog.getKeyword());
        intent.putExtra(EXTRA_EVENT_HISTORY, dialog.getEventHistory());
        sendOkResult(intent);
    }

    private Dialog createConfirmDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setBaseColor(getBaseColor());
        confirmDialog.setMessage(getString(2131625737));
        // The only button just closes the dialog.
        confirmDialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        return confirmDialog;
    }

}

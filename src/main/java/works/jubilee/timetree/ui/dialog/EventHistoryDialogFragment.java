/*
 * Hosts the title history popup as a dialog fragment. The factory packs the calendar id, category,
 * initial title and keyword into the arguments, and onCreateDialog reads them back and builds the
 * dialog with the histories loaded for that calendar and category. Without a calendar id it shows
 * a one-button confirm dialog instead. When the history dialog is dismissed, its title, keyword
 * and chosen entry go back to the caller through sendResult.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.List;

import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.model.Models;

public class EventHistoryDialogFragment extends BaseDialogFragment {

    /**
     * These keys are shared by the arguments and the result Intent; the title and keyword keys are
     * used in both.
     */
    public static final String EXTRA_EVENT_TITLE = "event_title";
    public static final String EXTRA_EVENT_KEYWORD = "event_keyword";
    public static final String EXTRA_EVENT_HISTORY = "event_history";
    public static final String EXTRA_EVENT_CATEGORY = "event_category";
    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    private EventHistoryDialog dialog;

    public static EventHistoryDialogFragment newInstance(long calendarId, int category, String initialTitle, String keyword) {
        // Pass arguments to the fragment
        EventHistoryDialogFragment fragment = new EventHistoryDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_CALENDAR_ID, calendarId);
        arguments.putInt(EXTRA_EVENT_CATEGORY, category);
        arguments.putString(EXTRA_EVENT_TITLE, initialTitle);
        arguments.putString(EXTRA_EVENT_KEYWORD, keyword);
        fragment.setArguments(arguments);
        return fragment;
    }

    private Dialog createConfirmDialog() {
        // Confirm
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setBaseColor(getBaseColor());
        confirmDialog.setMessage(getString(2131625445));
        // The single positive button only closes the message. Dismissing it sends no result,
        // because onDismiss ignores dialogs of other types.
        confirmDialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        return confirmDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dialog stays null on the confirm path, so only the history dialog gets this background.
        if (null != dialog && null != dialog.getWindow()) {
            dialog.getWindow().setBackgroundDrawableResource(2131099688);
        }
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A value of -1 marks a missing calendar id and selects the confirm dialog. A missing
        // category defaults to 1, and missing strings default to empty.
        long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
        int eventCategory = getArguments().getInt(EXTRA_EVENT_CATEGORY, 1);
        String title = getArguments().getString(EXTRA_EVENT_TITLE, "");
        String keyword = getArguments().getString(EXTRA_EVENT_KEYWORD, "");

        Dialog result;
        if (calendarId != -1) {
            // The histories are loaded here, before the dialog is built, and the dialog receives
            // them as a list.
            List<EventHistory> histories = Models.eventHistories().load(calendarId, eventCategory);
            dialog = new EventHistoryDialog(getActivity(), title, keyword, histories);
            // Applies the fragment's base color to the dialog, which also repaints its title.
            dialog.setPositiveTextColor(getBaseColor());
            if (null != dialog.getWindow()) {
                // Show the soft keyboard when the dialog opens
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
            result = dialog;
        } else {
            result = createConfirmDialog();
        }
        return result;
    }

    @Override public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the history dialog yields a result.
        if (!(dialog instanceof EventHistoryDialog)) {
            return;
        }
        EventHistoryDialog eventTitleDialog = (EventHistoryDialog) dialog;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EVENT_TITLE, eventTitleDialog.initViews());
        intent.putExtra(EXTRA_EVENT_KEYWORD, eventTitleDialog.getKeyword());
        // This value is null when no entry was tapped, so the receiver has to handle a missing
        // history.
        intent.putExtra(EXTRA_EVENT_HISTORY, eventTitleDialog.getEventHistory());
        sendResult(intent);
    }
}

/*
 * Asks for confirmation before rejecting the friend request of the CalendarUser passed in the
 * arguments. The remove button calls rejectRequest, which shows progress on that button and sends
 * the reject request. On success it returns the same user in the result intent, dismisses and
 * sends tracking. On failure other than CancellationException it stops the progress and shows the
 * error.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 友だちリクエスト削除ダイアログ
 */
public class DeclineFriendRequestDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_FRIEND = "friend";

    public static DeclineFriendRequestDialogFragment newInstance(CalendarUser friend) {
        DeclineFriendRequestDialogFragment dialog = new DeclineFriendRequestDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FRIEND, friend);
        dialog.setArguments(args);
        return dialog;
    }

    private void rejectRequest(final CalendarUser friend) {
        // The cast holds because onCreateDialog always returns a ConfirmDialog.
        final ConfirmDialog dialog = (ConfirmDialog) getDialog();
        dialog.getPositiveButton().setShowProgress(true);

        // The request is bound to the fragment lifecycle. A CancellationException is ignored
        // without resetting the progress, while other errors reset the button and show a toast.
        Models.friendRequests().reject(friend.getId()).compose(RxUtils.applySchedulers()).compose(bindToLifecycle()).subscribe(() -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FRIEND, friend);
            sendResult(intent);
            dismiss();
            new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.REJECT).send();
        }, error -> {
            if (!(error instanceof CancellationException)) {
                dialog.getPositiveButton().setShowProgress(false);
                ToastUtils.showError(error);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final CalendarUser calendarUser = args.getParcelable(EXTRA_FRIEND);

        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(R.string.contacts_remove_suggestion_dialog_title);
        dialog.setSubMessage(R.string.contacts_remove_suggestion_dialog_message);
        dialog.showButton(Dialog.BUTTON_POSITIVE,
                getString(R.string.contacts_remove_suggestion_dialog_remove), false, (dialog1, which) -> rejectRequest(calendarUser));
        // Cancel has no listener, so it only closes the dialog.
        dialog.setNegativeButton(R.string.common_cancel, null);
        dialog.setIconText(getString(R.string.symbol_warning));

        return dialog;
    }
}

/*
 * Shows a confirmation dialog for cancelling a pending friend request to the user passed in the
 * arguments. Pressing the positive button turns on its progress indicator and calls the users
 * model's cancelFriendRequest with that user's id. On success the fragment sends an OK result with
 * an empty Intent and dismisses itself. On failure the indicator is turned off again so the button
 * can be pressed once more.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialog;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

public class CancelFriendRequestDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_USER = "user";

    /**
     * The user travels as a Parcelable argument, so onCreateDialog can read it again whenever the
     * fragment is recreated.
     */
    public static CancelFriendRequestDialogFragment newInstance(CalendarUser user) {
        CancelFriendRequestDialogFragment dialogFragment = new CancelFriendRequestDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_USER, user);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        final CalendarUser user = getArguments().getParcelable(EXTRA_USER);
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(R.string.cancel_friend_request);
        dialog.setSubMessage(R.string.cancel_friend_request_explain_dialog_message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.cancel_connection), false,
                (dialog1, which) -> cancelFriendRequest(dialog, user, dialog1, which));
        dialog.setNegativeButton(R.string.cancel, null);
        return dialog;
    }

    private void cancelFriendRequest(ConfirmDialog dialog, CalendarUser user, DialogInterface dialog1, int which) {
        dialog.getPositiveButton().setShowProgress(true);
        // doOnError sits before bindToLifecycle, so the common error toast is shown only for
        // errors from the request and its schedulers, not for anything the lifecycle binding
        // emits.
        Models.users().cancelFriendRequest(user.getId())
                .compose(RxUtils.applyCompletableSchedulers())
                .doOnError(ToastUtils::showCommonError)
                .compose(bindToLifecycle())
                .subscribe(this::onRequestCancelled,
                        e -> hideProgressOnError(dialog, e));
    }

    private void onRequestCancelled() throws Exception {
        sendOkResult(new Intent());
        dismiss();
    }

    private static void hideProgressOnError(ConfirmDialog dialog, Throwable e) throws Exception {
        // A CancellationException leaves the progress indicator as it is; every other error
        // switches it off.
        if (e instanceof CancellationException) {
            return;
        }
        dialog.getPositiveButton().setShowProgress(false);
    }
}

/*
 * Confirmation dialog for declining a friend request from the given user. The user travels in the
 * fragment arguments, so it is still there when the dialog is recreated. Confirming shows progress
 * on the positive button and calls the decline; on success the same user goes back to the caller
 * as an OK result, the dialog closes and a reject event is logged. On failure the progress stops,
 * a common error toast appears and the dialog stays open for another try.
 */
package works.jubilee.timetree.ui.sharedeventrequest;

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
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class DeclineFriendRequestDialogFragment extends BaseDialogFragment {

    /**
     * One key serves both the arguments bundle and the result intent, so a receiver reads the user
     * back with this constant.
     */
    public static final String EXTRA_FRIEND = "friend";

    public static DeclineFriendRequestDialogFragment newInstance(CalendarUser friend) {
        DeclineFriendRequestDialogFragment fragment = new DeclineFriendRequestDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_FRIEND, friend);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final CalendarUser friend = getArguments().getParcelable(EXTRA_FRIEND);

        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(R.string.DeclineRequest_Confirm_Message_title);
        dialog.setSubMessage(R.string.DeclineRequest_Confirm_Message_Info);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DeclineRequest_Alert_Button_Title), false, (d, which) -> onConfirmClicked(friend, d, which));
        dialog.setNegativeButton(R.string.common_cancel, null);
        dialog.setIcon(getString(R.string.fa_times_circle));
        return dialog;
    }

    private void onConfirmClicked(CalendarUser friend, DialogInterface d, int which) {
        declineRequest(friend);
    }

    private void declineRequest(CalendarUser friend) {
        // getDialog returns the ConfirmDialog built in onCreateDialog, which is what makes this
        // cast hold.
        ConfirmDialog dialog = (ConfirmDialog) getDialog();
        dialog.getPositiveButton().setShowProgress(true);

        // The dialog is handed to the static error handler, so that handler touches nothing else
        // of the fragment.
        Models.users().declineFriendRequest(friend.getId())
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(
                        () -> onRequestDeclined(friend),
                        (err) -> onDeclineError(dialog, err)
                );
    }

    private void onRequestDeclined(CalendarUser friend) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FRIEND, friend);
        // The decline call completes without data, so the caller gets back the user passed to
        // newInstance.
        sendOkResult(intent);
        this.dismiss();

        new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.REJECT).log();
    }

    private static void onDeclineError(ConfirmDialog dialog, Throwable err) throws Exception {
        // A cancellation returns early, showing no toast and leaving the progress as it is.
        if (err instanceof CancellationException) {
            return;
        }
        dialog.getPositiveButton().setShowProgress(false);
        ToastUtils.showCommonError(err);
    }
}

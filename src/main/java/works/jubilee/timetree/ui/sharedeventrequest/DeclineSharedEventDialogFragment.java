/*
 * Confirmation dialog for declining an event invitation passed in through the fragment arguments.
 * Confirming shows progress on the positive button and calls the invitation decline; success hands
 * the original invitation back as an OK result, dismisses the dialog and logs a reject event.
 * Errors are toasted by doOnError in the chain before they reach onDeclineError, which only stops
 * the progress.
 */
package works.jubilee.timetree.ui.sharedeventrequest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialog;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class DeclineSharedEventDialogFragment extends BaseDialogFragment {

    /**
     * One key serves both the arguments bundle and the result intent.
     */
    public static final String EXTRA_INVITATION = "invitation";

    public static DeclineSharedEventDialogFragment newInstance(Invitation invitation) {
        DeclineSharedEventDialogFragment dialog = new DeclineSharedEventDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_INVITATION, invitation);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        // Read once while building the dialog and captured by the positive button's lambda.
        final Invitation invitation = getArguments().getParcelable(EXTRA_INVITATION);
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(R.string.DeclineInvite_Confirm_Message_title);
        dialog.setSubMessage(R.string.DeclineInvite_Confirm_Message_Info);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DeclineInvite_Alert_Button_Title), false, (d, which) -> onConfirmClicked(invitation, d, which));
        dialog.setNegativeButton(R.string.common_cancel, null);
        dialog.setIcon(getString(R.string.fa_times_circle));
        return dialog;
    }

    private void onConfirmClicked(Invitation invitation, DialogInterface d, int which) {
        declineInvitation(invitation);
    }

    private void declineInvitation(Invitation invitation) {
        // getDialog returns the ConfirmDialog built in onCreateDialog, so the cast holds.
        ConfirmDialog dialog = (ConfirmDialog) getDialog();
        dialog.getPositiveButton().setShowProgress(true);

        // doOnError shows the toast ahead of the subscriber's error handler; it sits before
        // bindToLifecycle, so it sees the decline call's own errors.
        Models.invitations().decline(invitation.getId())
                .compose(RxUtils.applySingleSchedulers())
                .doOnError(ToastUtils::showCommonError)
                .compose(bindToLifecycle())
                .subscribe(
                        (data) -> onInvitationDeclined(invitation, data),
                        (err) -> onDeclineError(dialog, err)
                );
    }

    @SuppressWarnings("unused")
    private void onInvitationDeclined(Invitation invitation, Invitation data) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INVITATION, invitation);
        sendOkResult(intent);
        this.dismiss();

        new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.REJECT).log();
    }

    private static void onDeclineError(ConfirmDialog dialog, Throwable err) throws Exception {
        // A cancellation returns early and leaves the progress showing.
        if (err instanceof CancellationException) {
            return;
        }
        dialog.getPositiveButton().setShowProgress(false);
    }
}

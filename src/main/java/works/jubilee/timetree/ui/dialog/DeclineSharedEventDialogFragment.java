/*
 * Shows a confirmation dialog that rejects a shared-event invitation. withInvitation stores the
 * invitation as a Parcelable argument, and onCreateDialog reads it back and wires it to the
 * positive button. Tapping that button calls rejectInvitation, which shows progress on the button
 * and asks Models.invitations() to reject the invitation by id. On success the same invitation
 * goes back to the caller through sendResult, the dialog closes and a reject tracking event is
 * sent.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class DeclineSharedEventDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_INVITATION = "invitation";

    public static DeclineSharedEventDialogFragment withInvitation(final Invitation invitation) {
        DeclineSharedEventDialogFragment fragment = new DeclineSharedEventDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_INVITATION, invitation);
        fragment.setArguments(args);
        return fragment;
    }

    private void rejectInvitation(final Invitation invitation) {
        // The cast holds because onCreateDialog always builds a ConfirmDialog.
        final ConfirmDialog dialog = (ConfirmDialog) getDialog();
        dialog.getPositiveButton().setShowProgress(true);
        Models.invitations().reject(invitation.getId())
                .a(RxUtils.applySchedulers())
                .c((Consumer<Throwable>) ToastUtils::showError)
                .a(bindToLifecycle())
                .a(result -> {
                    Intent intent = new Intent();
                    // The rejected invitation is echoed back so the receiver can tell which one
                    // was removed.
                    intent.putExtra(EXTRA_INVITATION, invitation);
                    sendResult(intent);
                    dismiss();
                    new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.REJECT).send();
                }, error -> {
                    // A CancellationException leaves the progress indicator as it is, while any
                    // other error turns it back off so the button is usable again.
                    if (!(error instanceof CancellationException)) {
                        dialog.getPositiveButton().setShowProgress(false);
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        // Requires the arguments set by withInvitation, because getArguments() on a fragment built
        // without them returns null.
        final Invitation invitation = getArguments().getParcelable(EXTRA_INVITATION);
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(2131624733);
        dialog.setSubMessage(2131624732);
        dialog.showButton(DialogInterface.BUTTON_POSITIVE, getString(2131624731), false, (dialogInterface, i) -> rejectInvitation(invitation));
        dialog.setNegativeButton(2131624143, null);
        dialog.setIconText(getString(2131624566));
        return dialog;
    }
}

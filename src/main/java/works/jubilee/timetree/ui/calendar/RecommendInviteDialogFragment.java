/*
 * Dialog fragment that shows the invite recommendation dialog and reports the user's choice to its
 * caller. The positive button sets a flag, sends an OK result and dismisses. Any other dismissal,
 * including the negative button, reaches onDismiss with the flag still false and reports
 * cancellation.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class RecommendInviteDialogFragment extends BaseDialogFragment{
    private boolean mPositiveClicked;

    public static RecommendInviteDialogFragment newInstance() {
        return new RecommendInviteDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RecommendInviteDialog dialog = new RecommendInviteDialog(getActivity(), getTheme());
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(2131625452, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPositiveClicked = true;
                sendOkResult(new Intent());
                dismiss();
            }
        });
        dialog.setNegativeButton(2131624146, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag stops a positive click from also sending a cancel result, since dismiss() in
        // the positive handler leads here as well.
        if (!mPositiveClicked) {
            finishWithCanceled();
        }
    }
}

/*
 * Hosts a RecommendInviteDialog with a positive and a negative button and reports which outcome
 * happened. The positive button sends a result before dismissing. Any other dismissal, including
 * the negative button, reaches cancel() in onDismiss because mPositiveClicked stays false.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RecommendInviteDialogFragment extends BaseDialogFragment {

    private boolean mPositiveClicked;

    public static RecommendInviteDialogFragment newInstance() {
        return new RecommendInviteDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecommendInviteDialog dialog = new RecommendInviteDialog(getActivity(), getTheme());
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setPositiveButton(2131625202, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Set before dismiss, because dismiss leads to onDismiss, which checks this flag.
                mPositiveClicked = true;
                sendResult(new Intent());
                dismiss();
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 招待した場合は、OKが押下されているのでここには入ってこない
        if (!mPositiveClicked) {
            cancel();
        }
    }
}

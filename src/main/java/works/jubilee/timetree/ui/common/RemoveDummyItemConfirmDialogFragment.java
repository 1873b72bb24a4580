/*
 * Asks the user to confirm removing a dummy member. Delete sends an OK result with an empty
 * Intent, and Back finishes as canceled. The caller tells the two apart by result code through
 * BaseDialogFragment.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;

public class RemoveDummyItemConfirmDialogFragment extends BaseDialogFragment {
    public static RemoveDummyItemConfirmDialogFragment newInstance() {
        return new RemoveDummyItemConfirmDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(R.string.dialog_dummy_member_delete_confirm_title);
        dialog.setIcon(getString(R.string.app_icon_ion_people));
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(R.string.global_delete, this::onDeleteConfirmed);
        dialog.setNegativeButton(R.string.global_back, this::onDeleteCancelled);

        return dialog;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The Intent carries no extras; only the OK result matters to the receiver.
        sendOkResult(new Intent());
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        finishWithCanceled();
    }
}

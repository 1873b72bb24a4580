/*
 * Asks for confirmation in a ConfirmDialog. The positive button sends an empty Intent as the
 * result and the negative button calls cancel(), so sendResult is reached only through the
 * positive button.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RemoveDummyItemConfirmDialogFragment extends BaseDialogFragment {

    public static RemoveDummyItemConfirmDialogFragment newInstance() {
        return new RemoveDummyItemConfirmDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // newInstance sets no arguments, so the title, icon text and color here all come from
        // resources and getBaseColor().
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(2131624304);
        dialog.setIconText(getString(2131624566));
        dialog.setBaseColor(getBaseColor());

        // 「削除」ボタン 押下
        dialog.setPositiveButton(2131624920,
                (DialogInterface d, int which) -> RemoveDummyItemConfirmDialogFragment.this
                        .sendResult(new Intent()));

        // 「Cancel」ボタン 押下
        dialog.setNegativeButton(2131624143,
                (DialogInterface d, int which) -> RemoveDummyItemConfirmDialogFragment.this.cancel());

        return dialog;
    }
}

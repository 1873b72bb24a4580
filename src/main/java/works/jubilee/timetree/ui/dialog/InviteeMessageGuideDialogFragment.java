/*
 * Shows the invitee message guide as a dialog with the fragment's base color and a single OK
 * button. Pressing OK sends an empty Intent through sendResult, so the result carries no data
 * beyond the fact that OK was pressed.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;

public class InviteeMessageGuideDialogFragment extends BaseDialogFragment {

    public static InviteeMessageGuideDialogFragment newInstance() {
        return new InviteeMessageGuideDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built from the hosting activity each time it is created and needs no
        // arguments.
        InviteeMessageGuideDialog dialog = new InviteeMessageGuideDialog(getActivity());
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(R.string.common_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(new Intent());
                    }
                });
        return dialog;
    }

}

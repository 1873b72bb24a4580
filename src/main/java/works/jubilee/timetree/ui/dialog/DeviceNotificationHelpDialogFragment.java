/*
 * Hosts DeviceNotificationHelpDialog in a fragment. It applies the fragment's base colour and
 * wires the two buttons. Only the positive button reports a result to the caller, and both buttons
 * close the dialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class DeviceNotificationHelpDialogFragment extends BaseDialogFragment {
    public static DeviceNotificationHelpDialogFragment create() {
        return new DeviceNotificationHelpDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DeviceNotificationHelpDialog dialog = new DeviceNotificationHelpDialog(getActivity());
        // This call also recolours the title and message, because the dialog's override reruns
        // initViews.
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setPositiveButton(2131624298, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // An empty Intent is enough, since the result alone signals that the positive
                // choice was made.
                sendResult(new Intent());
                dismiss();
            }
        });
        dialog.setNegativeButton(2131624199, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // No result is sent here, so the caller gets nothing back for this choice.
                dismiss();
            }
        });

        return dialog;
    }

}

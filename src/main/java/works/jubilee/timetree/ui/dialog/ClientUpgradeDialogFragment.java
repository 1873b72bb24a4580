/*
 * Builds a confirm dialog telling the user a newer client version is required. The message embeds
 * the required version from AppManager, and the positive button opens the upgrade URL from
 * AppManager through a view intent. The dialog takes the fragment's base color.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.IntentUtils;

public class ClientUpgradeDialogFragment extends BaseDialogFragment {

    /**
     * Takes no arguments and sets no bundle, so the dialog's content comes from AppManager when
     * the dialog is created.
     */
    public static ClientUpgradeDialogFragment newInstance() {
        ClientUpgradeDialogFragment fragment = new ClientUpgradeDialogFragment();

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setBaseColor(getBaseColor());

        String title = getString(2131166287);
        String message = getString(2131166286, AppManager.getInstance().getRequiredVersion());
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setPositiveButton(2131165975, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The upgrade URL is read when the button is clicked, not when the dialog is
                // built.
                Intent intent = IntentUtils.getViewIntent(getActivity(), AppManager.getInstance().getUpgradeUrl());
                startActivity(intent);
            }
        });

        return dialog;
    }
}

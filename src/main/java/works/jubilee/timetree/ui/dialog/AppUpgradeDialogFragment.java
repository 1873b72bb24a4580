/*
 * Shows a dialog asking the user to upgrade, with the required version in its message, and allows
 * at most one such dialog open at a time in the process. show and onDismiss share a static flag
 * that blocks further shows until the open dialog is dismissed.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.IntentUtils;

public class AppUpgradeDialogFragment extends BaseDialogFragment {

    /**
     * Static, so every instance shares it. If a shown dialog never reaches onDismiss, the flag
     * stays true and later show calls are ignored.
     */
    private static boolean isShowing = false;

    public static AppUpgradeDialogFragment newInstance() {
        AppUpgradeDialogFragment fragment = new AppUpgradeDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(getString(R.string.app_upgrade_required_title));
        dialog.setMessage(getString(R.string.app_upgrade_required_description, AppManager.getInstance().getRequiredVersion()));
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(R.string.startup_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The update button builds an upgrade intent from the stored upgrade URL and
                // starts it.
                Intent intent = IntentUtils.createUpgradeIntent(getActivity().getApplicationContext(), AppManager.getInstance().getUpgradeUrl());
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(R.string.common_word_cancel, null);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second call while a dialog is showing does nothing, so the caller gets neither a
        // dialog nor an error.
        if (!isShowing) {
            isShowing = true;
            super.show(manager, tag);
        }
    }
}

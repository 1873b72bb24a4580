/*
 * Shows at most one dialog at a time; its message includes the installed version name. Its
 * positive button starts the intent from IntentUtils.getPlayStoreIntent for this app's package
 * name, and its negative button only closes the dialog. A static flag, set in show and cleared in
 * onDismiss, blocks a second copy while one is open.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.application.AppServices;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.IntentUtils;

public class AppUpgradeDialogFragment extends BaseDialogFragment {

    /**
     * Shared by every instance in the process, so it blocks a dialog from a new fragment too; only
     * onDismiss clears it.
     */
    private static boolean isShowing = false;

    public static AppUpgradeDialogFragment newInstance() {
        return new AppUpgradeDialogFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeat call while the dialog is showing returns without effect, so the manager and tag
        // of that later call are ignored.
        if (isShowing) {
            return;
        }
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(getString(2131625744));
        dialog.setMessage(getString(2131625743, AppManager.getInstance().getVersionName()));
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(
                2131625629,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the application's package name, so the intent always targets this
                        // app regardless of which activity hosts the dialog.
                        Intent intent = IntentUtils.getPlayStoreIntent(getActivity().getApplicationContext(), AppServices.getApplicationContext().getPackageName());
                        startActivity(intent);
                    }
                });
        dialog.setNegativeButton(2131624146, null);
        return dialog;
    }
}

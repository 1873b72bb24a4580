/*
 * On view creation, shows a notification help dialog once when no other initial dialog has been
 * shown through the shared status. It also needs the device to require notification help, the app
 * flag to allow it, and the usage count to be at least 5. A positive dialog result opens the
 * device's notification settings, or the help center when no settings intent is available.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.dialog.DeviceNotificationHelpDialogFragment;
import works.jubilee.timetree.util.ZendeskUtils;

/**
 * Presenter that shows the device notification help dialog once when its conditions are met.
 */
public class DeviceNotificationPresenter extends ViewPresenter {
    private final BaseActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public DeviceNotificationPresenter(BaseActivity activity,
                                       CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    private void showHelpDialog() {
        // The flag is turned off before the dialog is shown, so it is not offered again even if
        // the user just dismisses it.
        AppManager.getInstance().setDeviceNotificationHelpEnabled(false);
        DeviceNotificationHelpDialogFragment fragment = DeviceNotificationHelpDialogFragment.create();
        // This request code must match the case in onActivityResult for the result to be handled.
        fragment.setTargetRequestCode(1007);
        mActivity.showDialogSafely(fragment, "device_notification_help");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1007:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = DeviceManager.getInstance().getNotificationSettingsIntent(mActivity);
                    if (intent != null) {
                        mActivity.startActivity(intent);
                    } else {
                        // Used as the fallback when DeviceManager gives no settings intent for
                        // this device.
                        ZendeskUtils.showHelpCenter(mActivity);
                    }
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        // For example, a usage count of 4 skips the dialog, and it is offered on a later view
        // creation once the count reaches 5.
        if (!mInitialDialogStatus.isShown() &&
                DeviceManager.getInstance().needsNotificationHelp() &&
                AppManager.getInstance().isDeviceNotificationHelpEnabled() &&
                Models.usage().getUsageCount() >= 5) {
            showHelpDialog();
            // Marks the shared status so other presenters holding the same InitialDialogStatus
            // skip their own dialogs.
            mInitialDialogStatus.markShown();
        }
    }

}

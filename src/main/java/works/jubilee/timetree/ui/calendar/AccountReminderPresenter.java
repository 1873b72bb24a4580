/*
 * Decides, when the view is taken, whether to show a dialog asking an unregistered user to
 * register an account, and handles the answer. takeView runs its checks in order: the shared
 * InitialDialogStatus, the login states, then the time since the stored timestamp. If all pass, it
 * shows the dialog, saves the current time and marks the status as shown. The dialog targets
 * request code 1003, and onActivityResult uses that same code to open registration on OK or log a
 * later choice otherwise.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountReminderPresenter extends ViewPresenter {

    /**
     * Days after user creation before the first reminder; used only when the stored value read is
     * -1.
     */
    private static final int FIRST_INTERVAL_DAYS = 14;
    /**
     * Minimum days between later reminders, counted from the saved timestamp.
     */
    private static final int INTERVAL_DAYS = 30;

    /**
     * Checked before anything else and set only after this dialog is actually shown.
     */
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;
    private BaseActivity mActivity;

    public AccountReminderPresenter(BaseActivity activity, CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    @Override
    public void takeView(View view, Bundle savedState) {
        // 他のダイアログがすでに表示されている場合は表示しない
        if (mInitialDialogStatus.isShown()) {
            return;
        }

        // すでにアカウント登録済みの場合は表示しない
        if (Models.accounts().isLogin()) {
            return;
        }
        // すでに Facebook 登録済みの場合も表示しない
        if (Models.accounts().isFacebookLogin()) {
            return;
        }

        // Read with the user's creation time as the default. Example: a value from 20 days ago
        // gives 20 < 30 and returns, while one from 31 days ago reaches the dialog.
        long lastShownAt = getPreferencesHelper().getLong(PreferencesKeySet.accountReminderShownAt, Models.localUsers().getUser().getCreatedAt());
        long currentTimestamp = System.currentTimeMillis();
        if (lastShownAt == -1) {
            // ユーザー作成後、一定日数経過するまでは表示しない
            if (currentTimestamp - Models.localUsers().getUser().getCreatedAt() < TimeUnit.DAYS.toMillis(FIRST_INTERVAL_DAYS)) {
                return;
            }
        } else {
            // 前回の表示から一定期間経過するまでは表示しない
            if (currentTimestamp - lastShownAt < TimeUnit.DAYS.toMillis(INTERVAL_DAYS)) {
                return;
            }
        }
        showReminderDialog();
        // Saved after showing, so the 30-day wait restarts from this moment.
        getPreferencesHelper().apply(PreferencesKeySet.accountReminderShownAt, currentTimestamp);
        mInitialDialogStatus.setShown();
    }

    private void showReminderDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setIcon(2131624690)
                .setTitle(R.string.account_reminder_dialog_title)
                .setSubMessage(R.string.account_reminder_dialog_body_sub)
                .setPositiveButton(R.string.account_reminder_dialog_positive)
                .setNegativeButton(R.string.account_reminder_dialog_negative)
                .build();
        // Ties the dialog's result to request code 1003, the value onActivityResult checks.
        dialog.setTargetActivity(1003);
        mActivity.showDialogFragment(dialog, "account_reminder");
        new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER).log();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the superclass call above.
        if (requestCode == 1003) {
            // Any result other than RESULT_OK, including cancel, is logged as LATER.
            if (resultCode == Activity.RESULT_OK) {
                mActivity.startActivity(AccountRegistrationActivity.newIntent(mActivity, false, TrackingPage.ACCOUNT_REMINDER));
                new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER, TrackingAction.OK).log();
            } else {
                new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER, TrackingAction.LATER).log();
            }
        }
    }

    /**
     * Fetched from AppServices on each call rather than kept in a field.
     */
    private SharedPreferencesHelper getPreferencesHelper() {
        return AppServices.getSharedPreferencesHelper();
    }

}

/*
 * Decides, once a view is created, whether to prompt an unregistered user to create an account,
 * and handles the answer. The reminder is skipped if the passed-in initial-dialog status is
 * already shown, or if the account is registered or linked. Otherwise a stored timestamp paces it.
 * Showing the dialog records the time and marks the status. The result returns through
 * onActivityResult under request code 1003: OK opens registration, and anything else is tracked as
 * later.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.AccountRegistrationActivity;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountReminderPresenter extends ViewPresenter {

    /**
     * Days between reminders once one has been shown.
     */
    private static final int INTERVAL_DAYS = 30;
    /**
     * Days after the user's creation time before the first reminder.
     */
    private static final int FIRST_INTERVAL_DAYS = 14;

    private BaseActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public AccountReminderPresenter(BaseActivity activity, CalendarActivity.InitialDialogStatus status) {
        this.mActivity = activity;
        this.mInitialDialogStatus = status;
    }

    private void showReminderDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setIcon(2131624616)
                .setTitle(2131624019)
                .setSubMessage(2131624016)
                .setPositiveButton(2131624018)
                .setNegativeButton(2131624017)
                .build();
        // Must match the request code checked in onActivityResult.
        dialog.setTargetRequestCode(1003);
        mActivity.showDialogSafely(dialog, "account_reminder");

        new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER).send();
    }

    private SharedPreferencesHelper getPreferences() {
        return AppServices.getSharedPreferencesHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            // Any result other than RESULT_OK is tracked as LATER.
            if (resultCode == Activity.RESULT_OK) {
                mActivity.startActivity(AccountRegistrationActivity.createIntentWithOptions(mActivity, false,TrackingPage.ACCOUNT_REMINDER));
                new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER, TrackingAction.OK).send();
            } else {
                new TrackingBuilder(TrackingPage.ACCOUNT_REMINDER, TrackingAction.LATER).send();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!mInitialDialogStatus.isShown() && !Models.accountModel().isRegistered()
                && !Models.accountModel().hasLinkedAccount()) {
            // -1 means no reminder time has been recorded yet.
            long lastDisplayed = getPreferences().getLong(PreferencesKeySet.accountReminderShownAt, -1L);
            long now = System.currentTimeMillis();

            boolean show;
            // Example: a reminder shown 20 days ago gives 20 < 30, so no dialog; one shown 31 days
            // ago shows it again. With no record, a user created 10 days ago waits, while a user
            // created 14 or more days ago is prompted.
            if (lastDisplayed != -1) {
                // Check the interval from last shown
                show = (now - lastDisplayed >= TimeUnit.DAYS.toMillis(INTERVAL_DAYS));
            } else {
                // First displaying
                show = (now - Models.localUserModel().getUser().getCreatedAt()) >= TimeUnit.DAYS.toMillis(FIRST_INTERVAL_DAYS);
            }
            if (show) {
                showReminderDialog();
                // The time is stored when the dialog is shown, not when it is answered, so the
                // 30-day wait restarts whatever the answer is.
                getPreferences().putLong(PreferencesKeySet.accountReminderShownAt, now);
                mInitialDialogStatus.markShown();
            }
        }
    }
}

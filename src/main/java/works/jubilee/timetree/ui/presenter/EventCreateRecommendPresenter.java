/*
 * On calendar view creation, shows an event-create recommendation dialog once. It needs no other
 * initial dialog shown through the shared status, the remote config flag on, and a local
 * preference flag set. A positive result opens the event create screen for the activity's
 * calendar, starting at the default start time for the displayed date.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.dialog.EventCreateRecommendDialogFragment;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;

public class EventCreateRecommendPresenter extends ViewPresenter {
    private final CalendarActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public EventCreateRecommendPresenter(CalendarActivity activity,
                                         CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    private void showRecommendDialog() {
        EventCreateRecommendDialogFragment fragment = EventCreateRecommendDialogFragment.newInstance();
        fragment.setTargetRequestCode(1013);
        // The target request code 1013 must match the case in onActivityResult.
        fragment.show(mActivity.getSupportFragmentManager(), "event_create_recommend");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1013:
                if (resultCode == Activity.RESULT_OK) {
                    // The start time comes from the date the calendar is showing, not from the
                    // current time.
                    final long startMillis = EventUtils.getDefaultStartAt(mActivity.getDisplayDate());
                    final Intent eventIntent = IntentUtils.createEventCreateIntent(
                            mActivity,
                            mActivity.getCalendarId(),
                            startMillis,
                            null
                    );
                    mActivity.startActivity(eventIntent);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        // The local flag defaults to false, so the dialog appears only after other code has set it
        // to true and the remote config value is true.
        if (!mInitialDialogStatus.isShown() &&
                FirebaseRemoteConfig.getInstance().getBoolean("event_create_recommend") &&
                AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.eventCreateRecommendEnabled, false)) {
            // The flag is cleared before showing, so the dialog appears at most once per time the
            // flag is set.
            AppServices.getSharedPreferencesHelper().putBoolean(PreferencesKeySet.eventCreateRecommendEnabled, false);
            showRecommendDialog();
            // Marks the shared status so later initial-dialog presenters skip theirs.
            mInitialDialogStatus.markShown();
        }
    }
}

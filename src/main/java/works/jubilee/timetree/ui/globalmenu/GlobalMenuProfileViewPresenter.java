/*
 * Fills the global menu's profile view with the local user and account email, and colors its
 * background from a merged calendar. takeView registers on EventBus and binds views, and dropView
 * undoes both, so the two calls must come in pairs. Account and local-user events refresh the
 * profile, and a calendar update for one calendar id refreshes the color. A click on the profile
 * opens account details and logs the visit.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class GlobalMenuProfileViewPresenter extends ViewPresenter {

    GlobalMenuProfileView mProfileView;

    private final BaseActivity mActivity;

    public GlobalMenuProfileViewPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle extras) {
        EventBus.getDefault().register(this);
        // Binding must come before the padding and updates below, because they all use
        // mProfileView.
        ButterKnife.bind(this, view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, top padding equal to the status bar height keeps the profile
            // content below the status bar.
            mProfileView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        updateProfile();
        updateBackgroundColor();
    }

    private void updateProfile() {
        mProfileView.update(Models.localUsers().getUser(), Models.accounts().getAccountEmail());
    }

    @Override
    public void dropView() {
        // Reverses takeView in the opposite order; a presenter that stays registered would keep
        // getting events after its views are released.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private void updateBackgroundColor() {
        // The color comes from the merged calendar loaded with id 0L.
        int color = ColorUtils.getCalendarColor(Models.mergedCalendars().load(0L));
        mProfileView.setBackgroundColor(color);
    }

    public void onEvent(EBCalendarUpdate event) {
        // Only an update for calendar id -20L changes the color; updates for any other calendar
        // are ignored.
        if (event.getCalendarId() == -20L) {
            updateBackgroundColor();
        }
    }

    public void onEvent(EBKey key) {
        // Each of these four account and user keys re-reads both the user and the email; other
        // keys do nothing here.
        switch (key) {
            case ACCOUNT_CREATED:
            case ACCOUNT_UPDATED:
            case ACCOUNT_EMAIL_CHANGED:
            case LOCAL_USER_UPDATE:
                updateProfile();
                break;
        }
    }

    public void startAccountSettingActivity() {
        mActivity.startActivity(AccountDetailActivity.newIntent(mActivity));

        // Logs the profile edit page with the global menu as referer after the activity is
        // started.
        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
                .setReferer(TrackingPage.GLOBAL_MENU)
                .log();
    }
}

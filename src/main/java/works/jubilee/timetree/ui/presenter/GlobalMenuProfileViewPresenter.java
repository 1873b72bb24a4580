/*
 * Drives the profile header of the global menu. After the layout is bound, it fills the header
 * from the local user and account, and colours its background from the calendar settings colour
 * stored for id -20L. EventBus keeps both current: account and local-user keys redraw the profile,
 * and an EBCalendarUpdate for id -20L recolours the background. Tapping the header opens account
 * settings and sends a tracking event.
 */
package works.jubilee.timetree.ui.presenter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.AccountSettingsActivity;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.widget.GlobalMenuProfileView;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class GlobalMenuProfileViewPresenter extends ViewPresenter {

    private final BaseActivity mActivity;

    GlobalMenuProfileView mProfileView;

    public GlobalMenuProfileViewPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    private void updateProfileView() {
        mProfileView.bind(Models.users().getLocalUser(), Models.accounts().getAccount());
    }

    /**
     * ヘッダーの背景色を更新する.
     */
    private void updateBackgroundColor() {
        int color = ColorUtils.toColorInt(Models.calendarSettings().getColor(-20L));
        mProfileView.setBackgroundColor(color);
    }

    // ===============================================================================================
    // Lifecycle.
    // ===============================================================================================

    @Override
    public void onDestroy() {
        // Unregisters before unbinding, so no event reaches updateProfileView or
        // updateBackgroundColor after mProfileView is cleared.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        // API19以上ではステータスバーの分だけ余白を開ける.
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, the top padding equals the status bar height; this also sets
            // the left, right and bottom padding to 0. Older versions keep the padding from the
            // layout.
            mProfileView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        // Both updates read mProfileView, so they must run after bind.
        updateProfileView();
        updateBackgroundColor();
    }

    // ===============================================================================================
    // UI Events.
    // ===============================================================================================

    public void openAccountSettings() {
        mActivity.startActivity(AccountSettingsActivity.newIntent(mActivity));
        // The tracking event is sent right after the start request, with the global menu as
        // referer.
        new TrackingBuilder(TrackingPage.PROFILE_EDIT)
            .setReferer(TrackingPage.GLOBAL_MENU)
            .send();
    }

    // ===============================================================================================
    // Events.
    // ===============================================================================================

    public void onEvent(EBCalendarUpdate event) {
        // 統合カレンダーが更新された場合に背景色を更新.
        if (event.getCalendarId() == -20L) {
            // Updates for any other calendar id leave the colour unchanged.
            updateBackgroundColor();
        }
    }

    public void onEvent(EBKey key) {
        // Four account and user keys redraw the profile; every other key is ignored.
        switch (key) {
            case ACCOUNT_CREATED:
            case ACCOUNT_EMAIL_CHANGED:
            case ACCOUNT_UPDATED:
            case LOCAL_USER_UPDATE:
                updateProfileView();
                break;
        }
    }
}

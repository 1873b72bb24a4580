/*
 * Drives the row of buttons below the global menu tabs. It shows or hides buttons for the tab
 * selected in mIndicator, keeps their new-item badges current, and starts screens when buttons are
 * tapped. takeView registers for EventBus, binds the views, sets the schedule badge, and starts a
 * fetch of new invitation counts that refreshes the friends and inbox badges when it completes.
 * onResumed refreshes every badge and the tab buttons, while onEvent refreshes only the part an
 * EBKey concerns. dropView unregisters and unbinds, after which the view fields are null.
 */
package works.jubilee.timetree.ui.globalmenu;

import works.jubilee.timetree.application.AppServices;
import android.content.Intent;
import android.os.Bundle;
import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.InboxActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.globalsetting.NoticeActivity;
import works.jubilee.timetree.ui.sharedeventfriendlist.FriendListActivity;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;

public class GlobalMenuButtonsPresenter extends ViewPresenter {

    GlobalMenuButton mButtonNorroTiaBlog;
    GlobalMenuButton mButtonNotification;
    GlobalMenuButton mButtonSettings;
    GlobalMenuButton mButtonMySchedule;
    GlobalMenuButton mButtonInbox;
    GlobalMenuButton mButtonFriends;

    /**
     * Its selected tab position decides which buttons updateTabButtons shows.
     */
    TabLayout mIndicator;

    private final BaseActivity mActivity;

    public GlobalMenuButtonsPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The views must be bound before updateScheduleBadge below reads mButtonMySchedule.
        ButterKnife.bind(this, view);

        updateScheduleBadge();
        // bindToLifecycle ties the request to mActivity's lifecycle. On completion the friends and
        // inbox badges are recomputed, and an error only goes to Logger.e.
        Models.invitations().fetchNewObjectsCount()
                .compose(mActivity.bindToLifecycle())
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(
                        () -> refreshBadges(),
                        Logger::e
                );
    }

    private void refreshBadges() throws Exception {
        updateFriendsBadge();
        updateInboxBadge();
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // Resume is the only place where the notification and blog badges are refreshed, because
        // no EBKey case updates them.
        updateFriendsBadge();
        updateInboxBadge();
        updateNotificationBadge();
        updateNorroTiaBadge();
        updateTabButtons();
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Keys not listed in the switch leave the buttons untouched.
     */
    public void onEvent(EBKey key) {
        switch (key) {
            case CALENDARS_UPDATE:
            case MERGED_CALENDAR_UPDATED:
            case CALENDAR_UNREAD_COUNT_CLEARED:
                updateScheduleBadge();
                break;
            case FRIEND_REQUESTS_UPDATED:
            case SHARED_EVENT_INVITATION_UPDATED:
                updateInboxBadge();
                break;
            case GLOBAL_MENU_TAB_PAGE_SELECTED:
                updateTabButtons();
                break;
        }
    }

    private void updateTabButtons() {
        // Position 0 shows notification and settings. Position 1 shows the same pair, but swaps
        // notification for the blog button when the language is Japanese. Position 2 shows only
        // inbox and friends. Any other position, such as when no tab is selected, changes nothing,
        // and mButtonMySchedule is never touched here.
        switch (mIndicator.getSelectedTabPosition()) {
            case 0:
                mButtonNotification.setVisibility(View.VISIBLE);
                mButtonNorroTiaBlog.setVisibility(View.GONE);
                mButtonSettings.setVisibility(View.VISIBLE);
                mButtonInbox.setVisibility(View.GONE);
                mButtonFriends.setVisibility(View.GONE);
                break;
            case 1:
                if (AppServices.getLocaleManager().isLanguageJp()) {
                    mButtonNotification.setVisibility(View.GONE);
                    mButtonNorroTiaBlog.setVisibility(View.VISIBLE);
                } else {
                    mButtonNotification.setVisibility(View.VISIBLE);
                    mButtonNorroTiaBlog.setVisibility(View.GONE);
                }
                mButtonSettings.setVisibility(View.VISIBLE);
                mButtonInbox.setVisibility(View.GONE);
                mButtonFriends.setVisibility(View.GONE);
                break;
            case 2:
                mButtonNotification.setVisibility(View.GONE);
                mButtonNorroTiaBlog.setVisibility(View.GONE);
                mButtonSettings.setVisibility(View.GONE);
                mButtonInbox.setVisibility(View.VISIBLE);
                mButtonFriends.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateScheduleBadge() {
        // Counts how many of the calendars shown in the merged view carry a new badge. For
        // example, 3 displayed ids with one of them flagged give 1, so the badge turns on.
        long[] displayCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIds();
        long unreadCount = Models.ovenCalendars().countNewBadgeCalendars(displayCalendarIds);
        mButtonMySchedule.setNewBadgeEnabled(unreadCount > 0);
    }

    private void updateInboxBadge() {
        // While the remote config flag recovery_join_calendar is true, this returns early and the
        // badge keeps whatever state it had.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return;
        }

        // For example, 0 shared event invitations plus 2 friend requests give 2, so the badge is
        // on. With 0 of each, the badge still shows if AppManager reports a new notification.
        long count = Models.invitations().getNewSharedEventInvitationCount()
                + Models.users().getNewFriendRequestsCount();
        mButtonInbox.setNewBadgeEnabled(count > 0 || AppManager.getInstance().hasNewNotification());
    }

    private void updateFriendsBadge() {
        // Skipped under the same remote config flag as the inbox badge.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return;
        }

        // Any count above zero turns the friends badge on, and zero turns it off.
        long friendsCount = Models.users().getNewFriendsCount();
        mButtonFriends.setNewBadgeEnabled(friendsCount > 0);
    }

    //region MenuActivity

    @SuppressWarnings("unused")
    public void startInboxActivity() {
        // The click listener from the view binder calls this when button_inbox is tapped; the same
        // holds for the other start methods and their buttons.
        mActivity.startActivity(InboxActivity.newIntent(mActivity));
    }

    public void startFriendListActivity() {
        mActivity.startActivity(FriendListActivity.newIntent(mActivity));
    }

    @SuppressWarnings("unused")
    public void openMergedCalendar() {
        // -20 is the id of the merged calendar
        EventBus.getDefault().post(new EBCalendarSelect(-20L));
    }

    public void startGlobalSettingActivity() {
        Intent intent = IntentUtils.getGlobalSettingActivity(mActivity);
        mActivity.startActivity(intent);
    }

    public void startNotificationActivity() {
        mActivity.startActivity(NoticeActivity.newIntent(mActivity));
    }

    public void startNorroTiaBlogActivity() {
        // Opens the same NoticeActivity as the notification button, but through the
        // newIntentNorroTia factory.
        mActivity.startActivity(NoticeActivity.newIntentNorroTia(mActivity));
    }

    private void updateNotificationBadge() {
        mButtonNotification.setNewBadgeEnabled(AppManager.getInstance().hasNewNotification());
    }

    private void updateNorroTiaBadge() {
        mButtonNorroTiaBlog.setNewBadgeEnabled(AppManager.getInstance().hasNewNorroTiaBlog());
    }

    //endregion MenuActivity

}

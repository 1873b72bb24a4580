/*
 * Keeps the global menu buttons in step with app state. Once the layout is bound, it shows or
 * hides buttons by the selected tab and sets each button's new-badge flag from counts held in
 * Models and AppManager. Badges are refreshed on resume, after the invitations fetch finishes, and
 * when EventBus delivers a matching EBKey; tab switches arrive the same way. The click handlers
 * start the inbox, friend list, notification and settings screens, or post a calendar selection.
 * The view fields are only usable between onViewCreated and onDestroy.
 */
package works.jubilee.timetree.ui.presenter;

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
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.FriendListActivity;
import works.jubilee.timetree.ui.InboxActivity;
import works.jubilee.timetree.ui.NotificationActivity;
import works.jubilee.timetree.ui.widget.GlobalMenuButton;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;

public class GlobalMenuButtonsPresenter extends ViewPresenter {

    private final BaseActivity mActivity;

    /**
     * Package-private so the view binder can assign them; they are null before onViewCreated binds
     * the view and again after onDestroy unbinds it.
     */
    GlobalMenuButton mButtonInbox;
    GlobalMenuButton mButtonFriends;
    GlobalMenuButton mButtonMySchedule;
    GlobalMenuButton mButtonNotification;
    GlobalMenuButton mButtonSettings;

    TabLayout mTabLayout;

    public GlobalMenuButtonsPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * GlobalMenuのボタン表示状態を更新する.
     * 現在選択されているタブ以外のタブのボタンは非表示とする.
     */
    private void updateButtonVisibility() {
        // Position 0 shows notification and settings, and position 1 shows inbox and friends. The
        // my-schedule button is never touched here. Any other position keeps whatever visibility
        // was last applied.
        switch (mTabLayout.getSelectedTabPosition()) {
            case 0:
                mButtonNotification.setVisibility(View.VISIBLE);
                mButtonSettings.setVisibility(View.VISIBLE);
                mButtonInbox.setVisibility(View.GONE);
                mButtonFriends.setVisibility(View.GONE);
                break;
            case 1:
                mButtonNotification.setVisibility(View.GONE);
                mButtonSettings.setVisibility(View.GONE);
                mButtonInbox.setVisibility(View.VISIBLE);
                mButtonFriends.setVisibility(View.VISIBLE);
                break;
            default:
                // do nothing.
        }
    }

    private void updateMyScheduleBadge() {
        // Counts unread items across all the ids returned by getMergedCalendarIds; for example, a
        // total of 0 turns the badge off and 3 turns it on.
        long [] calendars = Models.calendarSettings().getMergedCalendarIds();
        long count = Models.calendars().getUnreadCount(calendars);
        mButtonMySchedule.setNewBadgeEnabled(count > 0);
    }

    private void updateInboxBadge() {
        // When the remote config flag recovery_join_calendar is true, the badge is not touched at
        // all, so it keeps its previous state rather than being cleared.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")){
            return;
        }
        
        long count = Models.invitations().getUnreadCount()
            + Models.friends().getInboxCount();
        // An unread notification lights the inbox badge even when the count is zero. For example,
        // 0 invitations + 2 inbox friends = 2 shows it, while 0 + 0 shows it only if AppManager
        // reports an unread notification.
        mButtonInbox.setNewBadgeEnabled(count > 0 || AppManager.getInstance().hasUnreadNotification());
    }

    private void updateFriendsBadge() {
        // Same remote config check as the inbox badge: with the flag true, the friends badge keeps
        // its last state.
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")){
            return;
        }
        
        long count = Models.friends().getNewFriendCount();
        mButtonFriends.setNewBadgeEnabled(count > 0);
    }

    private void updateNotificationBadge() {
        mButtonNotification.setNewBadgeEnabled(AppManager.getInstance().hasUnreadNotification());
    }

    // ===============================================================================================
    // Lifecycle.
    // ===============================================================================================

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every badge except my schedule, which is driven by onViewCreated and calendar
        // events, then reapplies visibility from the current tab position.
        updateFriendsBadge();
        updateInboxBadge();
        updateNotificationBadge();
        updateButtonVisibility();
    }

    @Override
    public void onDestroy() {
        // Unregisters before unbinding, so no EventBus delivery reaches the update methods once
        // the view fields are null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // bind fills the view fields that every update method reads, so the badge updates below
        // must come after it.
        ButterKnife.bind(this, view);

        // Set from local data at once; it does not wait for the invitations fetch.
        updateMyScheduleBadge();

        // 取得完了後にバッジを更新する.
        Models.invitations().fetch().a(mActivity.bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .a(() -> {
                    // On completion of the invitations fetch, both the friends and inbox badges
                    // are refreshed; a failure is only passed to Logger.d and leaves the badges as
                    // they were.
                    updateFriendsBadge();
                    updateInboxBadge();
                } , Logger::d);
    }

    // ===============================================================================================
    // UI Events.
    // ===============================================================================================

    public void openInbox() {
        mActivity.startActivity(InboxActivity.newIntent(mActivity));
    }

    public void openFriendList() {
        mActivity.startActivity(FriendListActivity.newIntent(mActivity));
    }


    public void openMergedCalendar(){
        // Opens nothing itself: posts EBCalendarSelect with id -20L, and subscribers to that event
        // act on it.
        EventBus.getDefault().post(new EBCalendarSelect(-20L));
    }

    public void openGlobalSettings() {
        Intent intent = IntentUtils.getGlobalSettingIntent(mActivity);
        mActivity.startActivity(intent);
    }

    public void openNotifications() {
        mActivity.startActivity(NotificationActivity.newIntent(mActivity));
    }

    // ===============================================================================================
    // Events.
    // ===============================================================================================

    public void onEvent(EBKey key) {
        // Calendar keys refresh only my schedule. Friend request and invitation keys refresh only
        // the inbox badge, not the friends badge. A tab selection reapplies visibility. Every
        // other key is ignored.
        switch (key) {
            case CALENDARS_UPDATE:
            case MERGED_CALENDAR_UPDATED:
            case CALENDAR_UNREAD_COUNT_CLEARED:
                updateMyScheduleBadge();
                break;
            case FRIEND_REQUESTS_UPDATED:
            case SHARED_EVENT_INVITATION_UPDATED:
                updateInboxBadge();
                break;
            case GLOBAL_MENU_TAB_PAGE_SELECTED:
                updateButtonVisibility();
                break;
        }
    }
}

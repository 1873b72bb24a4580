/*
 * Shows shared-event invitations and friend requests as two tabs of a pager, each titled with its
 * count. The counts are reloaded on resume and whenever an EventBus event says either list
 * changed. Each impression is logged only once the pager has settled on the tab and that list has
 * been fetched, so whichever happens later triggers the log. The selected tab is saved to shared
 * preferences on pause and reused as the default when the intent names none.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.databinding.ActionbarInboxBinding;
import works.jubilee.timetree.databinding.ActivityInboxBinding;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.sharedeventfindfriend.FriendRequestsFragment;
import works.jubilee.timetree.ui.sharedeventrequest.SharedEventRequestsFragment;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.RxSchedulers;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class InboxActivity extends ToolbarActivity {
    /**
     * The intent key; the code reads and writes the same string as a literal.
     */
    private static final String EXTRA_INITIAL_SELECTED_TAB = "initial_selected_tab";

    private ActionbarInboxBinding mActionBarBinding;
    private ActivityInboxBinding mBinding;
    /**
     * Tab indices in pager order.
     */
    public static final int TAB_SHARED_EVENTS = 0;
    public static final int TAB_FRIEND_REQUESTS = 1;
    /**
     * Set by the first matching update event; impressions are only logged after it.
     */
    private boolean mIsFetchedInvitations = false;
    private boolean mIsFetchedFriendRequests = false;
    /**
     * Set when the pager rests on the tab; cleared after an update event logs the impression.
     */
    private boolean mIsShowInvitationTab = false;
    private boolean mIsShowFriendRequestTab = false;

    /**
     * Loads the friend requests synchronously with blockingGet on the calling thread. It then logs
     * an impression with action NONE for an empty list, or with the count otherwise.
     */
    private void logFriendRequestImpression() {
        if (this.mIsFetchedFriendRequests && this.mIsShowFriendRequestTab) {
            List<CalendarUser> friendRequests = Models.users().loadFriendRequests().blockingGet();

            if (friendRequests.size() == 0) {
                (new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.NONE)).log();
            } else {
                (new TrackingBuilder(TrackingPage.INBOX_REQUEST)).addCountParam("numbers", friendRequests.size(), 10).log();
            }
        }

    }

    /**
     * Same as logFriendRequestImpression, for invitations ordered by creation time.
     */
    private void logInvitationImpression() {
        if (this.mIsFetchedInvitations && this.mIsShowInvitationTab) {
            List<Invitation> invitations = Models.invitations().loadAllOrderByCreatedAt().blockingGet();

            if (invitations.size() == 0) {
                (new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.NONE)).log();
            } else {
                (new TrackingBuilder(TrackingPage.INBOX_INVITATION)).addCountParam("numbers", invitations.size(), 10).log();
            }
        }

    }

    /**
     * Loads friend requests on the schedulers from RxSchedulers and writes the count into the
     * friend request tab title; the subscription is tied to this activity's lifecycle.
     */
    private void updateFriendRequestsTab() {
        LifecycleDisposableKt.disposeOnLifecycle(Models.users().loadFriendRequests()
                .compose(RxSchedulers.applySingleSchedulers()).subscribe((friendRequests) -> {
                    int count = friendRequests.size();
                    // While FriendRequestsFragment reports the dummy item as not completed, an
                    // empty list is counted as 1, so the tab reads 1 instead of 0.
                    if (count == 0 && !FriendRequestsFragment.isDummyItemCompleted(this)) {
                        ++count;
                    }

                    String tabTitle = this.getString(R.string.friend_requests_label, new Object[]{String.valueOf(count)});
                    this.mBinding.tabs.getTabAt(TAB_FRIEND_REQUESTS).setText(tabTitle);
                }), this);
    }

    public static Intent newIntent(BaseActivity activity) {
        return new Intent(activity, InboxActivity.class);
    }

    /**
     * Same as updateFriendRequestsTab, for the shared event tab and its dummy item check.
     */
    private void updateInvitationsTab() {
        LifecycleDisposableKt.disposeOnLifecycle(Models.invitations().loadAllOrderByCreatedAt()
                .compose(RxSchedulers.applySingleSchedulers()).subscribe((invitations) -> {
                    int count = invitations.size();
                    if (count == 0 && !SharedEventRequestsFragment.isDummyItemCompleted(this)) {
                        ++count;
                    }

                    String tabTitle = this.getString(R.string.shared_event_requests_label, new Object[]{String.valueOf(count)});
                    this.mBinding.tabs.getTabAt(TAB_SHARED_EVENTS).setText(tabTitle);
                }), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mBinding = ActivityInboxBinding.bind(this.getLayoutInflater().inflate(R.layout.activity_inbox, null));
        this.setContentView(this.mBinding.getRoot());
        this.mBinding.pager.setAdapter(new InboxTabPagerAdapter(this.getSupportFragmentManager()));
        this.mBinding.tabs.setupWithViewPager(this.mBinding.pager);
        int tabTextColor = AndroidCompatUtils.getResourceColor(this, R.color.text_primary);
        int tabIndicatorColor = this.getBaseColor();
        // Unselected tab text uses the primary text color; selected text and the indicator use the
        // base color.
        this.mBinding.tabs.setTabTextColors(tabTextColor, tabIndicatorColor);
        this.mBinding.tabs.setSelectedTabIndicatorColor(tabIndicatorColor);
        // 1 is TabLayout.MODE_FIXED, and gravity 0 is GRAVITY_FILL, so the two tabs share the full
        // width.
        this.mBinding.tabs.setTabMode(1);
        this.mBinding.tabs.setTabGravity(0);
        this.mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            // An offset of exactly 0 means the pager rests on that page. This can fire again on
            // every settle, each time posting the tooltip event and trying the impression log.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == InboxActivity.TAB_SHARED_EVENTS && positionOffset == 0.0F) {
                    EventBus.getDefault().post(EBKey.SHOW_SHARED_EVENT_REQUESTS_TOOLTIP);
                    InboxActivity.this.mIsShowInvitationTab = true;
                    InboxActivity.this.logInvitationImpression();
                }

                if (position == InboxActivity.TAB_FRIEND_REQUESTS && positionOffset == 0.0F) {
                    EventBus.getDefault().post(EBKey.SHOW_FRIEND_REQUESTS_TOOLTIP);
                    InboxActivity.this.mIsShowFriendRequestTab = true;
                    InboxActivity.this.logFriendRequestImpression();
                }

            }
        });
        // Only on a fresh start; after recreation the pager keeps its restored page.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            // The intent extra wins; otherwise the tab saved in onPause is used, and
            // TAB_SHARED_EVENTS when none was saved.
            int tab = intent.getIntExtra("initial_selected_tab", AppServices.getSharedPreferencesHelper().getInt("last_used_inbox_tab", TAB_SHARED_EVENTS));
            // Limits the index to at most the adapter's page count.
            tab = Math.min(tab, this.mBinding.pager.getAdapter().getCount());
            this.mBinding.pager.setCurrentItem(tab);
        }

        this.mActionBarBinding.actionClose.setOnClickListener((view) -> {
            this.finish();
        });
    }

    /**
     * For each list, an update refreshes the tab title and marks the list fetched. If the tab was
     * already shown, it also logs the impression and clears the shown flag, so a later update logs
     * again only after the tab is shown again.
     */
    @Subscribe
    public void onEvent(EBKey event) {
        switch(event) {
            case SHARED_EVENT_INVITATION_UPDATED:
                this.updateInvitationsTab();
                this.mIsFetchedInvitations = true;
                if (this.mIsShowInvitationTab) {
                    this.logInvitationImpression();
                    this.mIsShowInvitationTab = false;
                }
                break;
            case FRIEND_REQUESTS_UPDATED:
                this.updateFriendRequestsTab();
                this.mIsFetchedFriendRequests = true;
                if (this.mIsShowFriendRequestTab) {
                    this.logFriendRequestImpression();
                    this.mIsShowFriendRequestTab = false;
                }
        }
    }

    /**
     * Saves the current page so the next launch without an extra opens on it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppServices.getSharedPreferencesHelper().apply("last_used_inbox_tab", this.mBinding.pager.getCurrentItem());
    }

    /**
     * Refreshes both titles each time the activity returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.updateInvitationsTab();
        this.updateFriendRequestsTab();
    }

    /**
     * Opens on the given tab instead of the saved one.
     */
    public static Intent newIntent(BaseActivity activity, int tab) {
        Intent intent = newIntent(activity);
        intent.putExtra("initial_selected_tab", tab);
        return intent;
    }

    /**
     * Binds the custom action bar layout before calling super; onCreate uses this binding for the
     * close button, so it must already be set by then.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_inbox);
        this.mActionBarBinding = ActionbarInboxBinding.bind(actionBar.getCustomView());
        super.setupActionBar(actionBar);
    }
}

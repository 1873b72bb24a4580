/*
 * Inbox screen with a two-tab pager for shared-event invitations and friend requests, where each
 * tab title shows a count taken from its model subject. A tracking event for a tab is sent only
 * once that tab's data has been reported updated through an EventBus key and the pager has come to
 * rest on that tab, whichever happens last. Resting on a tab also posts a tooltip event for it.
 * The last used tab is stored in shared preferences on pause and is used as the starting tab
 * unless the launch Intent names one.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.ActionbarInboxBinding;
import works.jubilee.timetree.databinding.ActivityInboxBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.InboxTabPagerAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Activity for the inbox.
 */
public class InboxActivity extends BaseThemeActivity {

    /**
     * Pager positions, also used as getTabAt indexes; TAB_SHARED_EVENTS is the invitations tab.
     */
    public static final int TAB_SHARED_EVENTS = 0;
    public static final int TAB_FRIEND_REQUESTS = 1;
    private static final String EXTRA_INITIAL_SELECTED_TAB = "initial_selected_tab";

    public static Intent createIntent(BaseActivity context) {
        return new Intent(context, InboxActivity.class);
    }

    public static Intent createIntent(BaseActivity context, int initialSelectedTab) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_INITIAL_SELECTED_TAB, initialSelectedTab);
        return intent;
    }

    private ActivityInboxBinding mBinding;
    private ActionbarInboxBinding mActionBarBinding;
    /**
     * Set when the matching update event arrives in onEvent; together with the show flags they
     * gate tracking.
     */
    private boolean mIsFetchedInvitations = false;
    private boolean mIsFetchedFriendRequests = false;
    /**
     * Set when the pager rests on the tab and cleared in onEvent after tracking there.
     */
    private boolean mIsShowInvitationTab = false;
    private boolean mIsShowFriendRequestTab = false;

    /**
     * Despite its name, this sets the shared-events tab title to the invitation count; it runs on
     * resume and on each invitation update.
     */
    private void applyActionBarColor() {
        // Update tab title
        Models.invitations()
                .getSubject()
                .a(a())
                .a(RxUtils.applySchedulers())
                .d(invitations -> {
                    int invitationSize = invitations.size();
                    // Include the dummy entry in the count
                    if (invitationSize == 0 && !SharedEventRequestsFragment.isDummyCompletedOrRecovery(this)) {
                        invitationSize += 1;
                    }
                    String title = getString(R.string.inbox_tab_shared_event_fmt, String.valueOf(invitationSize));
                    mBinding.tabs.getTabAt(InboxActivity.TAB_SHARED_EVENTS).setText(title);
                });
    }

    private void updateFriendRequestTabTitle() {
        Models.friendRequests()
                .getSubject()
                .a(a())
                .a(RxUtils.applySchedulers())
                .d(friendRequests -> {
                    int count = friendRequests.size();
                    // Include the dummy entry in the count
                    if (count == 0 && !FriendRequestsFragment.isDummyCompleted(this)) {
                        count += 1;
                    }
                    String title = getString(R.string.inbox_tab_friend_request_fmt, String.valueOf(count));
                    mBinding.tabs.getTabAt(InboxActivity.TAB_FRIEND_REQUESTS).setText(title);
                });
    }

    private void trackInvitationTab() {
        // Sends only when data has arrived and the tab has been shown, so an empty list is not
        // reported before the first fetch.
        if (mIsFetchedInvitations && mIsShowInvitationTab) {
            // Reads the subject's current value as a list of invitations; an empty list is sent
            // with action NONE, otherwise the size is sent as "numbers" with 10 passed as the
            // limit.
            final List<Invitation> invitations = (List<Invitation>) Models.invitations().getSubject().a();
            if (invitations.size() == 0) {
                new TrackingBuilder(TrackingPage.INBOX_INVITATION, TrackingAction.NONE).send();
            } else {
                new TrackingBuilder(TrackingPage.INBOX_INVITATION)
                        .addParamWithLimit("numbers", invitations.size(), 10)
                        .send();
            }
        }
    }

    private void trackFriendRequestTab() {
        if (mIsFetchedFriendRequests && mIsShowFriendRequestTab) {
            final List<CalendarUser> friendRequests = (List<CalendarUser>) Models.friendRequests().getSubject().a();
            if (friendRequests.size() == 0) {
                new TrackingBuilder(TrackingPage.INBOX_REQUEST, TrackingAction.NONE).send();
            } else {
                new TrackingBuilder(TrackingPage.INBOX_REQUEST)
                        .addParamWithLimit("numbers", friendRequests.size(), 10)
                        .send();
            }
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The custom view is bound here; onCreate needs mActionBarBinding to attach the close
        // button listener.
        actionBar.setCustomView(R.layout.actionbar_inbox);
        mActionBarBinding = ActionbarInboxBinding.bind(actionBar.getCustomView());
        super.setupActionBar(actionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inbox);
        mBinding.pager.setAdapter(new InboxTabPagerAdapter(getSupportFragmentManager()));
        mBinding.tabs.setupWithViewPager(mBinding.pager);

        // Unselected tabs use the fixed tab text color and the selected tab and indicator use the
        // theme color.
        int inactiveTabTextColor = AndroidCompatUtils.getColor(this, R.color.tab_item_text_color);
        int activeTabTextColor = getThemeColor();
        mBinding.tabs.setTabTextColors(inactiveTabTextColor, activeTabTextColor);
        mBinding.tabs.setSelectedTabIndicatorColor(activeTabTextColor);
        mBinding.tabs.setTabMode(TabLayout.MODE_FIXED);
        mBinding.tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of exactly 0 means the pager is resting on that page. It can fire
                // repeatedly, which re-posts the tooltip event and re-sets the show flag.
                if (position == 0 && positionOffset == 0) {
                    EventBus.getDefault().post(EBKey.SHOW_SHARED_EVENT_REQUESTS_TOOLTIP);
                    mIsShowInvitationTab = true;
                    trackInvitationTab();
                }
                if (position == 1 && positionOffset == 0) {
                    EventBus.getDefault().post(EBKey.SHOW_FRIEND_REQUESTS_TOOLTIP);
                    mIsShowFriendRequestTab = true;
                    trackFriendRequestTab();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only on a fresh start; after recreation the pager restores its own page.
        if (savedInstanceState == null) {
            int defaultTabIndex = AppServices.getSharedPreferencesHelper().getInt("last_used_inbox_tab", 0);
            // An explicit Intent tab wins over the stored one, which defaults to 0.
            int initialTab = getIntent().getIntExtra(EXTRA_INITIAL_SELECTED_TAB, defaultTabIndex);
            // Caps the index at the adapter's page count.
            initialTab = Math.min(initialTab, mBinding.pager.getAdapter().getCount());
            mBinding.pager.setCurrentItem(initialTab);
        }

        mActionBarBinding.actionClose.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onEvent(EBKey eventType) {
        switch (eventType) {
            case SHARED_EVENT_INVITATION_UPDATED:
                applyActionBarColor();
                mIsFetchedInvitations = true;
                // If the tab was shown before its data arrived, tracking happens now, and the flag
                // is cleared so this path does not send again until the pager rests on the tab
                // again.
                if (mIsShowInvitationTab) {
                    trackInvitationTab();
                    mIsShowInvitationTab = false;
                }
                break;
            case FRIEND_REQUESTS_UPDATED:
                updateFriendRequestTabTitle();
                mIsFetchedFriendRequests = true;
                if (mIsShowFriendRequestTab) {
                    trackFriendRequestTab();
                    mIsShowFriendRequestTab = false;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stored under the key read in onCreate to choose the starting tab next time.
        AppServices.getSharedPreferencesHelper().putInt("last_used_inbox_tab", mBinding.pager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Titles are refreshed on every resume because the counts may have changed while the
        // screen was hidden.
        applyActionBarColor();
        updateFriendRequestTabTitle();
    }
}

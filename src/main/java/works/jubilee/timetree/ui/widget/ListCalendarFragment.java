/*
 * Hosts a two-page calendar list, weekly and agenda, in a tab layout over a view pager whose
 * touches are all consumed, so only the tabs switch pages. onCreateView builds the pager with
 * ListCalendarPagerAdapter, opens the tab last used (kept in shared preferences) and saves each
 * newly selected tab back. The date selected when the agenda page is entered or resumed is kept in
 * mBeforeSelectedDate and written back to the calendar display model on returning to the weekly
 * page or on pause. The onEvent handlers recolor the tabs on calendar updates and offer to clear
 * unread counts through a confirm dialog whose answer arrives in onActivityResult.
 */
package works.jubilee.timetree.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.AgendaCalendarFragment;
import works.jubilee.timetree.ui.BaseCalendarFragment;
import works.jubilee.timetree.ui.SelectTabView;
import works.jubilee.timetree.ui.WeeklyCalendarFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class ListCalendarFragment extends BaseCalendarFragment {
    // Fields
    public static final int PAGE_WEEKLY = 0;
    /**
     * Page indices match the adapter positions: 0 is weekly and any other position is agenda.
     */
    private static final int PAGE_AGENDA = 1;
    /**
     * Request code the confirm dialog returns with, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT = 1;
    // Members
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Minus one means no date has been captured yet; the shown code never resets it to minus one
     * once a date is stored.
     */
    private long mBeforeSelectedDate = -1L;

    /**
     * Static so getTrackingPage can read it without a view; falls back to the weekly page when
     * nothing has been stored.
     */
    public static int getLastUsedListTabIndex() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.lastUsedListTabIndex, PAGE_WEEKLY);
    }

    private void saveLastUsedListTabIndex(int position) {
        AppServices.getSharedPreferencesHelper().putInt(PreferencesKeySet.lastUsedListTabIndex, position);
    }

    public static ListCalendarFragment newInstance(long calendarId) {
        ListCalendarFragment fragment = new ListCalendarFragment();
        setCalendarId(fragment, calendarId);
        return fragment;
    }

    private void showClearUnreadCountDialog() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(R.string.dialog_unread_confirm_message);
        // Setting this fragment as target with the request code routes the dialog's result to
        // onActivityResult under REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT.
        dialog.setTargetFragment(this, REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT);

        showDialog(dialog, "clear_unread_count");
    }

    /**
     * Reacts only to updates for this fragment's own calendar and applies the same white text and
     * calendar-color indicator as onCreateView.
     */
    public void onEvent(EBCalendarUpdate eb) {
        if (eb.getCalendarId() == getCalendarId()) {
            int tabColor = AndroidCompatUtils.getColor(getContext(), R.color.white);
            int indicatorColor = getCalendarColor();

            mTabLayout.setTabTextColors(tabColor, indicatorColor);
            mTabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
    }

    public void onEvent(EBCalendarTabSelected eb) {
        if (eb.getTabType() == SelectTabView.TabType.LIST_CALENDAR) {
            // The last child fragment that matches the current page decides hasUnreadEvent; for
            // example, on page 1 an AgendaCalendarFragment whose isUnreadCleared is false sets it
            // true.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                boolean hasUnreadEvent = false;
                for (Fragment fragment : fragments) {
                    if (mViewPager.getCurrentItem() == PAGE_WEEKLY && fragment instanceof WeeklyCalendarFragment) {
                        WeeklyCalendarFragment weeklyCalendarFragment = (WeeklyCalendarFragment) fragment;
                        hasUnreadEvent = !weeklyCalendarFragment.isUnreadCleared();

                    } else if (mViewPager.getCurrentItem() == PAGE_AGENDA && fragment instanceof AgendaCalendarFragment) {
                        AgendaCalendarFragment agendaCalendarFragment = (AgendaCalendarFragment) fragment;
                        if (!agendaCalendarFragment.isUnreadCleared()) {
                            hasUnreadEvent = true;
                        } else {
                            hasUnreadEvent = false;
                        }
                    }
                }

                boolean hasUnread = false;
                if (hasUnreadEvent) {
                    // The unread count is queried only when the shown page reports uncleared
                    // unread events; a count of 3 then opens the dialog and a count of 0 does
                    // nothing.
                    long count = Models.unreadEvents(getCalendarId()).countUnread(new long[]{getCalendarId()});
                    hasUnread = count > 0;
                }

                if (hasUnread) {
                    showClearUnreadCountDialog();
                }
            }

        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT:
                // Only a confirmed dialog clears the count; any other result leaves it unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // clear calendar's unread count
                    Models.unreadEvents(getCalendarId()).clearUnread(new long[]{getCalendarId()});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_calendar_list, container, false);
        bindViews(view);

        // The child fragment manager nests the weekly and agenda pages inside this fragment, and
        // the adapter reads the same manager to notify them.
        mViewPager.setAdapter(new ListCalendarPagerAdapter(
                getContext(), getChildFragmentManager(), getCalendarId()));
        mTabLayout.setupWithViewPager(mViewPager);

        int tabColor = AndroidCompatUtils.getColor(getContext(), R.color.white);
        int indicatorColor = getCalendarColor();

        mTabLayout.setTabTextColors(tabColor, indicatorColor);
        mTabLayout.setSelectedTabIndicatorColor(indicatorColor);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // consume all touches so pages change only through the tabs
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Restoring the page before the listener is added means this restore fires no
        // onPageSelected, so nothing is saved or posted and no date is captured; onResume captures
        // the date if the agenda page is open.
        mViewPager.setCurrentItem(getLastUsedListTabIndex());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The scroll state is kept so the tooltip is shown only once the pager is idle.
                mScrollState = state;
                showEventListJoinTooltip();
            }

            @Override
            public void onPageSelected(int position) {
                saveLastUsedListTabIndex(position);
                showEventListJoinTooltip();
                // Entering the agenda page posts the loader init key and captures the currently
                // selected date.
                if (position == PAGE_AGENDA) {
                    EventBus.getDefault().post(EBKey.INIT_AGENDA_LOADER);
                    mBeforeSelectedDate = Models.calendarDisplay().getSelectedDate();
                }
                // Returning to weekly restores the date captured on entering agenda, in UTC, once
                // one exists.
                if (position == PAGE_WEEKLY && mBeforeSelectedDate != -1L) {
                    Models.calendarDisplay().setSelectedDate(mBeforeSelectedDate, DateTimeZone.UTC);
                }

                // Posted after every page change, once the date handling above has run.
                EventBus.getDefault().post(EBKey.LIST_CALENDAR_TAB_CHANGED);
            }
        });

        ViewUtils.interceptTouchEvents(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving while on the agenda page puts the captured date back into the display model, as
        // switching to weekly would.
        if ((mViewPager.getCurrentItem() == PAGE_AGENDA) && (mBeforeSelectedDate != -1L)) {
            Models.calendarDisplay().setSelectedDate(mBeforeSelectedDate, DateTimeZone.UTC);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-captures the date on resume when the agenda page is open, which also covers a pager
        // opened on agenda without onPageSelected.
        if (mViewPager.getCurrentItem() == PAGE_AGENDA) {
            mBeforeSelectedDate = Models.calendarDisplay().getSelectedDate();
        }

        // The tooltip check runs one second later; by then the view may be gone, which
        // showEventListJoinTooltip guards against.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showEventListJoinTooltip();
            }
        }, 1000);
    }

    private void showEventListJoinTooltip() {
        // Returns early when the view is not built or has been destroyed, as after the delayed
        // call in onResume.
        if (mViewPager == null || getView() == null) {
            return;
        }

        if (mViewPager.getCurrentItem() == PAGE_AGENDA &&
                mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // The target lives in the agenda page's layout; the tooltip is posted only when that
            // view is found and visible.
            View targetView = getView().findViewById(R.id.view_switcher_joint);
            if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_LIST_JOIN, targetView));
            }
        }
    }

    /**
     * Uses the stored tab index rather than the pager, so it works before the view exists;
     * isPublic picks the merged variant of each page.
     */
    public TrackingPage getTrackingPage(boolean isPublic) {
        TrackingPage page;
        if (getLastUsedListTabIndex() == PAGE_WEEKLY) {
            page = isPublic ? TrackingPage.MERGED_CALENDAR_WEEKLY : TrackingPage.CALENDAR_WEEKLY;
        } else {
            page = isPublic ? TrackingPage.MERGED_CALENDAR_SUMMARY : TrackingPage.CALENDAR_SUMMARY;
        }
        return page;
    }
}

/*
 * Drives the two-tab list area of the global menu. It has a pager whose tabs show a calendar count
 * and an upcoming shared-event count, and a footer whose text and click action depend on the
 * selected tab. onActivityCreated binds the view, wires the pager to the tab strip, restores the
 * last tab from preferences and sets the first footer. After that, page selection and bus events
 * keep the titles, footer and colors current, and count results arrive asynchronously and are
 * applied only while the fragment is added. When the menu opens, it posts tooltip requests for the
 * schedule button, for the visible tab's items and, for some unregistered users, for the profile.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarCreated;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.FragmentGlobalMenuBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.GlobalMenuBannerPresenter;
import works.jubilee.timetree.ui.presenter.GlobalMenuButtonsPresenter;
import works.jubilee.timetree.ui.presenter.GlobalMenuProfileViewPresenter;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.GlobalMenuPagerAdapter;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Registers itself as the touch listener of its own root view in onCreateView, so onTouch below
 * decides what happens to every touch that reaches that view.
 */
public class GlobalMenuFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * These are the pager positions of the two tabs. The same values are stored under the
     * last-used tab preference and compared with ViewPager positions throughout.
     */
    public static final int CALENDAR_TAB_INDEX = 0;
    public static final int SHARED_EVENT_TAB_INDEX = 1;

    /**
     * Set in onActivityCreated; every method that touches mBinding assumes that has already run.
     */
    private FragmentGlobalMenuBinding mBinding;

    /**
     * Rebuilds the footer for the given tab index, and any other index leaves the footer
     * unchanged. The calendar tab's footer is set at once, but the shared-event tab's is set only
     * after its count query returns. Until then the footer still shows the previous tab's text and
     * click action.
     */
    private void updateFooterForTab(int index) {
        switch (index) {
            case CALENDAR_TAB_INDEX: {
                String title = getContext().getString(R.string.calendar_sort_action_title);
                mBinding.footerTitle.setText(title);
                mBinding.footerTitle.setOnClickListener(v -> {
                    startActivity(CalendarSortActivity.newIntent(getBaseActivity()));
                    new TrackingBuilder(TrackingPage.CALENDAR_ORDER, TrackingAction.EDIT).send();
                });
                break;
            }
            case SHARED_EVENT_TAB_INDEX: {
                // withZoneRetainFields keeps the local wall-clock fields but reinterprets them as
                // UTC. For example, 09:00 local in a UTC+9 zone becomes the millis of 09:00 UTC,
                // not 00:00 UTC.
                long today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
                // Counts the local user's events in the user's own calendar from the fixed lower
                // bound up to that moment. The last flag is false here, unlike the tab count
                // below, which passes true.
                Models.events().countEvents(getCalendarId(), -2208988800000L, today, AppServices.getLocalUserRepository().userId(), false)
                .compose(RxUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(total -> {
                    // The query is asynchronous, and getString and the binding need an attached
                    // fragment, so a result arriving after detach is dropped.
                    if (isAdded()) {
                        String title = getString(R.string.ended_shared_event_count, String.valueOf(total));
                        mBinding.footerTitle.setText(title);
                        mBinding.footerTitle.setOnClickListener(v -> startActivity(EndedSharedEventActivity.newIntent(getBaseActivity())));
                    }
                });
                break;
            }
        }
    }

    /**
     * Stored under the same preference key that GlobalSettingFragment reads and writes for its own
     * pager.
     */
    private void saveLastUsedTabIndex(int index) {
        AppServices.getSharedPreferencesHelper().putInt(PreferencesKeySet.lastUsedListTabIndex, index);
    }

    /**
     * Sets both tab titles: the calendar count synchronously from all loaded calendars, and the
     * shared-event count asynchronously from a query running from now to the fixed upper bound.
     * Needs the tabs created by setupWithViewPager, because getTabAt looks them up by position.
     */
    private void updateTabTitles() {
        int count = Models.calendars().loadAll().size();

        String calendarTitle = getString(R.string.home_menu_calendar, String.valueOf(count));
        mBinding.tabView.getTabAt(CALENDAR_TAB_INDEX).setText(calendarTitle);

        long today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
        Models.events().countEvents(getCalendarId(), today, 4102531199999L, AppServices.getLocalUserRepository().userId(), true)
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(total -> {
                    if (isAdded()) {
                        // Example: with no real upcoming events and the sample item not yet marked
                        // done, the title shows a count of 1 instead of 0.
                        if (total == 0 && !GlobalMenuSharedEventFragment.isDummyCompleted(getContext())) {

                            // サンプルアイテムも表示されているのでその分をプラスする
                            total += 1;
                        }
                        String sharedEventTitle = getString(R.string.home_menu_shareevent, String.valueOf(total));
                        // When the remote config value user_segment_type is exactly Group B and
                        // the app manager reports a join target, the title switches to the
                        // joinable wording with the same count.
                        boolean inGroupB = TextUtils.equals(FirebaseRemoteConfig.getInstance().getString("user_segment_type"), "Group B");
                        if (inGroupB && AppManager.getInstance().isJoinTarget()) {
                            sharedEventTitle = getString(R.string.home_menu_shareevent_can_be_joined, String.valueOf(total));
                        }
                        mBinding.tabView.getTabAt(SHARED_EVENT_TAB_INDEX).setText(sharedEventTitle);
                    }
                });
    }

    /**
     * Falls back to the calendar tab when nothing has been saved yet.
     */
    private int getLastUsedTabIndex() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.lastUsedListTabIndex, CALENDAR_TAB_INDEX);
    }

    /**
     * The local user's calendar id; both count queries and the event filters in the onEvent
     * handlers compare against it.
     */
    private long getCalendarId() {
        return Models.localUsers().getUser().getCalendarId();
    }

    @Override
    public int getThemeColor() {
        // Theme color of the merged calendar fetched with key 0L. It is used for the selected tab
        // text and the indicator.
        return ColorUtils.getCalendarColor(Models.mergedCalendars().get(0L));
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        presenters.add(new GlobalMenuProfileViewPresenter(getBaseActivity()));
        presenters.add(new GlobalMenuButtonsPresenter(getBaseActivity()));
        presenters.add(new GlobalMenuBannerPresenter(getBaseActivity(), this));

        TooltipPopupView.Builder myScheduleBuilder = new TooltipPopupView.Builder(getActivity());
        presenters.add(new TooltipPopupViewPresenter(TooltipType.MY_SCHEDULE, myScheduleBuilder, this));

        TooltipPopupView.Builder accountRegisterBuilder = new TooltipPopupView.Builder(getActivity())
                .setAnchorPosition(TooltipPopupView.ANCHOR_LEFT);
        TooltipPopupViewPresenter accountRegisterPopupPresenter = new TooltipPopupViewPresenter(TooltipType.ACCOUNT_REGIST, accountRegisterBuilder, this);
        // Sends a tracking hit for each touch on the registration tooltip. It returns false so the
        // touch is not consumed here and normal handling continues.
        accountRegisterPopupPresenter.setOnTouchListener((v, event) -> {
            new TrackingBuilder(TrackingPage.ACCOUNT_REGISTRATION, TrackingAction.GUIDE).send();
            return false;
        });
        presenters.add(accountRegisterPopupPresenter);
    }

    /**
     * Unselected tabs use the fixed resource color; the selected tab and the indicator use the
     * theme color.
     */
    protected void updateTabColors() {
        int defaultColor = AndroidCompatUtils.getColor(getContext(), R.color.home_item_text_calendar_name);
        int color = getThemeColor();
        mBinding.tabView.setTabTextColors(defaultColor, color);
        mBinding.tabView.setSelectedTabIndicatorColor(color);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view was inflated in onCreateView, so getView returns it here. Binding it first
        // makes mBinding usable in every later step.
        mBinding = FragmentGlobalMenuBinding.bind(getView());

        GlobalMenuPagerAdapter adapter = new GlobalMenuPagerAdapter(getContext(), getChildFragmentManager());
        mBinding.viewPager.setAdapter(adapter);

        // setup tablayout with viewpager
        mBinding.tabView.setupWithViewPager(mBinding.viewPager);

        updateTabColors();
        // Titles must be set after setupWithViewPager, which creates the tabs from the adapter;
        // before that, getTabAt has no tabs to return.
        updateTabTitles();

        // restore currently selected page
        mBinding.viewPager.setCurrentItem(getLastUsedTabIndex());

        // listen to page change to trigger tooltips
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 only when the pager rests exactly on a page. The tooltip
                // request therefore fires when a page settles, and it may be posted more than once
                // as scroll callbacks repeat.
                if (position == CALENDAR_TAB_INDEX && positionOffset == 0) {
                    EventBus.getDefault().post(EBKey.SHOW_CALENDAR_ITEM_TOOLTIP);
                }
                if (position == SHARED_EVENT_TAB_INDEX && positionOffset == 0) {
                    EventBus.getDefault().post(EBKey.SHOW_SHARED_EVENT_ITEM_TOOLTIP);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Persists the choice, rebuilds the footer for the new tab, then tells other bus
                // listeners that a tab was picked.
                saveLastUsedTabIndex(position);
                updateFooterForTab(position);
                EventBus.getDefault().post(EBKey.GLOBAL_MENU_TAB_PAGE_SELECTED);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener was added after the page was restored, so the restore fired no
        // onPageSelected. The footer for the restored tab is therefore set here explicitly.
        updateFooterForTab(getLastUsedTabIndex());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_menu, container, false);
        // Routes touches on the root to onTouch, which consumes them.
        view.setOnTouchListener(this);
        return view;
    }

    /**
     * A new calendar changes the calendar count, so both titles are refreshed. The footer is
     * rebuilt for index 1, the shared-event tab, whichever tab is showing.
     */
    public void onEvent(EBCalendarCreated event) {
        updateTabTitles();
        updateFooterForTab(1);
    }

    public void onEvent(EBCalendarUpdate event) {
        // Only an update for this one calendar id recolors the tabs. It uses a literal color
        // resource for unselected text and getThemeColor for the selected text and the indicator.
        if (event.getCalendarId() == -20L) {
            int defaultColor = AndroidCompatUtils.getColor(getContext(), 2131099780);
            int color = getThemeColor();
            mBinding.tabView.setTabTextColors(defaultColor, color);
            mBinding.tabView.setSelectedTabIndicatorColor(color);
        }
    }

    /**
     * Event changes outside the user's own calendar are ignored; otherwise the titles and the
     * shared-event footer are refreshed. The three handlers below follow the same rule.
     */
    public void onEvent(EBEventCreate event) {
        if (event.getCalendarId() == getCalendarId()) {
            updateTabTitles();
            updateFooterForTab(SHARED_EVENT_TAB_INDEX);
        }
    }

    public void onEvent(EBEventDelete event) {
        if (event.getCalendarId() == getCalendarId()) {
            updateTabTitles();
            updateFooterForTab(SHARED_EVENT_TAB_INDEX);
        }
    }

    public void onEvent(EBEventUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            updateTabTitles();
            updateFooterForTab(SHARED_EVENT_TAB_INDEX);
        }
    }

    public void onEvent(EBEventsUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            updateTabTitles();
            updateFooterForTab(SHARED_EVENT_TAB_INDEX);
        }
    }

    /**
     * SHARED_EVENTS_UPDATED, which GlobalMenuSharedEventFragment posts after its sample item is
     * removed, refreshes the titles. A menu slide dismisses tooltips, and opening the menu
     * requests them. Other keys are ignored here.
     */
    @Override
    public void onEvent(EBKey event) {
        switch (event) {
            case SHARED_EVENTS_UPDATED:
                updateTabTitles();
                break;
            case GLOBAL_MENU_SLIDE:
                EventBus.getDefault().post(EBKey.DISMISS_TOOLTIP);
                break;
            case GLOBAL_MENU_OPENED:
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.MY_SCHEDULE, mBinding.myScheduleButton));

                // Only the item tooltip for the tab currently shown is requested.
                if (mBinding.viewPager.getCurrentItem() == CALENDAR_TAB_INDEX) {
                    EventBus.getDefault().post(EBKey.SHOW_CALENDAR_ITEM_TOOLTIP);
                }
                if (mBinding.viewPager.getCurrentItem() == SHARED_EVENT_TAB_INDEX) {
                    EventBus.getDefault().post(EBKey.SHOW_SHARED_EVENT_ITEM_TOOLTIP);
                }

                final int EVENT_COUNT_THRESHOLD = 10;
                // Example: 10 events and an unregistered account show the registration tooltip
                // anchored on the profile view; 9 events, or a registered account, show nothing.
                if (Models.localUsers().getEventCount() >= EVENT_COUNT_THRESHOLD &&
                        Models.accounts().isUnregistered()) {
                    EventBus.getDefault().post(new EBShowTooltip(TooltipType.ACCOUNT_REGIST, mBinding.globalMenuProfile));
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // consume touches so they don't reach the views below
        return true;
    }
}

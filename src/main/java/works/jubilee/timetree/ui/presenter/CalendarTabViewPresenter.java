package works.jubilee.timetree.ui.presenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabRequest;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete;
import works.jubilee.timetree.constant.eventbus.EBEventActivityUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBSelectedCalendarChanged;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.SelectTabView;
import works.jubilee.timetree.ui.widget.InterceptLinearLayout;

public class CalendarTabViewPresenter extends ViewPresenter {
    public static final String EXTRA_OPEN_DAILY = "open_daily";

    private static final String STATE_SELECTED_TAB = "selected_tab";
    private static final SelectTabView.TabType[] OVEN_TABS = {
            SelectTabView.TabType.MONTHLY, SelectTabView.TabType.WEEKLY, SelectTabView.TabType.SUMMARY,
            SelectTabView.TabType.KEEP, SelectTabView.TabType.PLUS,
            SelectTabView.TabType.FEED, SelectTabView.TabType.MEMBER
    };
    private static final SelectTabView.TabType[] MERGED_TABS = {
            SelectTabView.TabType.MONTHLY, SelectTabView.TabType.WEEKLY, SelectTabView.TabType.SUMMARY,
            SelectTabView.TabType.KEEP, SelectTabView.TabType.PLUS,
            SelectTabView.TabType.FEED, SelectTabView.TabType.SETTINGS
    };

    private final CalendarActivity mActivity;
    private boolean mIsDragAndDropMode;
    private boolean mIsSubTabOpen;

    SelectTabView mTabView;

    public CalendarTabViewPresenter(final CalendarActivity activity) {
        mActivity = activity;
        mIsDragAndDropMode = false;
        mIsSubTabOpen = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        SelectTabView.TabType tabType;
        if (savedInstanceState == null) {
            tabType = (SelectTabView.TabType) mActivity.getIntent().getSerializableExtra("show_selected_tab");

            if (tabType == null) {
                tabType = AppManager.getInstance().getLastSelectedTab();
            }

            if (tabType == SelectTabView.TabType.MEMBER || tabType == SelectTabView.TabType.SETTINGS) {
                tabType = SelectTabView.TabType.MONTHLY;
            }

            if(mActivity.getIntent().getBooleanExtra(EXTRA_OPEN_DAILY, false)) {
                tabType = SelectTabView.TabType.MONTHLY;
            }
        } else {
            tabType = SelectTabView.TabType.fromId(savedInstanceState.getInt(STATE_SELECTED_TAB));
        }
        updateTabTypes();
        updateBaseColor();
        loadFeedBadge();
        mTabView.selectTab(tabType, false);
        mTabView.setOnCalendarTabSelectedListener(new SelectTabView.OnCalendarTabSelectedListener() {
            @Override
            public void onCalendarTabSelected(SelectTabView.TabType oldType, SelectTabView.TabType newType, boolean openSubTab) {
                openSubTab = openSubTab || (!openSubTab && mIsSubTabOpen && newType.getPosition() == oldType.getPosition());
                EventBus.getDefault().post(new EBCalendarTabSelected(oldType, newType, openSubTab));
                AppManager.getInstance().setLastSelectedTab(newType);
            }
        });
        mTabView.setOnInterceptTouchListener(new InterceptLinearLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouch(MotionEvent ev) {
                return mIsDragAndDropMode;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SelectTabView.TabType selectedTab = mTabView.getSelectedTabType();
        outState.putInt(STATE_SELECTED_TAB, selectedTab.getId());
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void updateTabTypes() {
        mTabView.setTabTypes(mActivity.isMergedCalendar()
                ? MERGED_TABS
                : OVEN_TABS
        );
    }

    private void loadFeedBadge() {
        if (mTabView.getSelectedTabType() != SelectTabView.TabType.FEED) {
            List<Long> ids = mActivity.getCalendarIds();
            if (ids.size() != 0) {
                Models.eventActivities().loadHasNew(ids, new DataLoadedListener<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean hasNewEventActivity) {
                        if (mTabView != null) {
                            mTabView.setTabNewIconVisible(SelectTabView.TabType.FEED, hasNewEventActivity);
                        }
                    }
                });
            }
        }
    }

    private void updateBaseColor() {
        mTabView.setBaseColor(mActivity.getThemeColor());
    }

    @SuppressWarnings("unused")
    public void onEvent(EBCalendarTabRequest event) {
        mTabView.selectTab(event.getTabType(), true);
    }

    @SuppressWarnings("unused")
    public void onEvent(EBCalendarUpdate event) {
        long id = event.getCalendarId();
        if (id == mActivity.getCalendarId()) {
            updateBaseColor();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        loadFeedBadge();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventActivityCreate event) {
        loadFeedBadge();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventActivityDelete event) {
        loadFeedBadge();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventActivityUpdate event) {
        loadFeedBadge();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        switch (key) {
            case MERGED_CALENDAR_UPDATED:
                loadFeedBadge();
                break;
            case EVENT_DRAG_AND_DROP_START:
                mIsDragAndDropMode = true;
                break;
            case EVENT_DRAG_AND_DROP_END:
                mIsDragAndDropMode = false;
                break;
            case FEED_BADGE_CLEAR:
                mTabView.setTabNewIconVisible(SelectTabView.TabType.FEED, false);
                break;
            case SUB_TAB_OPEN:
                mIsSubTabOpen = true;
                break;
            case SUB_TAB_CLOSE:
                mIsSubTabOpen = false;
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBSelectedCalendarChanged event) {
        updateBaseColor();
        updateTabTypes();
        loadFeedBadge();
    }
}

/*
 * Shows one calendar's event instances as a vertical agenda list that grows in both directions as
 * the user scrolls. onCreateView installs an adapter and layout manager, then loadInstances starts
 * a loader at the activity's display date. Its first result is appended, the list scrolls to that
 * date and an earlier page is requested. While the user scrolls, the date of the top day header is
 * posted on the event bus, and pages are fetched forward at the list end or backward at the top.
 * Bus events about changed events rebuild the adapter and reload, and results meant for a replaced
 * adapter are dropped.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.SearchManager;
import works.jubilee.timetree.constant.CalendarViewType;
import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowCalendarDetailDialog;
import works.jubilee.timetree.db.AgendaInstancesLoader;
import works.jubilee.timetree.db.ExpandedOvenInstance;
import works.jubilee.timetree.db.IAgendaInstancesLoader;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.ui.dialog.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.widget.AgendaCalendarAdapter;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.OnEventInstanceClickListener;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class AgendaCalendarFragment extends BaseCalendarFragment {

    /**
     * True while a backward page request is outstanding. loadMoreBefore sets it, and its callback
     * or loadInstances clears it.
     */
    private boolean mLoadingBefore = false;
    /**
     * True while a forward page request is outstanding. It is set in loadMoreAfter and cleared by
     * its callback or by loadInstances.
     */
    private boolean mLoadingAfter = false;

    private LinearLayoutManager mLayoutManager;
    private AgendaCalendarAdapter mAgendaAdapter;
    /**
     * Replaced on each loadInstances call. loadMoreAfter and loadMoreBefore page from whichever
     * loader is current, so loadInstances must have run first.
     */
    private IAgendaInstancesLoader mInstancesLoader;

    /**
     * Set by the generated view binder in onCreateView and set to null on unbind, which is why the
     * async callbacks check it for null.
     */
    RecyclerView mAgendaListView;

    View mNoEvents;

    IconTextView mNoEventsIcon;

    /**
     * Use this factory rather than the constructor so the calendar id is attached through
     * setCalendarArgument, which getCalendarId later reads.
     */
    public static AgendaCalendarFragment create(long calendarId) {
        final AgendaCalendarFragment fragment = new AgendaCalendarFragment();
        setCalendarArgument(fragment, calendarId);
        return fragment;
    }

    public AgendaCalendarFragment() {
    }

    /**
     * Tagged AGENDA so that this fragment's own onEvent(EBDisplayDateChanged) ignores it, instead
     * of scrolling in answer to its own scrolling.
     */
    private void postDisplayDate(LocalDate date) {
        EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.AGENDA));
    }

    /**
     * Only updates accepted by isRelevantUpdate cause a rebuild. A fresh adapter is installed
     * before reloading so that callbacks from the earlier load see a different adapter and return.
     */
    private void onCalendarUpdate(EBBaseCalendarUpdate event) {
        if (isRelevantUpdate(event)) {
            setupAdapter();
            loadInstances();
        }
    }

    private void setupRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        // This layout manager's smooth scroller snaps the target row to the top, so
        // scrollToSelectedDate brings the day to the top edge rather than just into view.
        mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mAgendaListView.setLayoutManager(mLayoutManager);
        mAgendaListView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    private void loadInstances() {
        // Each call makes a new loader that pages again from the selected date. The adapter is
        // captured so a result that arrives after setupAdapter has replaced it can be recognised
        // and discarded.
        mInstancesLoader = new AgendaInstancesLoader(getCalendarId());
        final AgendaCalendarAdapter adapter = mAgendaAdapter;

        final long startMillis = getSelectedDateMillis();
        mInstancesLoader.load(startMillis, SearchManager.getInstance(),
                new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> dataList) {
                // Drops the result if the views are unbound or the adapter has been replaced since
                // the load started.
                if (mAgendaListView == null || adapter != mAgendaAdapter) {
                    return;
                }
                mAgendaAdapter.appendInstances(dataList);
                if (dataList.size() > 0) {
                    loadCalendarIds();
                }
                scrollToSelectedDate();

                // Clears the backward flag and requests the page before the start date, so there
                // are earlier days to scroll up into. If that page is empty and the adapter holds
                // nothing, the no-events view is shown.
                mLoadingBefore = false;
                loadMoreBefore();
            }
        });
        // Callbacks for an old adapter return before clearing their flag. Without this reset, a
        // request in flight during a rebuild would leave paging blocked for good.
        mLoadingAfter = false;
        mLoadingBefore = false;
    }

    private void setupAdapter() {
        // Each call builds a new, empty adapter. Paging callbacks compare against this field to
        // spot results that belong to an older adapter.
        mAgendaAdapter = new AgendaCalendarAdapter(getActivity(), new ArrayList<ExpandedOvenInstance>(), true);
        mAgendaAdapter.setOnEventInstanceClickListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance instance) {
                final Intent intent = DetailEventActivity.buildIntentForInstance(getBaseActivity(),
                        instance, getCalendarId() == -20L);
                startActivity(intent);
                // Zeroes the unread count on the in-memory event once its detail screen has been
                // started.
                instance.getEvent().setUnreadCount(0);

                new TrackingBuilder(TrackingPage.EVENT_DETAIL)
                        .put("referer", TrackingPage.CALENDAR_SUMMARY.getValue())
                        .put("publice_vent", instance.getEvent().isPublicEvent())
                        .send();
            }
        });

        mAgendaAdapter.setBaseColor(getThemeColor());

        // swapAdapter with true removes and recycles the existing row views, so rows bound to the
        // old data are not reused as they are.
        if (mAgendaListView.getAdapter() != null) {
            mAgendaListView.swapAdapter(mAgendaAdapter, true);
        } else {
            mAgendaListView.setAdapter(mAgendaAdapter);
        }

        // Clearing first stops repeated rebuilds from stacking scroll listeners, each of which
        // would page the loader again.
        mAgendaListView.clearOnScrollListeners();
        mAgendaListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last reported scroll state. It starts at 0, which equals SCROLL_STATE_IDLE, so
            // onScrolled calls caused by layout before any scroll are ignored.
            int mScrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While a page is loading, no header date is posted and no further page is
                // requested.
                if (mLoadingBefore || mLoadingAfter) {
                    return;
                }

                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                final int pos = mLayoutManager.findFirstVisibleItemPosition();
                // view type 0 is a day header holding the day's start millis
                if (mAgendaAdapter.getItemViewType(pos) == 0) {
                    final long headerTime = (Long) mAgendaAdapter.getItem(pos);
                    postDisplayDate(new LocalDate(headerTime, DateTimeZone.UTC));
                }

                // The end is reached when the visible rows run to the last item. For example, 8
                // rows shown from pos 42 with 50 items gives 8 + 42 == 50, which triggers
                // loadMoreAfter.
                if (mLayoutManager.getChildCount() + pos == mLayoutManager.getItemCount()) {
                    loadMoreAfter();
                }

                // When the first adapter row is at the top of the list, an earlier page is
                // prepended.
                if (pos == 0) {
                    loadMoreBefore();
                }
            }
        });
    }

    private void scrollToSelectedDate() {
        if (mAgendaListView == null) {
            return;
        }
        // Looks up the row for midnight UTC of the selected day, the same kind of millis the day
        // headers hold.
        final int position = mAgendaAdapter.findPositionForMillis(getSelectedDateMillis());
        mAgendaListView.smoothScrollToPosition(position);
    }

    /**
     * Converts the display date to midnight UTC millis whatever the device's zone. This matches
     * the header millis that onScrolled reads back with DateTimeZone.UTC.
     */
    private long getSelectedDateMillis() {
        return getSelectedDate()
                .toDateTimeAtStartOfDay(DateTimeZone.UTC)
                .getMillis();
    }

    private LocalDate getSelectedDate() {
        // Requires the host activity to be a CalendarActivity; any other host throws
        // ClassCastException.
        return ((CalendarActivity) getActivity()).getDisplayDate();
    }

    /**
     * Only switches the empty state back to the list when the list is hidden. It does nothing
     * while the views are unbound.
     */
    public void loadCalendarIds() {
        if (mAgendaListView == null) {
            return;
        }

        if (mAgendaListView.getVisibility() == View.GONE) {
            mNoEvents.setVisibility(View.GONE);
            mAgendaListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored while a forward request is in flight. The flag is cleared only by a callback for the
     * current adapter or by loadInstances.
     */
    public void loadMoreAfter() {
        if (mLoadingAfter) {
            return;
        }
        mLoadingAfter = true;

        final AgendaCalendarAdapter adapter = mAgendaAdapter;
        mInstancesLoader.loadAfter(new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> dataList) {
                if (adapter != mAgendaAdapter) {
                    return;
                }
                mLoadingAfter = false;

                // An empty forward page leaves the adapter and the visibility unchanged.
                if (dataList.size() > 0) {
                    mAgendaAdapter.appendInstances(dataList);
                    loadCalendarIds();
                }
            }
        });
    }

    public void loadMoreBefore() {
        if (mLoadingBefore) {
            return;
        }

        mLoadingBefore = true;

        final AgendaCalendarAdapter adapter = mAgendaAdapter;
        mInstancesLoader.loadBefore(new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> dataList) {
                if (adapter != mAgendaAdapter) {
                    return;
                }
                mLoadingBefore = false;
                if (dataList.size() > 0) {
                    mAgendaAdapter.prependInstances(dataList);
                    loadCalendarIds();
                } else if (mAgendaAdapter.getItemCount() == 0 && mAgendaListView != null) {
                    mAgendaListView.setVisibility(View.GONE);
                    mNoEvents.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts today's date for the activity to pick up. The scroll goes through a Handler so it runs
     * on a later main-loop pass, after the post has been delivered, and reads the new display
     * date.
     */
    public void goToToday() {
        EventBus.getDefault().post(new EBDisplayDateChanged(
                LocalDate.now(DateTimeZone.getDefault()), CalendarViewType.AGENDA));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollToSelectedDate();
            }
        });
    }

    /**
     * Opens event creation starting on the selected day with the day spinner chosen. It then
     * tracks whether this is the merged calendar ("all") or a single one ("tt").
     */
    public void startCreateEventActivity() {
        final long millis = EventUtils.getStartMillis(getSelectedDate());
        final Intent intent = IntentUtils.buildCreateEventIntent(getBaseActivity(), getCalendarId(), millis,
                DateTimePicker.Spinner.DAY);
        startActivity(intent);

        new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_CREATE)
                .put("type", isMergedCalendar() ? "all" : "tt")
                .put("view", getTrackingPage().getName())
                .send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(2131427516, container, false);
        ButterKnife.bind(this, layout);

        ViewUtils.initView(layout);

        // bind must run first because setupAdapter touches the bound list. loadInstances needs
        // mAgendaAdapter in place so it can capture it for the stale-result check.
        setupAdapter();
        setupRecyclerView();
        loadInstances();

        mNoEventsIcon.setTextColor(getThemeColor());

        return layout;
    }

    /**
     * Reselecting the summary tab (not its first selection) jumps to today, or posts
     * CLEAR_UNREAD_EVENTS when today is already shown.
     */
    public void onEvent(EBCalendarTabSelected calendarTabSelected) {
        if (calendarTabSelected.getTabType() == SelectTabView.TabType.SUMMARY) {
            if (!calendarTabSelected.isInitialSelection()) {
                if (!getSelectedDate().isEqual(LocalDate.now(DateTimeZone.getDefault()))) {
                    goToToday();
                } else {
                    EventBus.getDefault().post(EBKey.CLEAR_UNREAD_EVENTS);
                }
            }
        }
    }

    /**
     * Date changes posted by other view types scroll the list. AGENDA posts come from this
     * fragment's own scrolling and are skipped so the two do not feed back into each other.
     */
    public void onEvent(EBDisplayDateChanged dateChanged) {
        if (dateChanged.getViewType() != CalendarViewType.AGENDA) {
            scrollToSelectedDate();
        }
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        onCalendarUpdate(event);
    }

    public void onEvent(EBEventActivityCreate event) {
        onCalendarUpdate(event);
    }

    public void onEvent(EBEventCreate event) {
        onCalendarUpdate(event);
    }

    public void onEvent(EBEventDelete event) {
        onCalendarUpdate(event);
    }

    public void onEvent(EBEventUpdate event) {
        onCalendarUpdate(event);
    }

    public void onEvent(EBEventsUpdate event) {
        onCalendarUpdate(event);
    }

    /**
     * INIT_AGENDA_LOADER and MERGED_CALENDAR_UPDATED rebuild and reload like onCalendarUpdate, but
     * without the relevance check. Every other key falls through to the default branch, which does
     * nothing.
     */
    @Override
    public void onEvent(EBKey key) {
        switch (key) {
            case INIT_AGENDA_LOADER:
            case MERGED_CALENDAR_UPDATED:
                setupAdapter();
                loadInstances();
                break;
            default:
                break;
        }
    }

    public void onEvent(EBShowCalendarDetailDialog event) {
        showDialog(CalendarDetailDialogFragment.newInstance(event.getCalendarId()), "calendar_detail");
    }

    /**
     * Vertical, non-reversed layout manager whose smooth scrolls end with the target row aligned
     * to the top edge.
     */
    private static class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            RecyclerView.SmoothScroller
                    smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the enclosing layout manager so the scroller knows whether to move
                // up or down toward the target.
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START makes the scroll end with the target row's top at the list's top.
                return SNAP_TO_START;
            }
        }
    }
}

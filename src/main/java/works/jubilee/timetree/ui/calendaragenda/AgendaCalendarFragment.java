/*
 * Shows a calendar's event instances as one scrolling agenda list that grows in pages both later
 * and earlier than the displayed date, and swaps to a no-events view when nothing loads. Each
 * rebuild makes a new adapter and a new loader, and every loader callback first checks that its
 * adapter is still current, so results from an older rebuild are dropped. Two flags keep at most
 * one forward and one backward page request running. Calendar-change bus events pass through a
 * subject that waits for one second of quiet before rebuilding on the main thread. The list and
 * the shared display date follow each other through EBDisplayDateChanged, and the fragment ignores
 * the date changes it posts itself.
 */
package works.jubilee.timetree.ui.calendaragenda;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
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
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.CalendarActivity;
import works.jubilee.timetree.ui.calendar.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class AgendaCalendarFragment extends BaseCalendarFragment {
    RecyclerView mAgendaListView;
    View mNoEvents;
    IconTextView mNoEventsIcon;
    private LinearLayoutManager mLayoutManager;
    private AgendaCalendarAdapter mAgendaAdapter;
    private IAgendaInstancesLoader mInstancesLoader;
    /**
     * Set when a request for later items starts and cleared in its callback, so scrolling does not
     * fire duplicate requests.
     */
    private boolean mLoadingAfter = false;
    private boolean mLoadingBefore = false;
    /**
     * Carries reload requests from bus events; the emitted string only labels the trigger and the
     * subscriber never reads it.
     */
    private PublishSubject<String> mLoadSubject;
    private CompositeDisposable disposables;

    public static AgendaCalendarFragment newInstance(long calendarId) {
        AgendaCalendarFragment result = new AgendaCalendarFragment();
        setCalendarIdExtra(result, calendarId);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_agenda_calendar, container, false);
        ButterKnife.bind(this, fragment);
        ViewUtils.setSystemUIHeightForCalendarView(fragment);
        // setupAdapter reads mAgendaListView, so it must run after ButterKnife.bind; the scroll
        // listener it installs uses mLayoutManager only once scrolling starts, by which time
        // setupRecyclerView has set it.
        setupAdapter();
        setupRecyclerView();
        loadInstances();

        mLoadSubject = PublishSubject.create();
        disposables = new CompositeDisposable();

        // throttleWithTimeout emits only after one second with no new value, so a burst of
        // updates, for example five saves within half a second, leads to a single rebuild.
        disposables.add(
                mLoadSubject
                        .throttleWithTimeout(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            setupAdapter();
                            loadInstances();
                        })
        );

        mNoEventsIcon.setTextColor(getBaseColor());

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending reloads so that none runs against a destroyed view.
        disposables.dispose();
    }

    private void setupRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mAgendaListView.setLayoutManager(mLayoutManager);
        mAgendaListView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    /**
     * Creates a new loader on each call and starts loading at the displayed day. The callback
     * appends the first page, shows the list if the page is not empty, scrolls to the date, and
     * only then requests earlier items.
     */
    private void loadInstances() {
        mInstancesLoader = new AgendaInstancesLoader(getCalendarId());
        final AgendaCalendarAdapter adapter = mAgendaAdapter;
        mInstancesLoader.initialLoad(getDisplayDateMillis(), SearchManager.isEnable(), new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> data) {
                // Drops results if the view is gone or a newer rebuild has replaced the adapter
                // this load was started for.
                if (mAgendaListView == null || adapter != mAgendaAdapter) {
                    return;
                }
                mAgendaAdapter.addInstancesAfter(data);
                if (data.size() > 0) {
                    showAgendaList();
                }
                scrollToSelectedDate();
                // Clears the flag so that the following loadBefore is not skipped by an earlier
                // guard.
                mLoadingBefore = false;
                loadBefore();
            }
        });
        // These flags are reset as soon as the request is issued. Requests still pending from the
        // previous loader cannot block paging on the new one, and their callbacks fail the adapter
        // check.
        mLoadingAfter = false;
        mLoadingBefore = false;
    }

    /**
     * Replaces the adapter with a new empty one, and with it the scroll listener. swapAdapter with
     * true drops the views held by the old adapter so that none of its rows are reused.
     */
    private void setupAdapter() {
        ArrayList<ExpandedOvenInstance> list = new ArrayList<>();
        mAgendaAdapter = new AgendaCalendarAdapter(getActivity(), list, true);
        mAgendaAdapter.setOnEventSelectedListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance item) {
                final Intent intent = DetailEventActivity.newIntent(getBaseActivity(),
                        TrackingPage.CALENDAR_SUMMARY, item, getCalendarId() == -20 ? true : false);
                startActivity(intent);
                // The unread count is cleared on the in-memory event once the detail screen has
                // been started.
                item.getOvenEvent().setUnreadCount(0);
            }
        });
        mAgendaAdapter.setBaseColor(getBaseColor());
        if (mAgendaListView.getAdapter() != null) {
            mAgendaListView.swapAdapter(mAgendaAdapter, true);
        } else {
            mAgendaListView.setAdapter(mAgendaAdapter);
        }

        // Removes the previous listener so that repeated rebuilds do not stack several listeners.
        mAgendaListView.clearOnScrollListeners();
        mAgendaListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips work while a page is loading and when the list scrolls without user or
                // fling movement, as happens during layout after items are inserted.
                if (mLoadingBefore || mLoadingAfter || mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                final int currentItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // View type 0 is a date header row
                if (mAgendaAdapter.getItemViewType(currentItemPosition) == 0) {
                    // Header rows hold start-of-day milliseconds in UTC, so they convert back to a
                    // LocalDate in UTC, the same zone getDisplayDateMillis uses.
                    final long startOfDay = (long) mAgendaAdapter.getItem(currentItemPosition);
                    postDisplayDateChanged(new LocalDate(startOfDay, DateTimeZone.UTC));
                }
                // Fires when the last item is on screen: with 10 children visible from position 40
                // in a 50-item list, 10 + 40 == 50, so the next page is requested.
                if (mLayoutManager.getChildCount() + currentItemPosition == mLayoutManager.getItemCount()) {
                    loadAfter();
                }
                // Reaching the first item asks for earlier events. New items are inserted above
                // the current ones.
                if (currentItemPosition == 0) {
                    loadBefore();
                }
            }
        });
    }

    // Bound to clicks on the no-events icon
    public void startCreateEventActivity() {
        // The new event starts on the displayed day, and the picker opens on its day spinner.
        final long initialStartAt = EventUtils.getInitialStartAtInCurrentTimeZone(getDisplayDate2());
        Intent intent = IntentUtils.getCreateEventIntent(getBaseActivity(), getCalendarId(), initialStartAt, DateTimePicker.Spinner.DAY);
        startActivity(intent);
        new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_CREATE)
                .addParam("type", isMergedCalendar() ? "all" : "tt")
                .addParam("view", getCurrentTrackingPage().getPagePath())
                .log();
    }

    /**
     * Acts only when the list is GONE, so repeated calls after data is already shown do nothing.
     */
    public void showAgendaList() {
        if (mAgendaListView == null || mAgendaListView.getVisibility() != View.GONE) {
            return;
        }
        mNoEvents.setVisibility(View.GONE);
        mAgendaListView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the next later page unless one is already pending. The flag stays set if the
     * adapter has been replaced, and the following rebuild resets it.
     */
    public void loadAfter() {
        if (mLoadingAfter) {
            return;
        }
        mLoadingAfter = true;
        final AgendaCalendarAdapter adapter = mAgendaAdapter;
        mInstancesLoader.loadMoreAfter(new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> data) {
                if (adapter != mAgendaAdapter) {
                    return;
                }
                mLoadingAfter = false;
                // An empty page leaves the list as it is. Scrolling to the bottom again will
                // request once more.
                if (data.size() <= 0) {
                    return;
                }
                mAgendaAdapter.addInstancesAfter(data);
                showAgendaList();
            }
        });
    }

    /**
     * Requests the next earlier page unless one is already pending. The no-events view appears
     * only when this call returns nothing and the adapter is still empty, which means the initial
     * page was empty as well.
     */
    public void loadBefore() {
        if (mLoadingBefore) {
            return;
        }
        mLoadingBefore = true;
        final AgendaCalendarAdapter adapter = mAgendaAdapter;
        mInstancesLoader.loadMoreBefore(new DataLoadedListener<List<ExpandedOvenInstance>>() {
            @Override
            public void onDataLoaded(List<ExpandedOvenInstance> data) {
                if (adapter != mAgendaAdapter) {
                    return;
                }
                mLoadingBefore = false;
                if (data.size() > 0) {
                    mAgendaAdapter.addInstancesBefore(data);
                    showAgendaList();
                } else if (mAgendaAdapter.getItemCount() == 0 && mAgendaListView != null) {
                    mAgendaListView.setVisibility(View.GONE);
                    mNoEvents.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void scrollToSelectedDate() {
        if (mAgendaListView == null) {
            return;
        }

        // Looks up the adapter position keyed by the displayed day's UTC start-of-day
        // milliseconds.
        final int itemPosition = mAgendaAdapter.getItemPosition(getDisplayDateMillis());

        // The custom layout manager makes this scroll stop with the target row at the top of the
        // list.
        mAgendaListView.smoothScrollToPosition(itemPosition);
    }

    public void scrollToToday() {
        // The event is tagged AGENDA, so this fragment's own handler ignores it, and the scroll is
        // requested explicitly below.
        EventBus.getDefault().post(new EBDisplayDateChanged(LocalDate.now(DateTimeZone.getDefault()), CalendarViewType.AGENDA));
        // Posting to a Handler runs the scroll on a later pass of this thread's message loop,
        // after the current event dispatch has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollToSelectedDate();
            }
        });
    }

    private long getDisplayDateMillis() {
        // Turns the displayed day into milliseconds at its UTC midnight. The adapter uses this
        // value both as a lookup key and as the value of its header rows.
        return getDisplayDate2().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
    }

    private void postDisplayDateChanged(LocalDate date) {
        EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.AGENDA));
    }

    @Override
    public void onEvent(EBKey event) {
        switch (event) {
            case INIT_AGENDA_LOADER:
            case MERGED_CALENDAR_UPDATED:
                // Both keys lead to a full rebuild, delayed by the one-second quiet window.
                mLoadSubject.onNext(event.name());
                break;
            default:
                break;
        }
    }

    public void onEvent(EBDisplayDateChanged e) {
        // Date changes that this list posted while scrolling come back here. Skipping them stops
        // the list from jumping back to a header the user has just scrolled past.
        if (e.getCalendarViewType() == CalendarViewType.AGENDA) {
            return;
        }
        scrollToSelectedDate();
    }

    /**
     * Every event create, update, delete and activity event goes through onCalendarUpdate, which
     * filters out updates that do not concern this calendar.
     */
    public void onEvent(EBEventCreate e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBEventUpdate e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBEventsUpdate e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBEventDelete e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBEventActivityCreate e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate e) {
        onCalendarUpdate(e);
    }

    public void onEvent(EBShowCalendarDetailDialog e) {
        showDialogFragment(CalendarDetailDialogFragment.newInstance(e.getCalendarId()), "calendar_detail");
    }

    /**
     * A short tap on the summary tab scrolls to today if another day is shown. If today is already
     * shown, the tap instead posts a request to clear unread events.
     */
    public void onEvent(EBCalendarTabSelected e) {
        if (e.getSelectedTab() != SelectTabView.TabType.SUMMARY) {
            return;
        }
        if (e.isLongClick()) {
            return;
        }

        if (!getDisplayDate2().isEqual(LocalDate.now(DateTimeZone.getDefault()))) {
            scrollToToday();
        } else {
            EventBus.getDefault().post(EBKey.CLEAR_UNREAD_EVENTS);
        }
    }

    private LocalDate getDisplayDate2() {
        // The cast requires the host to be a CalendarActivity and throws ClassCastException for
        // any other host.
        CalendarActivity activity = (CalendarActivity) getActivity();

        return activity.getDisplayDate();
    }

    private void onCalendarUpdate(EBBaseCalendarUpdate data) {
        if (!isRelevantUpdate(data)) {
            return;
        }
        // The event's class name only labels the emission. Any relevant update leads to the same
        // debounced rebuild.
        mLoadSubject.onNext(data.getClass().getSimpleName());
    }

    /**
     * A vertical layout manager whose smooth scroll aligns the target item with the top edge
     * instead of moving only as far as needed to bring it into view.
     */
    private static class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {

            TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses the outer manager to get the direction toward the target position, so the
                // scroller knows which way to move.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START stops the scroll with the target's top at the list's top, so the
                // selected date header appears first.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }

}

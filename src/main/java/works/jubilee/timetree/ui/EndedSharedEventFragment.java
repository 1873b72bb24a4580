/*
 * Shows the current user's calendar events up to now, grouped by month, in a list with a
 * collapse/expand switch in the host activity's action bar. onActivityCreated binds the layout and
 * calls loadEvents. loadEvents fetches the events, buckets them by UTC month start into an ordered
 * map and hands that map to showEvents, which switches between the list and an empty message and
 * builds a new adapter. The adapter's state callback and the switch share mIsCollapsed to keep the
 * switch label in step. Bus events for the same calendar trigger a reload, except an update, which
 * refreshes one row once an adapter exists.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.databinding.ActionbarEndedSharedEventBinding;
import works.jubilee.timetree.databinding.FragmentEndedSharedEventBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.widget.EndedSharedEventAdapter;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EndedSharedEventFragment extends BaseFragment {

  /**
   * Passed as the limit argument of every fetchEvents call in loadEvents.
   */
  private static final int LOAD_EVENT_LIMIT = 1000;

  private FragmentEndedSharedEventBinding mBinding;
  /**
   * Null until the first load that returns at least one event, so the action switch and the update
   * handler check it before use.
   */
  private EndedSharedEventAdapter mEndedSharedEventAdapter;
  /**
   * Written by the adapter's state callback and flipped by the action switch;
   * updateActionSwitchText reads it to pick the label.
   */
  private boolean mIsCollapsed;

  public static EndedSharedEventFragment newInstance() {
    return new EndedSharedEventFragment();
  }

  private void showEvents(Map<Long, List<OvenEvent>> events) {
    // The action bar binding belongs to the host activity, so this cast requires the fragment to
    // sit in an EndedSharedEventActivity.
    ActionbarEndedSharedEventBinding binding = ((EndedSharedEventActivity)getActivity()).getActionBarBinding();
    // With no months to show, the list and the switch are hidden and the empty message is shown,
    // returning before any adapter is built.
    if (events.size() == 0) {
      mBinding.list.setVisibility(View.GONE);
      mBinding.noEvent.setVisibility(View.VISIBLE);
      binding.actionSwitch.setVisibility(View.GONE);
      return;
    }
    mBinding.list.setVisibility(View.VISIBLE);
    mBinding.noEvent.setVisibility(View.GONE);
    binding.actionSwitch.setVisibility(View.VISIBLE);

    // Each non-empty load creates a new adapter from the grouped map and the current user's id.
    mEndedSharedEventAdapter = new EndedSharedEventAdapter(events, Models.users().getCurrentUser().getId());
    // When the callback reports neither collapsed nor expanded, mIsCollapsed keeps its value, but
    // the label is still redrawn from it.
    mEndedSharedEventAdapter.setOnStateChangedListener((isCollapsed, isExpanded) -> {
      if (isCollapsed) {
        mIsCollapsed = true;
      } else if (isExpanded) {
        mIsCollapsed = false;
      }
      updateActionSwitchText();
    });
    mEndedSharedEventAdapter.setOnContentSelectedListener(ovenEvent -> {
      OvenInstance instance = Models.instances().createFromEvent(ovenEvent);
      startActivity(DetailEventActivity.buildIntentForInstance(getBaseActivity(), instance, true));
      // The unread count is zeroed on the in-memory event after the detail screen is launched.
      ovenEvent.setUnreadCount(0);
    });

    mBinding.list.setAdapter(mEndedSharedEventAdapter);
  }

  private void setupActionSwitch() {
    ActionbarEndedSharedEventBinding binding = ((EndedSharedEventActivity)getActivity()).getActionBarBinding();
    binding.actionSwitch.setText(R.string.switch_action_collapse);
    binding.actionSwitch.setOnClickListener(v -> {
      if (mEndedSharedEventAdapter != null) {
        // reload gets the state from before the flip: with mIsCollapsed false, reload(false) runs,
        // then the flag becomes true and the label changes to the expand text.
        mEndedSharedEventAdapter.reload(mIsCollapsed);
        mIsCollapsed = !mIsCollapsed;
        updateActionSwitchText();
      }
    });
  }

  private void updateActionSwitchText() {
    ActionbarEndedSharedEventBinding binding = ((EndedSharedEventActivity)getActivity()).getActionBarBinding();
    if (mIsCollapsed) {
      binding.actionSwitch.setText(R.string.switch_action_expand);
    } else {
      binding.actionSwitch.setText(R.string.switch_action_collapse);
    }
  }

  private void loadEvents() {

    // withZoneRetainFields keeps the local wall-clock fields and reads them as UTC, so 10:00 local
    // in a UTC+9 zone gives the millis of 10:00 UTC, not 01:00 UTC.
    long now = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
    // from 1900-01-01 (UTC) up to now
    Models.events().fetchEvents(getCalendarId(), -2208988800000L, now, LOAD_EVENT_LIMIT, DateTimeZone.getDefault(), false)
        .c(ovenEvents -> {
          // group events by the first day of their month
          Map<Long, List<OvenEvent>> mapEvents = new LinkedHashMap<>();
          // The LinkedHashMap keeps months in the order their first event appears in the fetched
          // list, and the adapter receives them in that order.
          for (OvenEvent event : ovenEvents) {
            // An event starting on the 17th at 15:30 UTC maps to the 1st of that month at 00:00
            // UTC, so all events of one UTC month share a key.
            long startOfMonth = new DateTime(event.getStartAt(), DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay().getMillis();
            if (!mapEvents.containsKey(startOfMonth)) {
              List<OvenEvent> events = new ArrayList<>();
              mapEvents.put(startOfMonth, events);
            }
            List<OvenEvent> events = mapEvents.get(startOfMonth);
            events.add(event);
          }
          // The tracked count is the number of fetched events, not the number of month groups.
          new TrackingBuilder(TrackingPage.SHARED_EVENT_LIST_ENDED)
              .put("count", ovenEvents.size())
              .send();
          return mapEvents;
        })
        .a(bindToLifecycle())
        .a(RxUtils.applySchedulers())
        .d(this::showEvents);
  }

  /**
   * Used both as the fetch filter and to ignore bus events from other calendars.
   */
  private long getCalendarId() {
    return Models.users().getCurrentUser().getCalendarId();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The binding must exist before loadEvents, because showEvents writes to mBinding.list and
    // mBinding.noEvent.
    mBinding = FragmentEndedSharedEventBinding.bind(getView());
    mBinding.list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    mBinding.list.addItemDecoration(new DividerItemDecoration(getContext()));
    loadEvents();
    setupActionSwitch();
    mBinding.icon.setTextColor(getThemeColor());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_ended_shared_event, container, false);
  }

  /**
   * This handler and the others below, except the update one, reload the whole list only when the
   * event belongs to the current user's calendar.
   */
  public void onEvent(EBEventActivitiesCreateOrUpdate event) {
    if (event.getCalendarId() == getCalendarId()) {
      loadEvents();
    }
  }

  public void onEvent(EBEventActivityCreate event) {
    if (event.getCalendarId() == getCalendarId()) {
      loadEvents();
    }
  }

  public void onEvent(EBEventCreate event) {
    if (event.getCalendarId() == getCalendarId()) {
      loadEvents();
    }
  }

  public void onEvent(EBEventDelete event) {
    if (event.getCalendarId() == getCalendarId()) {
      loadEvents();
    }
  }

  // refresh only the updated event once the list is shown
  public void onEvent(EBEventUpdate event) {
    if (event.getCalendarId() == getCalendarId()) {
      // Before any adapter exists there is no row to refresh, so a full load runs instead.
      if (mEndedSharedEventAdapter == null) {
        loadEvents();
      } else {
        OvenEvent ovenEvent = event.getEvent();
        mEndedSharedEventAdapter.refreshEvent(ovenEvent);
      }
    }
  }

  public void onEvent(EBEventsUpdate event) {
    if (event.getCalendarId() == getCalendarId()) {
      loadEvents();
    }
  }
}

/*
 * Renders the feed's today card: a header, an update time, up to five event rows, and a button
 * that opens a dialog listing the day's events. Callers supply the date, color, header data and
 * instances through setters. The view keeps these values so that showTodayEventsDialog can hand
 * them to TodayEventsDialogFragment. Event rows are FeedTodayItemEventView children that are
 * reused across setInstances calls. A click on a row goes to the listener set by
 * setOnEventSelectedListener.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.databinding.ViewFeedTodayItemBinding;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingPage;

public class FeedTodayItemView extends FrameLayout {
  private ViewFeedTodayItemBinding binding;
  private FeedAdapter.OnEventInstanceClickListener eventSelectedListener;
  private TodayItem todayItem;
  private String message;
  private List<OvenInstance> instances;
  /**
   * Caps the rows shown in the card; the full list is still kept in instances for the dialog.
   */
  private static final int MAX_EVENTS_COUNT = 5;
  private int calendarColor;
  /**
   * Date passed to the dialog; it stays 0 until setDate is called.
   */
  private long utcMillis;

  public FeedTodayItemView(Context context) {
    this(context, null);
  }

  public FeedTodayItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedTodayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    binding = ViewFeedTodayItemBinding.inflate(LayoutInflater.from(context), this, true);

    binding.showTodayDialogButton.setOnClickListener(v -> onShowTodayDialogClick(v));
  }

  private void onShowTodayDialogClick(View v) {
    showTodayEventsDialog();
  }

  public void setDate(long utcMillis) {
    this.utcMillis = utcMillis;
    binding.updatedAt.setText(CalendarUtils.formatDateTimeForActivity(getContext(), utcMillis));
    binding.header.setDate(utcMillis);
  }

  public void setCalendarColor(int color) {
    calendarColor = color;
    binding.showTodayDialogButton.setTextColor(color);
  }

  public void setInstances(List<OvenInstance> instances) {
    this.instances = instances;

    // For example, 8 instances give count 5 and 3 instances give count 3. A null list throws here.
    int count = Math.min(instances.size(), MAX_EVENTS_COUNT);

    int childCount = binding.eventsContainer.getChildCount();

    // With an empty list the container is hidden, but the old rows keep their previous data and
    // listeners.
    if (count == 0) {
      binding.eventsContainer.setVisibility(GONE);
      return;
    } else {
      binding.eventsContainer.setVisibility(VISIBLE);
    }

    // Hides every row first, so rows beyond count that were left over from a longer list stay
    // hidden. For example, going from 5 rows to 2 leaves rows 2 to 4 gone.
    for (int i = 0; i < childCount; i++) {
      binding.eventsContainer.getChildAt(i).setVisibility(GONE);
    }

    // Reuse existing child views and add new ones only when needed
    for (int i = 0; i < count; i++) {
      FeedTodayItemEventView eventView;
      if (i < childCount) {
        // The cast requires the container to hold only FeedTodayItemEventView children.
        eventView = (FeedTodayItemEventView) binding.eventsContainer.getChildAt(i);
        eventView.setVisibility(VISIBLE);
      } else {
        eventView = new FeedTodayItemEventView(getContext());
        binding.eventsContainer.addView(eventView);
      }

      final OvenInstance instance = instances.get(i);
      eventView.setInstance(instance);
      // Setting a new listener replaces the old one, so a reused row opens its current instance
      // rather than a stale one.
      eventView.setOnClickListener(v -> onInstanceClick(instance, v));
    }
  }

  private void onInstanceClick(OvenInstance instance, View v) {
    // Clicks that arrive before a listener is set are ignored.
    if (eventSelectedListener != null) {
      eventSelectedListener.onEventInstanceClick(instance, TrackingPage.TODAY_ITEM, OpenEventOption.getDefault());
    }
  }

  public void setTodayItem(TodayItem todayItem) {
    this.todayItem = todayItem;
    binding.header.setTodayItem(todayItem);
  }

  public void setHeaderMessage(String message) {
    this.message = message;
    binding.header.setMessage(message);
  }

  public void setOnEventSelectedListener(FeedAdapter.OnEventInstanceClickListener listener) {
    this.eventSelectedListener = listener;
  }

  private void showTodayEventsDialog() {
    // The dialog needs a calendar id, which only a BaseCalendarActivity context supplies. In any
    // other context an error is logged and no dialog is shown.
    if (getContext() instanceof BaseCalendarActivity) {
      BaseCalendarActivity activity = (BaseCalendarActivity) getContext();
      // Requires the list given to setInstances to be an ArrayList, because the cast fails
      // otherwise. instances is still null if setInstances was never called. message and todayItem
      // are whatever the setters last stored.
      TodayEventsDialogFragment.newInstance(
          activity.getCalendarId(),
          utcMillis,
          (ArrayList<OvenInstance>) instances,
          message,
          todayItem).show(activity.getSupportFragmentManager(), null);
    } else {
      Logger.e("calendarId is required for TodayEventsDialogFragment");
    }
  }
}

/*
 * Exposes the views of the event detail layout as 27 public final fields, and this abstract class
 * declares no bound variables. A subclass locates each view and hands them to the constructor in
 * field order. The static inflate overloads create the layout through DataBindingUtil, and the
 * bind overloads attach to a view that already exists. The forms without a component use the
 * default DataBindingComponent.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventdetail.EventAtTextView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public abstract class ViewEventDetailBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order, which is also the constructor's parameter order, so a
   * subclass must pass views in this same order.
   */
  public final TextView commentCount;
  public final View commentSeparator;
  public final LinearLayout countContainer;
  public final EventAtTextView eventAt;
  public final LinearLayout eventAtContainer;
  public final RecyclerView eventAttendeeList;
  public final LinearLayout eventAttendeesContainer;
  public final TextView eventCalendar;
  public final LinearLayout eventCalendarContainer;
  public final LinearLayout eventInfoLabelContainer;
  public final TextView eventLabel;
  public final LinearLayout eventLabelContainer;
  public final TextView eventReminder;
  public final LinearLayout eventReminderContainer;
  public final TextView eventRrule;
  public final LinearLayout eventRruleContainer;
  public final TextView eventTitle;
  public final IconTextView iconEventCalendar;
  public final IconTextView iconEventLabel;
  public final IconTextView iconEventReminder;
  public final IconTextView iconEventRrule;
  public final TextView imageCount;
  public final View imageSeparator;
  public final TextView likeCount;
  public final TextView loadingMessage;
  public final LinearLayout publicEventContainer;
  public final PublicEventOgpView publicEventOgp;
  /**
   * Many parameters share the type TextView or LinearLayout, so swapping two of them still
   * compiles and would put the wrong view in a field; keeping the order is the only check.
   */
  protected ViewEventDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView commentCount, View commentSeparator, LinearLayout countContainer, EventAtTextView eventAt
      , LinearLayout eventAtContainer, RecyclerView eventAttendeeList, LinearLayout eventAttendeesContainer
      , TextView eventCalendar, LinearLayout eventCalendarContainer, LinearLayout eventInfoLabelContainer
      , TextView eventLabel, LinearLayout eventLabelContainer, TextView eventReminder
      , LinearLayout eventReminderContainer, TextView eventRrule, LinearLayout eventRruleContainer
      , TextView eventTitle, IconTextView iconEventCalendar, IconTextView iconEventLabel
      , IconTextView iconEventReminder, IconTextView iconEventRrule, TextView imageCount
      , View imageSeparator, TextView likeCount, TextView loadingMessage, LinearLayout publicEventContainer
      , PublicEventOgpView publicEventOgp
      ) {
    // localFieldCount is the number of observable fields the subclass tracks; the shown subclass
    // passes 0.
    super(bindingComponent, root, localFieldCount);
    this.commentCount = commentCount;
    this.commentSeparator = commentSeparator;
    this.countContainer = countContainer;
    this.eventAt = eventAt;
    this.eventAtContainer = eventAtContainer;
    this.eventAttendeeList = eventAttendeeList;
    this.eventAttendeesContainer = eventAttendeesContainer;
    this.eventCalendar = eventCalendar;
    this.eventCalendarContainer = eventCalendarContainer;
    this.eventInfoLabelContainer = eventInfoLabelContainer;
    this.eventLabel = eventLabel;
    this.eventLabelContainer = eventLabelContainer;
    this.eventReminder = eventReminder;
    this.eventReminderContainer = eventReminderContainer;
    this.eventRrule = eventRrule;
    this.eventRruleContainer = eventRruleContainer;
    this.eventTitle = eventTitle;
    this.iconEventCalendar = iconEventCalendar;
    this.iconEventLabel = iconEventLabel;
    this.iconEventReminder = iconEventReminder;
    this.iconEventRrule = iconEventRrule;
    this.imageCount = imageCount;
    this.imageSeparator = imageSeparator;
    this.likeCount = likeCount;
    this.loadingMessage = loadingMessage;
    this.publicEventContainer = publicEventContainer;
    this.publicEventOgp = publicEventOgp;
  }
  public static ViewEventDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return DataBindingUtil.<ViewEventDetailBinding>inflate(inflater, 2131427685, root, attachToRoot, bindingComponent);
  }
  public static ViewEventDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventDetailBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // No parent is given, so the inflated root gets no layout parameters from a container until it
    // is added to one.
    return DataBindingUtil.<ViewEventDetailBinding>inflate(inflater, 2131427685, null, false, bindingComponent);
  }
  public static ViewEventDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventDetailBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Looks the binding up by the same layout id as inflate and casts the result to this type.
    return (ViewEventDetailBinding) bind(bindingComponent, view, 2131427685);
  }
}

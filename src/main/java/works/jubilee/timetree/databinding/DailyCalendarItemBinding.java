/*
 * Gives typed access to the views of a daily calendar item row, several ComposeView slots among
 * them, and holds four bindable values: the calendar data and three Boolean flags for expansion,
 * habituation and recommendation. Callers get an instance through inflate or bind, which pass
 * LayoutIds.view_daily_calendar_item to ViewDataBinding. They then push values through the
 * abstract setters that a concrete subclass implements. The getters read back the protected
 * fields, and nothing in this class writes those fields.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder;

public abstract class DailyCalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView attachmentFilesIcon;

  @NonNull
  public final ComposeView attendeeTooltipHabituation;

  @NonNull
  public final ComposeView attendees;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout dailyCalendarItem;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final IconTextView expandIcon;

  @NonNull
  public final RelativeLayout expandIconContainer;

  @NonNull
  public final ComposeView giftAnimation;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView latestEventActivity;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final ComposeView recommendContainer;

  @NonNull
  public final ImageView recurrenceIcon;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView startAt;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Backing fields for the bindable values. They start null as Java field defaults, and the boxed
   * Boolean flags make null a third state beside true and false.
   */
  protected CalendarDataHolder mCalendarData;

  protected Boolean mIsExpanded;

  protected Boolean mIsHabituationAdded;

  protected Boolean mIsRecommendAdded;

  /**
   * The view arguments come in the same order as the fields, which is alphabetical by name, so a
   * subclass must pass them in exactly this sequence. Swapping two views of the same type would
   * still compile but would bind the wrong widget.
   */
  protected DailyCalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView attachmentFilesIcon, ComposeView attendeeTooltipHabituation,
      ComposeView attendees, Barrier barrier, ConstraintLayout dailyCalendarItem, TextView endAt,
      ConstraintLayout eventContainer, IconTextView expandIcon, RelativeLayout expandIconContainer,
      ComposeView giftAnimation, Guideline guideline, TextView latestEventActivity, ImageView marker,
      LinearLayout markerContainer, ComposeView recommendContainer, ImageView recurrenceIcon,
      ImageView reminderIcon, View shadow, TextView startAt, LinearLayout timeContainer,
      TextView title, LinearLayout titleContainer) {
    // _localFieldCount tells ViewDataBinding how many observed values it must track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentFilesIcon = attachmentFilesIcon;
    this.attendeeTooltipHabituation = attendeeTooltipHabituation;
    this.attendees = attendees;
    this.barrier = barrier;
    this.dailyCalendarItem = dailyCalendarItem;
    this.endAt = endAt;
    this.eventContainer = eventContainer;
    this.expandIcon = expandIcon;
    this.expandIconContainer = expandIconContainer;
    this.giftAnimation = giftAnimation;
    this.guideline = guideline;
    this.latestEventActivity = latestEventActivity;
    this.marker = marker;
    this.markerContainer = markerContainer;
    this.recommendContainer = recommendContainer;
    this.recurrenceIcon = recurrenceIcon;
    this.reminderIcon = reminderIcon;
    this.shadow = shadow;
    this.startAt = startAt;
    this.timeContainer = timeContainer;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Each non-deprecated entry point passes the default component on to a deprecated overload
   * below. Only those three overloads name the layout id.
   */
  @NonNull
  public static DailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DailyCalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<DailyCalendarItemBinding>inflateInternal(inflater, LayoutIds.view_daily_calendar_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // With a null parent and attachToRoot false, the row gets no layout parameters until it is
    // added to a parent such as a list.
    return ViewDataBinding.<DailyCalendarItemBinding>inflateInternal(inflater, LayoutIds.view_daily_calendar_item, null, false, bindingComponent);
  }

  @Deprecated
  public static DailyCalendarItemBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of the daily calendar item layout, because the layout id picks the
    // binding and the cast relies on that.
    return (DailyCalendarItemBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_daily_calendar_item);
  }

  /**
   * Only declared here. getCalendarData returns whatever the implementation leaves in
   * mCalendarData, and null before anything is stored.
   */
  public abstract void setCalendarData(CalendarDataHolder calendarData);

  public CalendarDataHolder getCalendarData() {
    return mCalendarData;
  }

  /**
   * The parameter is a boxed Boolean, so null can be passed and later returned by getIsExpanded,
   * and callers reading it must allow for null before unboxing.
   */
  public abstract void setIsExpanded(Boolean isExpanded);

  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  /**
   * Same contract as setIsExpanded, backed by mIsHabituationAdded.
   */
  public abstract void setIsHabituationAdded(Boolean isHabituationAdded);

  public Boolean getIsHabituationAdded() {
    return mIsHabituationAdded;
  }

  /**
   * Same contract as setIsExpanded, backed by mIsRecommendAdded. Unboxing the getter's null result
   * would throw a NullPointerException.
   */
  public abstract void setIsRecommendAdded(Boolean isRecommendAdded);

  public Boolean getIsRecommendAdded() {
    return mIsRecommendAdded;
  }
}

/*
 * Holds typed references to the views of the fragment_base_event_edit layout, plus the bindings of
 * two nested layouts, and the EventEditViewModel bound to them. A concrete subclass supplies every
 * view object through the protected constructor and implements setViewModel. Callers get an
 * instance from one of the static inflate or bind overloads. Each overload ends in inflateInternal
 * or ViewDataBinding.bind with the fragment_base_event_edit layout id, and uses DataBindingUtil's
 * default component unless a component is passed. The view fields are final and set once in the
 * constructor, so they keep the same references for the life of the binding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.widget.MapAttachmentView;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView;
import works.jubilee.timetree.ui.eventedit.EventEditViewModel;

/**
 * Being abstract, this type is never built directly: every static factory casts what the data
 * binding library returns for the layout id to this type, so the concrete object is always a
 * subclass.
 */
public abstract class BaseEventEditBinding extends ViewDataBinding {
  /**
   * This is the binding object of a nested layout, not a view; that layout's own views are reached
   * through its fields.
   */
  @NonNull
  public final BaseEventEditChipsBinding actions;

  @NonNull
  public final FrameLayout endAt;

  /**
   * This is one of four ColorSwitch toggles (all-day, day count, keep, lunar). Each toggle is
   * declared beside its own LinearLayout container and TextView label.
   */
  @NonNull
  public final ColorSwitch eventAllDayCheck;

  @NonNull
  public final LinearLayout eventAllDayContainer;

  @NonNull
  public final TextView eventAllDayText;

  @NonNull
  public final LinearLayout eventAtContainer;

  @NonNull
  public final LinearLayout eventAttendeeContainer;

  @NonNull
  public final RecyclerView eventAttendeeList;

  @NonNull
  public final LinearLayout eventCalendarContainer;

  @NonNull
  public final OvenDetailCheckListView eventCheckList;

  /**
   * Six rows have an IconTextView clear control: check list, location, note, reminder, rrule and
   * URL. Each control is declared beside the container and text view of its row.
   */
  @NonNull
  public final IconTextView eventCheckListClear;

  @NonNull
  public final ConstraintLayout eventCheckListContainer;

  @NonNull
  public final TextView eventCheckListText;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final ColorSwitch eventDayCountCheck;

  @NonNull
  public final LinearLayout eventDayCountContainer;

  @NonNull
  public final TextView eventDayCountText;

  @NonNull
  public final LinearLayout eventFileAttachmentContainer;

  @NonNull
  public final ImageView eventFileAttachmentIcon;

  @NonNull
  public final RecyclerView eventFileAttachmentList;

  @NonNull
  public final TextView eventFileAttachmentTitle;

  @NonNull
  public final ColorSwitch eventKeepCheck;

  @NonNull
  public final LinearLayout eventKeepContainer;

  @NonNull
  public final TextView eventKeepText;

  @NonNull
  public final LinearLayout eventLabelContainer;

  @NonNull
  public final TextView eventLabelText;

  @NonNull
  public final IconTextView eventLocationClear;

  @NonNull
  public final ConstraintLayout eventLocationContainer;

  @NonNull
  public final TextView eventLocationText;

  @NonNull
  public final ColorSwitch eventLunarCheck;

  @NonNull
  public final LinearLayout eventLunarContainer;

  @NonNull
  public final TextView eventLunarText;

  /**
   * The map and OGP attachment views each come with a separate FrameLayout container field, so the
   * container and the view inside it are distinct references that can be handled apart.
   */
  @NonNull
  public final MapAttachmentView eventMapAttachment;

  @NonNull
  public final FrameLayout eventMapAttachmentContainer;

  @NonNull
  public final IconTextView eventNoteArrow;

  @NonNull
  public final IconTextView eventNoteClear;

  @NonNull
  public final ConstraintLayout eventNoteContainer;

  @NonNull
  public final TextView eventNoteLabel;

  @NonNull
  public final TextView eventNoteText;

  @NonNull
  public final OgpAttachmentView eventOgpAttachment;

  @NonNull
  public final FrameLayout eventOgpAttachmentContainer;

  @NonNull
  public final IconTextView eventReminderClear;

  @NonNull
  public final LinearLayout eventReminderContainer;

  @NonNull
  public final TextView eventReminderText;

  @NonNull
  public final IconTextView eventRruleClear;

  @NonNull
  public final LinearLayout eventRruleContainer;

  @NonNull
  public final TextView eventRruleText;

  /**
   * Like actions, this is a nested binding rather than a view, so the time zone views are reached
   * through it.
   */
  @NonNull
  public final ViewEventEditTimezoneBinding eventTimezone;

  /**
   * Text is read and written on this TextInputEditText. eventTitleLayout is the Material
   * TextInputLayout type, which carries hint and error display.
   */
  @NonNull
  public final TextInputEditText eventTitle;

  @NonNull
  public final LinearLayout eventTitleContainer;

  @NonNull
  public final TextInputLayout eventTitleLayout;

  @NonNull
  public final IconTextView eventUrlClear;

  @NonNull
  public final ConstraintLayout eventUrlContainer;

  @NonNull
  public final EditText eventUrlEditText;

  /**
   * Being a RecyclerView, this list shows rows only from whatever adapter is set on it. The
   * noHistory, noHistoryMarker and noHistoryTitle views are separate fields declared next to it.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final IconTextView iconEventAllDay;

  @NonNull
  public final IconTextView iconEventAttendee;

  /**
   * Of the icon fields, only the attendee, calendar and label rows have a matching
   * iconEvent...Arrow field. The note row's arrow is the eventNoteArrow field instead.
   */
  @NonNull
  public final IconTextView iconEventAttendeeArrow;

  @NonNull
  public final IconTextView iconEventCalendar;

  @NonNull
  public final IconTextView iconEventCalendarArrow;

  @NonNull
  public final IconTextView iconEventCheckList;

  @NonNull
  public final IconTextView iconEventDayCount;

  @NonNull
  public final IconTextView iconEventKeep;

  @NonNull
  public final IconTextView iconEventLabel;

  @NonNull
  public final IconTextView iconEventLabelArrow;

  @NonNull
  public final IconTextView iconEventLocation;

  @NonNull
  public final IconTextView iconEventLunar;

  @NonNull
  public final IconTextView iconEventNote;

  @NonNull
  public final IconTextView iconEventReminder;

  @NonNull
  public final IconTextView iconEventRrule;

  @NonNull
  public final IconTextView iconEventUrl;

  @NonNull
  public final LinearLayout noHistory;

  @NonNull
  public final View noHistoryMarker;

  @NonNull
  public final TextView noHistoryTitle;

  @NonNull
  public final LinearLayout optionalContainer;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final FrameLayout startAt;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected EventEditViewModel mViewModel;

  protected BaseEventEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseEventEditChipsBinding actions, FrameLayout endAt, ColorSwitch eventAllDayCheck,
      LinearLayout eventAllDayContainer, TextView eventAllDayText, LinearLayout eventAtContainer,
      LinearLayout eventAttendeeContainer, RecyclerView eventAttendeeList,
      LinearLayout eventCalendarContainer, OvenDetailCheckListView eventCheckList,
      IconTextView eventCheckListClear, ConstraintLayout eventCheckListContainer,
      TextView eventCheckListText, LinearLayout eventContainer, ColorSwitch eventDayCountCheck,
      LinearLayout eventDayCountContainer, TextView eventDayCountText,
      LinearLayout eventFileAttachmentContainer, ImageView eventFileAttachmentIcon,
      RecyclerView eventFileAttachmentList, TextView eventFileAttachmentTitle,
      ColorSwitch eventKeepCheck, LinearLayout eventKeepContainer, TextView eventKeepText,
      LinearLayout eventLabelContainer, TextView eventLabelText,
      IconTextView eventLocationClear, ConstraintLayout eventLocationContainer,
      TextView eventLocationText, ColorSwitch eventLunarCheck,
      LinearLayout eventLunarContainer, TextView eventLunarText,
      MapAttachmentView eventMapAttachment, FrameLayout eventMapAttachmentContainer,
      IconTextView eventNoteArrow, IconTextView eventNoteClear,
      ConstraintLayout eventNoteContainer, TextView eventNoteLabel, TextView eventNoteText,
      OgpAttachmentView eventOgpAttachment, FrameLayout eventOgpAttachmentContainer,
      IconTextView eventReminderClear, LinearLayout eventReminderContainer,
      TextView eventReminderText, IconTextView eventRruleClear,
      LinearLayout eventRruleContainer, TextView eventRruleText,
      ViewEventEditTimezoneBinding eventTimezone, TextInputEditText eventTitle,
      LinearLayout eventTitleContainer, TextInputLayout eventTitleLayout,
      IconTextView eventUrlClear, ConstraintLayout eventUrlContainer, EditText eventUrlEditText,
      RecyclerView historyList, IconTextView iconEventAllDay, IconTextView iconEventAttendee,
      IconTextView iconEventAttendeeArrow, IconTextView iconEventCalendar,
      IconTextView iconEventCalendarArrow, IconTextView iconEventCheckList,
      IconTextView iconEventDayCount, IconTextView iconEventKeep, IconTextView iconEventLabel,
      IconTextView iconEventLabelArrow, IconTextView iconEventLocation,
      IconTextView iconEventLunar, IconTextView iconEventNote, IconTextView iconEventReminder,
      IconTextView iconEventRrule, IconTextView iconEventUrl, LinearLayout noHistory,
      View noHistoryMarker, TextView noHistoryTitle, LinearLayout optionalContainer,
      LinearLayout rootContainer, FrameLayout startAt, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.endAt = endAt;
    this.eventAllDayCheck = eventAllDayCheck;
    this.eventAllDayContainer = eventAllDayContainer;
    this.eventAllDayText = eventAllDayText;
    this.eventAtContainer = eventAtContainer;
    this.eventAttendeeContainer = eventAttendeeContainer;
    this.eventAttendeeList = eventAttendeeList;
    this.eventCalendarContainer = eventCalendarContainer;
    this.eventCheckList = eventCheckList;
    this.eventCheckListClear = eventCheckListClear;
    this.eventCheckListContainer = eventCheckListContainer;
    this.eventCheckListText = eventCheckListText;
    this.eventContainer = eventContainer;
    this.eventDayCountCheck = eventDayCountCheck;
    this.eventDayCountContainer = eventDayCountContainer;
    this.eventDayCountText = eventDayCountText;
    this.eventFileAttachmentContainer = eventFileAttachmentContainer;
    this.eventFileAttachmentIcon = eventFileAttachmentIcon;
    this.eventFileAttachmentList = eventFileAttachmentList;
    this.eventFileAttachmentTitle = eventFileAttachmentTitle;
    this.eventKeepCheck = eventKeepCheck;
    this.eventKeepContainer = eventKeepContainer;
    this.eventKeepText = eventKeepText;
    this.eventLabelContainer = eventLabelContainer;
    this.eventLabelText = eventLabelText;
    this.eventLocationClear = eventLocationClear;
    this.eventLocationContainer = eventLocationContainer;
    this.eventLocationText = eventLocationText;
    this.eventLunarCheck = eventLunarCheck;
    this.eventLunarContainer = eventLunarContainer;
    this.eventLunarText = eventLunarText;
    this.eventMapAttachment = eventMapAttachment;
    this.eventMapAttachmentContainer = eventMapAttachmentContainer;
    this.eventNoteArrow = eventNoteArrow;
    this.eventNoteClear = eventNoteClear;
    this.eventNoteContainer = eventNoteContainer;
    this.eventNoteLabel = eventNoteLabel;
    this.eventNoteText = eventNoteText;
    this.eventOgpAttachment = eventOgpAttachment;
    this.eventOgpAttachmentContainer = eventOgpAttachmentContainer;
    this.eventReminderClear = eventReminderClear;
    this.eventReminderContainer = eventReminderContainer;
    this.eventReminderText = eventReminderText;
    this.eventRruleClear = eventRruleClear;
    this.eventRruleContainer = eventRruleContainer;
    this.eventRruleText = eventRruleText;
    this.eventTimezone = eventTimezone;
    this.eventTitle = eventTitle;
    this.eventTitleContainer = eventTitleContainer;
    this.eventTitleLayout = eventTitleLayout;
    this.eventUrlClear = eventUrlClear;
    this.eventUrlContainer = eventUrlContainer;
    this.eventUrlEditText = eventUrlEditText;
    this.historyList = historyList;
    this.iconEventAllDay = iconEventAllDay;
    this.iconEventAttendee = iconEventAttendee;
    this.iconEventAttendeeArrow = iconEventAttendeeArrow;
    this.iconEventCalendar = iconEventCalendar;
    this.iconEventCalendarArrow = iconEventCalendarArrow;
    this.iconEventCheckList = iconEventCheckList;
    this.iconEventDayCount = iconEventDayCount;
    this.iconEventKeep = iconEventKeep;
    this.iconEventLabel = iconEventLabel;
    this.iconEventLabelArrow = iconEventLabelArrow;
    this.iconEventLocation = iconEventLocation;
    this.iconEventLunar = iconEventLunar;
    this.iconEventNote = iconEventNote;
    this.iconEventReminder = iconEventReminder;
    this.iconEventRrule = iconEventRrule;
    this.iconEventUrl = iconEventUrl;
    this.noHistory = noHistory;
    this.noHistoryMarker = noHistoryMarker;
    this.noHistoryTitle = noHistoryTitle;
    this.optionalContainer = optionalContainer;
    this.rootContainer = rootContainer;
    this.startAt = startAt;
    this.toolbar = toolbar;
  }

  /**
   * This is left abstract so the concrete binding decides how a new model marks its views for
   * rebinding. Null is accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable EventEditViewModel viewModel);

  @Nullable
  public EventEditViewModel getViewModel() {
    // This returns the stored field directly, so it is null before setViewModel is called or after
    // it is called with null.
    return mViewModel;
  }

  @NonNull
  public static BaseEventEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // This delegates to the four-argument form with DataBindingUtil's default component. That
    // component is null when none has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseEventEditBinding inflate(@NonNull LayoutInflater inflater) {
    // This goes through the two-argument form, which inflates with no parent. The returned root
    // view is therefore detached, and the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout id mapping to a subclass of this type. When attachToRoot is
    // true, LayoutInflater adds the inflated view to root; a null root leaves it detached.
    return (BaseEventEditBinding)inflateInternal(inflater, LayoutIds.fragment_base_event_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, LayoutInflater applies no parent layout params to
    // the root element.
    return (BaseEventEditBinding)inflateInternal(inflater, LayoutIds.fragment_base_event_edit, null, false, component);
  }

  public static BaseEventEditBinding bind(@NonNull View view) {
    // This wraps an existing view hierarchy instead of inflating a new one, so the view passed
    // must be the root of a fragment_base_event_edit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseEventEditBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's protected static bind with the layout id and casts the result.
    // The component argument may be null.
    return (BaseEventEditBinding)bind(component, view, LayoutIds.fragment_base_event_edit);
  }
}

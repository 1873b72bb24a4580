/*
 * Binds the views of the fragment_base_event_edit layout to typed final fields, so a caller
 * reaches each widget through this object instead of doing its own lookups. Creation runs one way:
 * the inflate overloads build the view tree and hand its root to bind. bind finds each required
 * child by id, wraps two of them in nested bindings and passes everything to the private
 * constructor. bind either returns a complete instance or throws, and it checks every view it
 * looks up against null before the constructor runs. Beyond the view references the object keeps
 * no state; what the views show and how they respond is left to the code that holds the binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import works.jubilee.timetree.core.ui.widget.MapAttachmentView;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView;
import works.jubilee.timetree.ui.eventedit.EventAtTextView;

/**
 * Fields are final and public, so a caller reads the views directly but cannot swap them; the
 * views themselves stay mutable. Implementing ViewBinding lets code that only knows that interface
 * still obtain the root through getRoot.
 */
public final class FragmentBaseEventEditBinding implements ViewBinding {
  /**
   * The layout root as passed to bind, kept private and exposed through getRoot. It is the same
   * object as rootContainer, so the two fields are two references to one view, not a parent and a
   * child.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a raw view. bind finds the child with id actions and passes it to
   * EventEditChipsBinding.bind, so the views inside that child are reached through the nested
   * object's own fields.
   */
  @NonNull
  public final EventEditChipsBinding actions;

  /**
   * A FrameLayout separate from eventEndAt: the two come from different ids and different lookups,
   * so changing one in the layout does not affect the other. startAt and eventStartAt pair up the
   * same way.
   */
  @NonNull
  public final FrameLayout endAt;

  /**
   * One of four ColorSwitch fields (all day, day count, keep, lunar). Each switch has a matching
   * container and text field, and bind checks all three of each set independently, so a layout
   * missing only the text view still fails.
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

  /**
   * bind only looks this list up and sets no adapter or layout manager on it, so the holder of the
   * binding must supply both before any items appear. The same holds for eventFileAttachmentList
   * and historyList.
   */
  @NonNull
  public final RecyclerView eventAttendeeList;

  @NonNull
  public final LinearLayout eventCalendarContainer;

  @NonNull
  public final TextView eventCalendarText;

  @NonNull
  public final OvenDetailCheckListView eventCheckList;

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
  public final EventAtTextView eventEndAt;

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

  /**
   * One of six IconTextView clear fields (check list, location, note, reminder, rrule, url). The
   * binding attaches no click handling to any of them; that is left to its holder.
   */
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
   * The map and Ogp attachments each come as a custom view plus a FrameLayout container with its
   * own id. bind requires both views of each pair, whatever the screen later shows.
   */
  @NonNull
  public final MapAttachmentView eventMapAttachment;

  @NonNull
  public final FrameLayout eventMapAttachmentContainer;

  /**
   * Note has five fields of its own (arrow, clear, container, label, text) besides iconEventNote.
   * Each is a separate required id, so removing any one of them from the layout makes bind fail.
   */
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

  /**
   * Reminder and rrule each have clear, container and text fields. Their containers are typed
   * LinearLayout, while the location, note, url and check list containers are ConstraintLayout, so
   * each lookup fails on a layout that swaps these container classes.
   */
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

  @NonNull
  public final EventAtTextView eventStartAt;

  /**
   * Like actions, a nested binding. bind looks up event_timezone as a plain View and passes it to
   * EventEditTimezoneBinding.bind, so this field's type is not the class of the view in the
   * layout.
   */
  @NonNull
  public final EventEditTimezoneBinding eventTimezone;

  /**
   * The title input, next to eventTitleLayout (a TextInputLayout) and eventTitleContainer. All
   * three are separate lookups, so bind gives no guarantee about which of them contains the
   * others.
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
   * Typed as plain View, as is noHistoryMarker, so any view class at these ids passes bind. A
   * caller that needs a narrower type must cast it and accept a possible ClassCastException.
   */
  @NonNull
  public final View historyContainer;

  @NonNull
  public final RecyclerView historyList;

  /**
   * The icon fields, from iconEventAddOption to iconEventUrl, are all IconTextView, each with its
   * own id and null check. The three icon Arrow fields (attendee, calendar, label) are separate
   * ids that bind checks on their own.
   */
  @NonNull
  public final IconTextView iconEventAddOption;

  @NonNull
  public final IconTextView iconEventAllDay;

  @NonNull
  public final IconTextView iconEventAttendee;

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
  public final IconTextView iconEventEndAt;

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
  public final IconTextView iconEventStartAt;

  @NonNull
  public final IconTextView iconEventUrl;

  /**
   * bind requires noHistory, noHistoryMarker and noHistoryTitle no matter what data exists.
   * Switching between them and historyList is left to the binding's holder.
   */
  @NonNull
  public final LinearLayout noHistory;

  @NonNull
  public final View noHistoryMarker;

  @NonNull
  public final TextView noHistoryTitle;

  @NonNull
  public final LinearLayout optionalContainer;

  /**
   * Not a child lookup: bind fills it by casting the root itself, so it and rootView hold one
   * object. findChildViewById searches only the descendants of the view it is given, so a lookup
   * could never return the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final FrameLayout startAt;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so only this class builds instances; in this class that is bind alone, which passes
   * views it has already checked against null. Parameters follow field declaration order, with the
   * two nested bindings passed in place of their raw views. The body stores each reference without
   * checks.
   */
  private FragmentBaseEventEditBinding(@NonNull LinearLayout rootView,
      @NonNull EventEditChipsBinding actions, @NonNull FrameLayout endAt,
      @NonNull ColorSwitch eventAllDayCheck, @NonNull LinearLayout eventAllDayContainer,
      @NonNull TextView eventAllDayText, @NonNull LinearLayout eventAtContainer,
      @NonNull LinearLayout eventAttendeeContainer, @NonNull RecyclerView eventAttendeeList,
      @NonNull LinearLayout eventCalendarContainer, @NonNull TextView eventCalendarText,
      @NonNull OvenDetailCheckListView eventCheckList, @NonNull IconTextView eventCheckListClear,
      @NonNull ConstraintLayout eventCheckListContainer, @NonNull TextView eventCheckListText,
      @NonNull LinearLayout eventContainer, @NonNull ColorSwitch eventDayCountCheck,
      @NonNull LinearLayout eventDayCountContainer, @NonNull TextView eventDayCountText,
      @NonNull EventAtTextView eventEndAt, @NonNull LinearLayout eventFileAttachmentContainer,
      @NonNull ImageView eventFileAttachmentIcon, @NonNull RecyclerView eventFileAttachmentList,
      @NonNull TextView eventFileAttachmentTitle, @NonNull ColorSwitch eventKeepCheck,
      @NonNull LinearLayout eventKeepContainer, @NonNull TextView eventKeepText,
      @NonNull LinearLayout eventLabelContainer, @NonNull TextView eventLabelText,
      @NonNull IconTextView eventLocationClear, @NonNull ConstraintLayout eventLocationContainer,
      @NonNull TextView eventLocationText, @NonNull ColorSwitch eventLunarCheck,
      @NonNull LinearLayout eventLunarContainer, @NonNull TextView eventLunarText,
      @NonNull MapAttachmentView eventMapAttachment,
      @NonNull FrameLayout eventMapAttachmentContainer, @NonNull IconTextView eventNoteArrow,
      @NonNull IconTextView eventNoteClear, @NonNull ConstraintLayout eventNoteContainer,
      @NonNull TextView eventNoteLabel, @NonNull TextView eventNoteText,
      @NonNull OgpAttachmentView eventOgpAttachment,
      @NonNull FrameLayout eventOgpAttachmentContainer, @NonNull IconTextView eventReminderClear,
      @NonNull LinearLayout eventReminderContainer, @NonNull TextView eventReminderText,
      @NonNull IconTextView eventRruleClear, @NonNull LinearLayout eventRruleContainer,
      @NonNull TextView eventRruleText, @NonNull EventAtTextView eventStartAt,
      @NonNull EventEditTimezoneBinding eventTimezone, @NonNull TextInputEditText eventTitle,
      @NonNull LinearLayout eventTitleContainer, @NonNull TextInputLayout eventTitleLayout,
      @NonNull IconTextView eventUrlClear, @NonNull ConstraintLayout eventUrlContainer,
      @NonNull EditText eventUrlEditText, @NonNull View historyContainer,
      @NonNull RecyclerView historyList, @NonNull IconTextView iconEventAddOption,
      @NonNull IconTextView iconEventAllDay, @NonNull IconTextView iconEventAttendee,
      @NonNull IconTextView iconEventAttendeeArrow, @NonNull IconTextView iconEventCalendar,
      @NonNull IconTextView iconEventCalendarArrow, @NonNull IconTextView iconEventCheckList,
      @NonNull IconTextView iconEventDayCount, @NonNull IconTextView iconEventEndAt,
      @NonNull IconTextView iconEventKeep, @NonNull IconTextView iconEventLabel,
      @NonNull IconTextView iconEventLabelArrow, @NonNull IconTextView iconEventLocation,
      @NonNull IconTextView iconEventLunar, @NonNull IconTextView iconEventNote,
      @NonNull IconTextView iconEventReminder, @NonNull IconTextView iconEventRrule,
      @NonNull IconTextView iconEventStartAt, @NonNull IconTextView iconEventUrl,
      @NonNull LinearLayout noHistory, @NonNull View noHistoryMarker,
      @NonNull TextView noHistoryTitle, @NonNull LinearLayout optionalContainer,
      @NonNull LinearLayout rootContainer, @NonNull FrameLayout startAt,
      @NonNull MaterialToolbar toolbar) {
    // @NonNull is an annotation and not a runtime check, so nothing here rejects a null. Correct
    // fields depend on bind having rejected nulls first.
    this.rootView = rootView;
    this.actions = actions;
    this.endAt = endAt;
    this.eventAllDayCheck = eventAllDayCheck;
    this.eventAllDayContainer = eventAllDayContainer;
    this.eventAllDayText = eventAllDayText;
    this.eventAtContainer = eventAtContainer;
    this.eventAttendeeContainer = eventAttendeeContainer;
    this.eventAttendeeList = eventAttendeeList;
    this.eventCalendarContainer = eventCalendarContainer;
    this.eventCalendarText = eventCalendarText;
    this.eventCheckList = eventCheckList;
    this.eventCheckListClear = eventCheckListClear;
    this.eventCheckListContainer = eventCheckListContainer;
    this.eventCheckListText = eventCheckListText;
    this.eventContainer = eventContainer;
    this.eventDayCountCheck = eventDayCountCheck;
    this.eventDayCountContainer = eventDayCountContainer;
    this.eventDayCountText = eventDayCountText;
    this.eventEndAt = eventEndAt;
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
    this.eventStartAt = eventStartAt;
    this.eventTimezone = eventTimezone;
    this.eventTitle = eventTitle;
    this.eventTitleContainer = eventTitleContainer;
    this.eventTitleLayout = eventTitleLayout;
    this.eventUrlClear = eventUrlClear;
    this.eventUrlContainer = eventUrlContainer;
    this.eventUrlEditText = eventUrlEditText;
    this.historyContainer = historyContainer;
    this.historyList = historyList;
    this.iconEventAddOption = iconEventAddOption;
    this.iconEventAllDay = iconEventAllDay;
    this.iconEventAttendee = iconEventAttendee;
    this.iconEventAttendeeArrow = iconEventAttendeeArrow;
    this.iconEventCalendar = iconEventCalendar;
    this.iconEventCalendarArrow = iconEventCalendarArrow;
    this.iconEventCheckList = iconEventCheckList;
    this.iconEventDayCount = iconEventDayCount;
    this.iconEventEndAt = iconEventEndAt;
    this.iconEventKeep = iconEventKeep;
    this.iconEventLabel = iconEventLabel;
    this.iconEventLabelArrow = iconEventLabelArrow;
    this.iconEventLocation = iconEventLocation;
    this.iconEventLunar = iconEventLunar;
    this.iconEventNote = iconEventNote;
    this.iconEventReminder = iconEventReminder;
    this.iconEventRrule = iconEventRrule;
    this.iconEventStartAt = iconEventStartAt;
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
   * Narrows the ViewBinding return type from View to LinearLayout, which is legal as a covariant
   * override. It returns the root given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attach. With a null parent the
   * inflater turns no layout_ attributes of the root element into layout parameters, so whoever
   * adds the root later supplies them.
   */
  @NonNull
  public static FragmentBaseEventEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false guarantees the parent.addView branch is skipped, so this overload never
    // touches a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException. A non-null parent is used to build the root's
   * layout parameters even when the root is not attached to it.
   */
  @NonNull
  public static FragmentBaseEventEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches manually below. That way the inflater uses parent only to
    // build layout parameters and returns the layout's own root rather than parent, and bind needs
    // that root because it casts it to LinearLayout.
    View root = inflater.inflate(LayoutIds.fragment_base_event_edit, parent, false);
    // Attaching happens before bind runs, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root whether or not it was attached, so both cases produce the same
    // kind of binding.
    return bind(root);
  }

  /**
   * Only looks up existing views; it inflates nothing and changes no view. Each call returns a new
   * instance, so binding the same root twice yields two objects sharing the same views. rootView
   * must be a LinearLayout containing every required id: a missing id ends in
   * NullPointerException, and a view of the wrong class ends in ClassCastException.
   */
  @NonNull
  public static FragmentBaseEventEditBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // A labeled block replaces a throw at every check. Each failed check breaks out to the code
    // after the block, and the only normal exit from inside is the return, so reaching the lines
    // after the block always means a lookup returned null.
    missingId: {
      // Every lookup stores its id in id before searching, so after a break id names exactly the
      // view that was not found. Lookups run in alphabetical order of the field names.
      id = ViewIds.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, so any exception from
      // EventEditChipsBinding.bind leaves this method before later ids are checked.
      EventEditChipsBinding binding_actions = EventEditChipsBinding.bind(actions);

      id = ViewIds.end_at;
      // The generic lookup takes its type from the assignment target. A view of another class at
      // end_at therefore fails here with ClassCastException, not with the missing-view message;
      // every typed lookup below behaves the same way.
      FrameLayout endAt = ViewBindings.findChildViewById(rootView, id);
      if (endAt == null) {
        break missingId;
      }

      id = ViewIds.event_all_day_check;
      ColorSwitch eventAllDayCheck = ViewBindings.findChildViewById(rootView, id);
      if (eventAllDayCheck == null) {
        break missingId;
      }

      id = ViewIds.event_all_day_container;
      LinearLayout eventAllDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventAllDayContainer == null) {
        break missingId;
      }

      id = ViewIds.event_all_day_text;
      TextView eventAllDayText = ViewBindings.findChildViewById(rootView, id);
      if (eventAllDayText == null) {
        break missingId;
      }

      id = ViewIds.event_at_container;
      LinearLayout eventAtContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventAtContainer == null) {
        break missingId;
      }

      id = ViewIds.event_attendee_container;
      LinearLayout eventAttendeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventAttendeeContainer == null) {
        break missingId;
      }

      id = ViewIds.event_attendee_list;
      RecyclerView eventAttendeeList = ViewBindings.findChildViewById(rootView, id);
      if (eventAttendeeList == null) {
        break missingId;
      }

      id = ViewIds.event_calendar_container;
      LinearLayout eventCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCalendarContainer == null) {
        break missingId;
      }

      // This id is read from R.id instead of ViewIds. The null check, the stored id and the error
      // path are unchanged, so the message still names event_calendar_text when that view is
      // absent.
      id = works.jubilee.timetree.R.id.event_calendar_text;
      TextView eventCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (eventCalendarText == null) {
        break missingId;
      }

      id = ViewIds.event_check_list;
      OvenDetailCheckListView eventCheckList = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckList == null) {
        break missingId;
      }

      id = ViewIds.event_check_list_clear;
      IconTextView eventCheckListClear = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListClear == null) {
        break missingId;
      }

      id = ViewIds.event_check_list_container;
      ConstraintLayout eventCheckListContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListContainer == null) {
        break missingId;
      }

      id = ViewIds.event_check_list_text;
      TextView eventCheckListText = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListText == null) {
        break missingId;
      }

      id = ViewIds.event_container;
      LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = ViewIds.event_day_count_check;
      ColorSwitch eventDayCountCheck = ViewBindings.findChildViewById(rootView, id);
      if (eventDayCountCheck == null) {
        break missingId;
      }

      id = ViewIds.event_day_count_container;
      LinearLayout eventDayCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDayCountContainer == null) {
        break missingId;
      }

      id = ViewIds.event_day_count_text;
      TextView eventDayCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventDayCountText == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.event_end_at;
      EventAtTextView eventEndAt = ViewBindings.findChildViewById(rootView, id);
      if (eventEndAt == null) {
        break missingId;
      }

      id = ViewIds.event_file_attachment_container;
      LinearLayout eventFileAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventFileAttachmentContainer == null) {
        break missingId;
      }

      id = ViewIds.event_file_attachment_icon;
      ImageView eventFileAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventFileAttachmentIcon == null) {
        break missingId;
      }

      id = ViewIds.event_file_attachment_list;
      RecyclerView eventFileAttachmentList = ViewBindings.findChildViewById(rootView, id);
      if (eventFileAttachmentList == null) {
        break missingId;
      }

      id = ViewIds.event_file_attachment_title;
      TextView eventFileAttachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventFileAttachmentTitle == null) {
        break missingId;
      }

      id = ViewIds.event_keep_check;
      ColorSwitch eventKeepCheck = ViewBindings.findChildViewById(rootView, id);
      if (eventKeepCheck == null) {
        break missingId;
      }

      id = ViewIds.event_keep_container;
      LinearLayout eventKeepContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventKeepContainer == null) {
        break missingId;
      }

      id = ViewIds.event_keep_text;
      TextView eventKeepText = ViewBindings.findChildViewById(rootView, id);
      if (eventKeepText == null) {
        break missingId;
      }

      id = ViewIds.event_label_container;
      LinearLayout eventLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLabelContainer == null) {
        break missingId;
      }

      id = ViewIds.event_label_text;
      TextView eventLabelText = ViewBindings.findChildViewById(rootView, id);
      if (eventLabelText == null) {
        break missingId;
      }

      id = ViewIds.event_location_clear;
      IconTextView eventLocationClear = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationClear == null) {
        break missingId;
      }

      id = ViewIds.event_location_container;
      ConstraintLayout eventLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationContainer == null) {
        break missingId;
      }

      id = ViewIds.event_location_text;
      TextView eventLocationText = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationText == null) {
        break missingId;
      }

      id = ViewIds.event_lunar_check;
      ColorSwitch eventLunarCheck = ViewBindings.findChildViewById(rootView, id);
      if (eventLunarCheck == null) {
        break missingId;
      }

      id = ViewIds.event_lunar_container;
      LinearLayout eventLunarContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLunarContainer == null) {
        break missingId;
      }

      id = ViewIds.event_lunar_text;
      TextView eventLunarText = ViewBindings.findChildViewById(rootView, id);
      if (eventLunarText == null) {
        break missingId;
      }

      id = ViewIds.event_map_attachment;
      MapAttachmentView eventMapAttachment = ViewBindings.findChildViewById(rootView, id);
      if (eventMapAttachment == null) {
        break missingId;
      }

      id = ViewIds.event_map_attachment_container;
      FrameLayout eventMapAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventMapAttachmentContainer == null) {
        break missingId;
      }

      id = ViewIds.event_note_arrow;
      IconTextView eventNoteArrow = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteArrow == null) {
        break missingId;
      }

      id = ViewIds.event_note_clear;
      IconTextView eventNoteClear = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteClear == null) {
        break missingId;
      }

      id = ViewIds.event_note_container;
      ConstraintLayout eventNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteContainer == null) {
        break missingId;
      }

      id = ViewIds.event_note_label;
      TextView eventNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteLabel == null) {
        break missingId;
      }

      id = ViewIds.event_note_text;
      TextView eventNoteText = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteText == null) {
        break missingId;
      }

      id = ViewIds.event_ogp_attachment;
      OgpAttachmentView eventOgpAttachment = ViewBindings.findChildViewById(rootView, id);
      if (eventOgpAttachment == null) {
        break missingId;
      }

      id = ViewIds.event_ogp_attachment_container;
      FrameLayout eventOgpAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventOgpAttachmentContainer == null) {
        break missingId;
      }

      id = ViewIds.event_reminder_clear;
      IconTextView eventReminderClear = ViewBindings.findChildViewById(rootView, id);
      if (eventReminderClear == null) {
        break missingId;
      }

      id = ViewIds.event_reminder_container;
      LinearLayout eventReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventReminderContainer == null) {
        break missingId;
      }

      id = ViewIds.event_reminder_text;
      TextView eventReminderText = ViewBindings.findChildViewById(rootView, id);
      if (eventReminderText == null) {
        break missingId;
      }

      id = ViewIds.event_rrule_clear;
      IconTextView eventRruleClear = ViewBindings.findChildViewById(rootView, id);
      if (eventRruleClear == null) {
        break missingId;
      }

      id = ViewIds.event_rrule_container;
      LinearLayout eventRruleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventRruleContainer == null) {
        break missingId;
      }

      id = ViewIds.event_rrule_text;
      TextView eventRruleText = ViewBindings.findChildViewById(rootView, id);
      if (eventRruleText == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.event_start_at;
      EventAtTextView eventStartAt = ViewBindings.findChildViewById(rootView, id);
      if (eventStartAt == null) {
        break missingId;
      }

      id = ViewIds.event_timezone;
      // Looked up as a plain View, because only the nested binding needs its real type. The null
      // check still runs here, before EventEditTimezoneBinding.bind sees the view.
      View eventTimezone = ViewBindings.findChildViewById(rootView, id);
      if (eventTimezone == null) {
        break missingId;
      }
      // Only the nested binding reaches the constructor; the raw view is not kept in a field of
      // its own.
      EventEditTimezoneBinding binding_eventTimezone = EventEditTimezoneBinding.bind(eventTimezone);

      id = ViewIds.event_title;
      TextInputEditText eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = ViewIds.event_title_container;
      LinearLayout eventTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleContainer == null) {
        break missingId;
      }

      id = ViewIds.event_title_layout;
      TextInputLayout eventTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.event_url_clear;
      IconTextView eventUrlClear = ViewBindings.findChildViewById(rootView, id);
      if (eventUrlClear == null) {
        break missingId;
      }

      id = ViewIds.event_url_container;
      ConstraintLayout eventUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventUrlContainer == null) {
        break missingId;
      }

      id = ViewIds.event_url_edit_text;
      EditText eventUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventUrlEditText == null) {
        break missingId;
      }

      id = ViewIds.history_container;
      // Accepts any view class at history_container, since the target type is View and so no
      // narrowing cast happens.
      View historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = ViewIds.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.icon_event_add_option;
      IconTextView iconEventAddOption = ViewBindings.findChildViewById(rootView, id);
      if (iconEventAddOption == null) {
        break missingId;
      }

      id = ViewIds.icon_event_all_day;
      IconTextView iconEventAllDay = ViewBindings.findChildViewById(rootView, id);
      if (iconEventAllDay == null) {
        break missingId;
      }

      id = ViewIds.icon_event_attendee;
      IconTextView iconEventAttendee = ViewBindings.findChildViewById(rootView, id);
      if (iconEventAttendee == null) {
        break missingId;
      }

      id = ViewIds.icon_event_attendee_arrow;
      IconTextView iconEventAttendeeArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconEventAttendeeArrow == null) {
        break missingId;
      }

      id = ViewIds.icon_event_calendar;
      IconTextView iconEventCalendar = ViewBindings.findChildViewById(rootView, id);
      if (iconEventCalendar == null) {
        break missingId;
      }

      id = ViewIds.icon_event_calendar_arrow;
      IconTextView iconEventCalendarArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconEventCalendarArrow == null) {
        break missingId;
      }

      id = ViewIds.icon_event_check_list;
      IconTextView iconEventCheckList = ViewBindings.findChildViewById(rootView, id);
      if (iconEventCheckList == null) {
        break missingId;
      }

      id = ViewIds.icon_event_day_count;
      IconTextView iconEventDayCount = ViewBindings.findChildViewById(rootView, id);
      if (iconEventDayCount == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.icon_event_end_at;
      IconTextView iconEventEndAt = ViewBindings.findChildViewById(rootView, id);
      if (iconEventEndAt == null) {
        break missingId;
      }

      id = ViewIds.icon_event_keep;
      IconTextView iconEventKeep = ViewBindings.findChildViewById(rootView, id);
      if (iconEventKeep == null) {
        break missingId;
      }

      id = ViewIds.icon_event_label;
      IconTextView iconEventLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLabel == null) {
        break missingId;
      }

      id = ViewIds.icon_event_label_arrow;
      IconTextView iconEventLabelArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLabelArrow == null) {
        break missingId;
      }

      id = ViewIds.icon_event_location;
      IconTextView iconEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLocation == null) {
        break missingId;
      }

      id = ViewIds.icon_event_lunar;
      IconTextView iconEventLunar = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLunar == null) {
        break missingId;
      }

      id = ViewIds.icon_event_note;
      IconTextView iconEventNote = ViewBindings.findChildViewById(rootView, id);
      if (iconEventNote == null) {
        break missingId;
      }

      id = ViewIds.icon_event_reminder;
      IconTextView iconEventReminder = ViewBindings.findChildViewById(rootView, id);
      if (iconEventReminder == null) {
        break missingId;
      }

      id = ViewIds.icon_event_rrule;
      IconTextView iconEventRrule = ViewBindings.findChildViewById(rootView, id);
      if (iconEventRrule == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.icon_event_start_at;
      IconTextView iconEventStartAt = ViewBindings.findChildViewById(rootView, id);
      if (iconEventStartAt == null) {
        break missingId;
      }

      id = ViewIds.icon_event_url;
      IconTextView iconEventUrl = ViewBindings.findChildViewById(rootView, id);
      if (iconEventUrl == null) {
        break missingId;
      }

      id = ViewIds.no_history;
      LinearLayout noHistory = ViewBindings.findChildViewById(rootView, id);
      if (noHistory == null) {
        break missingId;
      }

      id = ViewIds.no_history_marker;
      View noHistoryMarker = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryMarker == null) {
        break missingId;
      }

      id = ViewIds.no_history_title;
      TextView noHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTitle == null) {
        break missingId;
      }

      // Last lookup before the root cast. Because lookups follow alphabetical field order, the
      // cast for rootContainer falls between optionalContainer and startAt.
      id = ViewIds.optional_container;
      LinearLayout optionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionalContainer == null) {
        break missingId;
      }

      // No lookup and no null check, because rootView is the root itself. The cast throws
      // ClassCastException when the root is not a LinearLayout, but only after every lookup above
      // it has found its view, so an earlier missing id still ends in the missing-view error
      // first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.start_at;
      FrameLayout startAt = ViewBindings.findChildViewById(rootView, id);
      if (startAt == null) {
        break missingId;
      }

      // The final check: if toolbar is the only view absent, every earlier lookup and both nested
      // bind calls have already run before the error.
      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching here means every lookup succeeded. The root is cast to LinearLayout again for the
      // constructor, which cannot fail because the rootContainer cast already succeeded. Arguments
      // follow constructor order, with binding_actions and binding_eventTimezone passed in place
      // of their raw views.
      return new FragmentBaseEventEditBinding((LinearLayout) rootView, binding_actions, endAt,
          eventAllDayCheck, eventAllDayContainer, eventAllDayText, eventAtContainer,
          eventAttendeeContainer, eventAttendeeList, eventCalendarContainer, eventCalendarText,
          eventCheckList, eventCheckListClear, eventCheckListContainer, eventCheckListText,
          eventContainer, eventDayCountCheck, eventDayCountContainer, eventDayCountText, eventEndAt,
          eventFileAttachmentContainer, eventFileAttachmentIcon, eventFileAttachmentList,
          eventFileAttachmentTitle, eventKeepCheck, eventKeepContainer, eventKeepText,
          eventLabelContainer, eventLabelText, eventLocationClear, eventLocationContainer,
          eventLocationText, eventLunarCheck, eventLunarContainer, eventLunarText,
          eventMapAttachment, eventMapAttachmentContainer, eventNoteArrow, eventNoteClear,
          eventNoteContainer, eventNoteLabel, eventNoteText, eventOgpAttachment,
          eventOgpAttachmentContainer, eventReminderClear, eventReminderContainer, eventReminderText,
          eventRruleClear, eventRruleContainer, eventRruleText, eventStartAt,
          binding_eventTimezone, eventTitle, eventTitleContainer, eventTitleLayout, eventUrlClear,
          eventUrlContainer, eventUrlEditText, historyContainer, historyList, iconEventAddOption,
          iconEventAllDay, iconEventAttendee, iconEventAttendeeArrow, iconEventCalendar,
          iconEventCalendarArrow, iconEventCheckList, iconEventDayCount, iconEventEndAt,
          iconEventKeep, iconEventLabel, iconEventLabelArrow, iconEventLocation, iconEventLunar,
          iconEventNote, iconEventReminder, iconEventRrule, iconEventStartAt, iconEventUrl,
          noHistory, noHistoryMarker, noHistoryTitle, optionalContainer, rootContainer, startAt,
          toolbar);
    }
    // id holds the last value assigned before the break. Example: if every view through
    // optional_container is found but start_at is missing, id equals ViewIds.start_at here, and
    // getResourceName returns a name of the form package:id/start_at.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended, giving
    // for example "Missing required view with ID: package:id/start_at". A caller that wants to
    // handle a missing view must catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

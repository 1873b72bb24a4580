/*
 * Binds the event activity list header layout to typed fields. inflate builds the view tree from
 * view_event_activity_list_header_item and hands its root to bind. bind looks up every required
 * descendant by id and stores them all in one immutable object. Most rows appear as a container, a
 * content view and an IconTextView icon, each a separate required field. The event_timezone child
 * is not kept as a plain view but wrapped through EventDetailTimezoneBinding.bind. Binding is all
 * or nothing: one missing id throws, and no instance is returned.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import works.jubilee.timetree.core.ui.widget.MapAttachmentView;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

/**
 * Every field is final and assigned once in the private constructor, so the references stay fixed
 * for the binding's lifetime. Because only bind calls that constructor, and only after each lookup
 * succeeded, none of them is null.
 */
public final class EventActivityListHeaderItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout. getRoot returns it, and it is
   * the view inflate adds to the parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView draws nothing until Compose content is set on it; the binding only holds the
   * reference.
   */
  @NonNull
  public final ComposeView detailRecommendImage;

  @NonNull
  public final TextView eventCalendar;

  @NonNull
  public final LinearLayout eventCalendarContainer;

  @NonNull
  public final OvenDetailCheckListView eventCheckList;

  @NonNull
  public final LinearLayout eventCheckListContainer;

  @NonNull
  public final TextView eventCheckListTitle;

  @NonNull
  public final TextView eventDayCount;

  @NonNull
  public final LinearLayout eventDayCountContainer;

  @NonNull
  public final LinearLayout eventFileAttachmentContainer;

  @NonNull
  public final ImageView eventFileAttachmentIcon;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are set; this binding
   * supplies neither.
   */
  @NonNull
  public final RecyclerView eventFileAttachmentList;

  @NonNull
  public final TextView eventFileAttachmentTitle;

  @NonNull
  public final TextView eventLabel;

  @NonNull
  public final LinearLayout eventLabelContainer;

  @NonNull
  public final TextView eventLike;

  @NonNull
  public final LinearLayout eventLikeContainer;

  @NonNull
  public final TextView eventLocation;

  /**
   * The location and URL containers are ConstraintLayouts, the map and OGP containers
   * FrameLayouts, and the other containers LinearLayouts. Code that treats the containers alike
   * has to type them as ViewGroup.
   */
  @NonNull
  public final ConstraintLayout eventLocationContainer;

  @NonNull
  public final MapAttachmentView eventMapAttachment;

  @NonNull
  public final FrameLayout eventMapAttachmentContainer;

  @NonNull
  public final TextView eventNote;

  @NonNull
  public final LinearLayout eventNoteContainer;

  @NonNull
  public final OgpAttachmentView eventOgpAttachment;

  @NonNull
  public final FrameLayout eventOgpAttachmentContainer;

  @NonNull
  public final TextView eventReminder;

  @NonNull
  public final LinearLayout eventReminderContainer;

  @NonNull
  public final TextView eventRrule;

  @NonNull
  public final LinearLayout eventRruleContainer;

  /**
   * Unlike the other fields, this is a nested binding whose root is the view under event_timezone.
   * Its children are reached through it, not through fields of this class.
   */
  @NonNull
  public final EventDetailTimezoneBinding eventTimezone;

  @NonNull
  public final TextView eventUrl;

  @NonNull
  public final ConstraintLayout eventUrlContainer;

  @NonNull
  public final IconTextView iconEventCalendar;

  @NonNull
  public final IconTextView iconEventCheckList;

  @NonNull
  public final IconTextView iconEventDayCount;

  @NonNull
  public final IconTextView iconEventLabel;

  @NonNull
  public final IconTextView iconEventLike;

  @NonNull
  public final IconTextView iconEventLocation;

  @NonNull
  public final IconTextView iconEventReminder;

  @NonNull
  public final IconTextView iconEventRrule;

  @NonNull
  public final IconTextView iconEventUrl;

  @NonNull
  public final LinearLayout publicEventContainer;

  @NonNull
  public final PublicEventOgpView publicEventOgp;

  /**
   * Private, so an instance exists only once bind has found every view. Many parameters share a
   * type, for example over a dozen TextView and LinearLayout arguments. Reordering them here
   * without matching the call in bind would still compile and would silently put a view into the
   * wrong field.
   */
  private EventActivityListHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView detailRecommendImage, @NonNull TextView eventCalendar,
      @NonNull LinearLayout eventCalendarContainer, @NonNull OvenDetailCheckListView eventCheckList,
      @NonNull LinearLayout eventCheckListContainer, @NonNull TextView eventCheckListTitle,
      @NonNull TextView eventDayCount, @NonNull LinearLayout eventDayCountContainer,
      @NonNull LinearLayout eventFileAttachmentContainer, @NonNull ImageView eventFileAttachmentIcon,
      @NonNull RecyclerView eventFileAttachmentList, @NonNull TextView eventFileAttachmentTitle,
      @NonNull TextView eventLabel, @NonNull LinearLayout eventLabelContainer,
      @NonNull TextView eventLike, @NonNull LinearLayout eventLikeContainer,
      @NonNull TextView eventLocation, @NonNull ConstraintLayout eventLocationContainer,
      @NonNull MapAttachmentView eventMapAttachment,
      @NonNull FrameLayout eventMapAttachmentContainer, @NonNull TextView eventNote,
      @NonNull LinearLayout eventNoteContainer, @NonNull OgpAttachmentView eventOgpAttachment,
      @NonNull FrameLayout eventOgpAttachmentContainer, @NonNull TextView eventReminder,
      @NonNull LinearLayout eventReminderContainer, @NonNull TextView eventRrule,
      @NonNull LinearLayout eventRruleContainer,
      @NonNull EventDetailTimezoneBinding eventTimezone, @NonNull TextView eventUrl,
      @NonNull ConstraintLayout eventUrlContainer, @NonNull IconTextView iconEventCalendar,
      @NonNull IconTextView iconEventCheckList, @NonNull IconTextView iconEventDayCount,
      @NonNull IconTextView iconEventLabel, @NonNull IconTextView iconEventLike,
      @NonNull IconTextView iconEventLocation, @NonNull IconTextView iconEventReminder,
      @NonNull IconTextView iconEventRrule, @NonNull IconTextView iconEventUrl,
      @NonNull LinearLayout publicEventContainer, @NonNull PublicEventOgpView publicEventOgp) {
    this.rootView = rootView;
    this.detailRecommendImage = detailRecommendImage;
    this.eventCalendar = eventCalendar;
    this.eventCalendarContainer = eventCalendarContainer;
    this.eventCheckList = eventCheckList;
    this.eventCheckListContainer = eventCheckListContainer;
    this.eventCheckListTitle = eventCheckListTitle;
    this.eventDayCount = eventDayCount;
    this.eventDayCountContainer = eventDayCountContainer;
    this.eventFileAttachmentContainer = eventFileAttachmentContainer;
    this.eventFileAttachmentIcon = eventFileAttachmentIcon;
    this.eventFileAttachmentList = eventFileAttachmentList;
    this.eventFileAttachmentTitle = eventFileAttachmentTitle;
    this.eventLabel = eventLabel;
    this.eventLabelContainer = eventLabelContainer;
    this.eventLike = eventLike;
    this.eventLikeContainer = eventLikeContainer;
    this.eventLocation = eventLocation;
    this.eventLocationContainer = eventLocationContainer;
    this.eventMapAttachment = eventMapAttachment;
    this.eventMapAttachmentContainer = eventMapAttachmentContainer;
    this.eventNote = eventNote;
    this.eventNoteContainer = eventNoteContainer;
    this.eventOgpAttachment = eventOgpAttachment;
    this.eventOgpAttachmentContainer = eventOgpAttachmentContainer;
    this.eventReminder = eventReminder;
    this.eventReminderContainer = eventReminderContainer;
    this.eventRrule = eventRrule;
    this.eventRruleContainer = eventRruleContainer;
    this.eventTimezone = eventTimezone;
    this.eventUrl = eventUrl;
    this.eventUrlContainer = eventUrlContainer;
    this.iconEventCalendar = iconEventCalendar;
    this.iconEventCheckList = iconEventCheckList;
    this.iconEventDayCount = iconEventDayCount;
    this.iconEventLabel = iconEventLabel;
    this.iconEventLike = iconEventLike;
    this.iconEventLocation = iconEventLocation;
    this.iconEventReminder = iconEventReminder;
    this.iconEventRrule = iconEventRrule;
    this.iconEventUrl = iconEventUrl;
    this.publicEventContainer = publicEventContainer;
    this.publicEventOgp = publicEventOgp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from one and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static EventActivityListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent rather than
    // the layout root, and bind would then search and cast the wrong view. parent is still passed
    // so it can generate the root's layout params.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_header_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a LinearLayout for the final cast and must contain every id
   * below. The lookup order decides which id is reported when several are absent. For example, if
   * both event_note and public_event_ogp are missing, the message names event_note.
   */
  @NonNull
  public static EventActivityListHeaderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // and is reported by its resource name.
    int id;
    // Each failed check jumps straight past the return. The variables declared inside go out of
    // scope at the closing brace, so the code after the block runs only on a failure.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds exactly the id that
      // was not found.
      id = works.jubilee.timetree.R.id.detail_recommend_image;
      // findChildViewById is generic, so the declared type here casts the result. A view under
      // this id of another class throws ClassCastException instead of breaking out with a
      // missing-view message.
      ComposeView detailRecommendImage = ViewBindings.findChildViewById(rootView, id);
      if (detailRecommendImage == null) {
        break missingId;
      }

      id = ViewIds.event_calendar;
      TextView eventCalendar = ViewBindings.findChildViewById(rootView, id);
      if (eventCalendar == null) {
        break missingId;
      }

      id = ViewIds.event_calendar_container;
      LinearLayout eventCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCalendarContainer == null) {
        break missingId;
      }

      id = ViewIds.event_check_list;
      // Custom view classes are matched the same way: the id alone decides the lookup, and the
      // class only decides the cast.
      OvenDetailCheckListView eventCheckList = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckList == null) {
        break missingId;
      }

      id = ViewIds.event_check_list_container;
      LinearLayout eventCheckListContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListContainer == null) {
        break missingId;
      }

      id = ViewIds.event_check_list_title;
      TextView eventCheckListTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListTitle == null) {
        break missingId;
      }

      id = ViewIds.event_day_count;
      TextView eventDayCount = ViewBindings.findChildViewById(rootView, id);
      if (eventDayCount == null) {
        break missingId;
      }

      id = ViewIds.event_day_count_container;
      LinearLayout eventDayCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDayCountContainer == null) {
        break missingId;
      }

      // The four file-attachment views are checked together. A layout that keeps the container but
      // drops the list still fails here, since none of them is optional.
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

      id = ViewIds.event_label;
      TextView eventLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventLabel == null) {
        break missingId;
      }

      id = ViewIds.event_label_container;
      LinearLayout eventLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLabelContainer == null) {
        break missingId;
      }

      id = ViewIds.event_like;
      TextView eventLike = ViewBindings.findChildViewById(rootView, id);
      if (eventLike == null) {
        break missingId;
      }

      id = ViewIds.event_like_container;
      LinearLayout eventLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLikeContainer == null) {
        break missingId;
      }

      id = ViewIds.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = ViewIds.event_location_container;
      ConstraintLayout eventLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationContainer == null) {
        break missingId;
      }

      // The map attachment is checked before its container, so if both are missing the message
      // names event_map_attachment.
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

      id = ViewIds.event_note;
      TextView eventNote = ViewBindings.findChildViewById(rootView, id);
      if (eventNote == null) {
        break missingId;
      }

      id = ViewIds.event_note_container;
      LinearLayout eventNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteContainer == null) {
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

      id = ViewIds.event_reminder;
      TextView eventReminder = ViewBindings.findChildViewById(rootView, id);
      if (eventReminder == null) {
        break missingId;
      }

      id = ViewIds.event_reminder_container;
      LinearLayout eventReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventReminderContainer == null) {
        break missingId;
      }

      id = ViewIds.event_rrule;
      TextView eventRrule = ViewBindings.findChildViewById(rootView, id);
      if (eventRrule == null) {
        break missingId;
      }

      id = ViewIds.event_rrule_container;
      LinearLayout eventRruleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventRruleContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout that gets its own
      // binding on the next step. Only its presence is checked here.
      id = ViewIds.event_timezone;
      View eventTimezone = ViewBindings.findChildViewById(rootView, id);
      if (eventTimezone == null) {
        break missingId;
      }
      // This call runs in the middle of the chain. Anything it throws propagates from here, before
      // event_url and the later ids are checked, and never reaches this method's missing-id
      // message.
      EventDetailTimezoneBinding binding_eventTimezone = EventDetailTimezoneBinding.bind(eventTimezone);

      id = ViewIds.event_url;
      TextView eventUrl = ViewBindings.findChildViewById(rootView, id);
      if (eventUrl == null) {
        break missingId;
      }

      id = ViewIds.event_url_container;
      ConstraintLayout eventUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventUrlContainer == null) {
        break missingId;
      }

      // The icons are checked only after all content views and containers. If event_calendar and
      // icon_event_calendar are both absent, the reported id is event_calendar.
      id = ViewIds.icon_event_calendar;
      IconTextView iconEventCalendar = ViewBindings.findChildViewById(rootView, id);
      if (iconEventCalendar == null) {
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

      id = ViewIds.icon_event_label;
      IconTextView iconEventLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLabel == null) {
        break missingId;
      }

      id = ViewIds.icon_event_like;
      IconTextView iconEventLike = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLike == null) {
        break missingId;
      }

      id = ViewIds.icon_event_location;
      IconTextView iconEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLocation == null) {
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

      id = ViewIds.icon_event_url;
      IconTextView iconEventUrl = ViewBindings.findChildViewById(rootView, id);
      if (iconEventUrl == null) {
        break missingId;
      }

      // The public-event views come last, so their absence is reported only once every earlier id
      // has been found.
      id = ViewIds.public_event_container;
      LinearLayout publicEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicEventContainer == null) {
        break missingId;
      }

      id = ViewIds.public_event_ogp;
      PublicEventOgpView publicEventOgp = ViewBindings.findChildViewById(rootView, id);
      if (publicEventOgp == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all lookups succeed. A root of
      // another type therefore fails with ClassCastException, and only when every child exists;
      // otherwise the missing-id message comes first.
      return new EventActivityListHeaderItemBinding((LinearLayout) rootView, detailRecommendImage,
          eventCalendar, eventCalendarContainer, eventCheckList, eventCheckListContainer,
          eventCheckListTitle, eventDayCount, eventDayCountContainer, eventFileAttachmentContainer,
          eventFileAttachmentIcon, eventFileAttachmentList, eventFileAttachmentTitle, eventLabel,
          eventLabelContainer, eventLike, eventLikeContainer, eventLocation,
          eventLocationContainer, eventMapAttachment, eventMapAttachmentContainer, eventNote,
          eventNoteContainer, eventOgpAttachment, eventOgpAttachmentContainer, eventReminder,
          eventReminderContainer, eventRrule, eventRruleContainer, binding_eventTimezone,
          eventUrl, eventUrlContainer, iconEventCalendar, iconEventCheckList, iconEventDayCount,
          iconEventLabel, iconEventLike, iconEventLocation, iconEventReminder, iconEventRrule,
          iconEventUrl, publicEventContainer, publicEventOgp);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form and throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor bind declares it. It propagates to
    // the caller unless caught there, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

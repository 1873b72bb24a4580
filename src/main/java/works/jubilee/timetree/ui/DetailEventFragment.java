/*
 * Shows one occurrence of a calendar event and drives the actions on it: edit, delete, leave,
 * copy, share, open map or URL, and the attendee and liked-user lists. onCreate reads the instance
 * from the arguments, and onCreateView inflates the layout chosen by the subclass's
 * loadCalendarIds and fills it through refreshEventViews. Event-bus handlers reload mEvent and
 * mInstance and refresh again when the stored event changes. Dialogs are opened with this fragment
 * as target plus a request code, and their answers come back through onActivityResult, which
 * dispatches on that code. The only value this class saves across recreation is mDeleteMode.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.ical.values.RRule;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.AttendeeListDialogFragment;
import works.jubilee.timetree.ui.dialog.BaseShareDialog;
import works.jubilee.timetree.ui.dialog.CalendarSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.CommonMenuDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LikedUsersListDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.dialog.SharedEventInviteDialogFragment;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.EventAtTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.PublicEventOgpView;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Subclasses supply the layout resource through loadCalendarIds and may override hideAttendees and
 * updateOgpView, which refreshEventViews calls last.
 */
public abstract class DetailEventFragment extends BaseEventFragment {
  /**
   * setEventArguments writes EXTRA_INSTANCE and EXTRA_SHOW_EVENT_CALENDAR. In this class the two
   * search keys are only read in onCreate, so a caller has to put them into the arguments itself.
   */
  public static final String EXTRA_INSTANCE             = "instance";
  public static final String EXTRA_SHOW_EVENT_CALENDAR  = "show_event_calendar";
  public static final String EXTRA_SEARCH_EVENT         = "search_event";
  public static final String EXTRA_SEARCH_LOG_METHOD    = "search_log_method";

  /**
   * Request codes for target-fragment dialogs. Each must be distinct, because onActivityResult
   * tells the answers apart by this value alone.
   */
  private static final int REQUEST_CODE_DELETE_CONFIRM = 1;

  private static final int REQUEST_CODE_SELECT_COPY_CALENDAR = 2;
  private static final int REQUEST_CODE_SELECT_EDIT_MENU     = 3;
  private static final int REQUEST_CODE_SELECT_DELETE_MENU   = 4;
  private static final int REQUEST_CODE_LEAVE_CONFIRM        = 5;

  private static final int REQUEST_CODE_ATTENDEE_PROFILE_DIALOG    = 6;
  private static final int REQUEST_CODE_ATTENDEE_LIST_DIALOG       = 7;
  private static final int REQUEST_CODE_LIKED_USERS_LIST_DIALOG    = 8;
  private static final int REQUEST_CODE_LIKED_PROFILE_DIALOG       = 9;

  /**
   * Scope for deleteEvent on a recurring event: the whole series, just this occurrence, or this
   * occurrence and all later ones.
   */
  private static final int DELETE_MODE_ALL = 0;
  private static final int DELETE_MODE_ONE = 1;
  private static final int DELETE_MODE_AFTER = 2;

  private static final String STATE_DELETE_MODE = "delete_mode";

  // Tracking values "<source>_<target>" (tt = TimeTree calendar, lo = local calendar)
  private static final String[] PARAM_BASE_AND_TARGET = {
      "tt_tt", "lo_tt", "tt_lo", "lo_lo"
  };

  /**
   * View fields that DetailEventFragment$$ViewBinder assigns and clears. They are null until the
   * layout is bound in onCreateView.
   */
  View mEventInfoLabelContainer;
  View mEventPublicEventContainer;
  TextView mEventPublicEvent;
  View mEventTitleContainer;
  TextView mEventTitle;

  IconTextView mIconReminder;
  IconTextView mIconRRule;
  IconTextView mIconEventCalendar;

  EventAtTextView mEventAt;
  View mEventAtContainer;
  TextView mEventReminder;
  View mEventReminderContainer;
  TextView mEventRRule;
  View mEventRRuleContainer;


  View mEventCalendarContainer;
  TextView mEventCalendar;


  View mEventLabelContainer;
  TextView mEventLabelText;
  IconTextView mIconLabel;

  ViewGroup mEventAttendeesContainer;
  RecyclerView mEventAttendeeList;
  PublicEventOgpView ogpView;

  /**
   * Search flags from the arguments, passed unchanged to CreateEventActivity when copying or
   * editing a single occurrence.
   */
  private boolean      mSearchEvent;
  private String       mSearchLogMethod;
  /**
   * The shown occurrence and its event. mEvent starts as mInstance.getEvent(), and the event-bus
   * handlers replace one or both, so code should read the current fields rather than keep its own
   * copies.
   */
  protected OvenInstance  mInstance;
  protected OvenEvent     mEvent;
  /**
   * Forced true for local events whatever the argument says; it decides whether refreshEventViews
   * fills the calendar row.
   */
  private boolean      mShowEventCalendar;
  /**
   * Computed once in onCreate from countUsers for the current calendar, so it does not follow
   * membership changes while the screen is open.
   */
  private boolean      mIsMultiUsersCalendar;

  private ViewGroup mEventLayout;
  private int mDeleteMode = DELETE_MODE_ALL;

  /**
   * Compared with the event title in updateOgpView. While it is null the title row stays visible,
   * because String.equals(null) is false.
   */
  protected String publicEventTitle;

  boolean isMultiUsersCalendar() {
    return mIsMultiUsersCalendar;
  }

  protected abstract int loadCalendarIds();

  /**
   * Replaces any existing arguments with a new Bundle, so it has to be called before the fragment
   * is attached. The search extras are not set here.
   */
  protected void setEventArguments(long calendarId, final OvenInstance instance, boolean showEventCalendar) {
    Bundle args = new Bundle();
    args.putParcelable(EXTRA_INSTANCE, instance);
    args.putBoolean(EXTRA_SHOW_EVENT_CALENDAR, showEventCalendar);
    setArguments(args);
    setCalendarArgument(this, calendarId);
  }

  /**
   * Rewrites every row from mEvent and mInstance, so both must be non-null and the views bound, as
   * onCreateView ensures before calling it. Each braced block handles one row. The method reruns
   * after each update.
   */
  void refreshEventViews() {
    {
      // Memo events hide the time and reminder rows. The else branch shows them again, which
      // matters because an update may change isMemo between runs.
      if (mEvent.isMemo()) {
        mEventReminderContainer.setVisibility(View.GONE);
        mEventAtContainer.setVisibility(View.GONE);
      } else {
        mEventReminderContainer.setVisibility(View.VISIBLE);
        mEventAtContainer.setVisibility(View.VISIBLE);
      }
    }

    {
      mEventTitle.setText(mInstance.getTitle());
      mEventTitle.setTextColor(getThemeColor());
    }

    {
      // Uses the occurrence's own start and end rather than the event's, so a recurring series
      // shows the dates of this instance.
      mEventAt.setTimes(mInstance.getStartAt(), mInstance.getEndAt(), mEvent.isAllDay(), mEvent.isMultiDay());
      mEventAt.setBaseColor(getThemeColor());
    }

    {
      // With no reminders, the row stays visible but shows the "none" string and a disabled icon.
      if (mEvent.getReminders().size() > 0) {
        mEventReminder.setText(EventUtils.getRemindersText(getActivity(), mEvent.getReminders()));
        mIconReminder.setEnabled(true);
      } else {
        mEventReminder.setText(R.string.xml_none);
        mIconReminder.setEnabled(false);
      }
    }

    {
      // A parsed RRule wins. Otherwise a non-zero repeat type gives a simpler text, whose flag is
      // true only when the type equals 1. If neither applies, the row keeps the text it already
      // had.
      RRule rrule = mEvent.getRRule();
      if (rrule != null) {
        mEventRRule.setText(RecurUtils.getRRuleText(getActivity(), mInstance.getStartAt(), rrule));
        mIconRRule.setEnabled(true);
      } else if (mEvent.getRepeatType() != 0) {
        mEventRRule.setText(RecurUtils.getRepeatText(getActivity(), mEvent.getRepeatType() == 1));
      }
    }

    {
      if (mShowEventCalendar) {
        // A local event looks up its device calendar by local id. If that id is not in
        // importableCalendars, the row keeps its previous text.
        if(mEvent.isLocalEvent()) {
          long calendarId = mEvent.getLocalCalendarId();
          ImportableCalendar calendar = Models.importableCalendars().get(calendarId);
          if (calendar != null) {
            mEventCalendar.setText(calendar.getDisplayName());
            mIconEventCalendar.setEnabled(true);
          }
        } else if (mEvent.isSharedEvent()) {
          mEventCalendar.setText(getString(R.string.shared_calendar_message));
          // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimensionPixelSize, since that
          // already returns pixels.
          mEventCalendar.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_size_xxsmall));
        } else {
          OvenCalendar calendar = Models.calendars().get(mEvent.getCalendarId());
          mEventCalendar.setText(calendar.getDisplayName());
        }
      }
    }

    {
      // The label row appears only outside the all-events view and only for non-shared events.
      if (!isAllEvents() && !mEvent.isSharedEvent()) {
        Label label = Models.labels().get(mEvent.getLabelId());
        // No label or an unnamed one: show the name of its color
        if (label != null && !TextUtils.isEmpty(label.getName())) {
          mEventLabelText.setText(label.getName());
        } else {
          // label may be null here. Its color comes from ColorUtils.getLabelColor(label), and
          // LabelNameHint turns that color into a string resource.
          mEventLabelText.setText(LabelNameHint.getNameRes(ColorUtils.getLabelColor(label)));
        }
        mEventLabelContainer.setVisibility(View.VISIBLE);
      } else {
        mEventLabelContainer.setVisibility(View.GONE);
      }
    }


    // These hooks run last, so subclass overrides can change the visibility set above.
    hideAttendees();

    updateOgpView();
  }

  protected void hideAttendees() {
    mEventAttendeesContainer.setVisibility(View.GONE);
  }

  /**
   * Example: a public event titled "Concert" with publicEventTitle "Concert" hides the title row.
   * Any other title, or a non-public event, keeps the row visible.
   */
  protected void updateOgpView() {
    ogpView.setVisibility(mEvent.isPublicEvent() ? View.VISIBLE : View.GONE);
    if (mEvent.isPublicEvent() && mEvent.getTitle().equals(publicEventTitle)) {
      mEventTitleContainer.setVisibility(View.GONE);
    } else {
      mEventTitleContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The order argument (0 edit, 1 copy, 2 delete or leave) fixes the display order whatever the
   * insertion order. Local events get edit and delete only when their device calendar is found and
   * writable, and always get copy. Shared events get edit plus delete for their author or leave
   * for anyone else, and no copy. Other events get items by type.
   */
  public void showOverflowMenu(View anchor) {
    PopupMenu menu = new PopupMenu(getActivity(), anchor);

    if (mEvent.isLocalEvent()) {
      ImportableCalendar calendar = Models.importableCalendars().get(mEvent.getLocalCalendarId());
      if (calendar != null && calendar.isWritable()) {
        menu.getMenu().add(Menu.NONE, R.id.edit_event_menu, 0, R.string.menu_edit_event);
        menu.getMenu().add(Menu.NONE, R.id.delete_event_menu, 2, R.string.menu_delete_event);
      }
      menu.getMenu().add(Menu.NONE, R.id.copy_event_menu, 1, R.string.menu_copy_event);
    } else {

      if (mEvent.isSharedEvent()) {
        menu.getMenu().add(Menu.NONE, R.id.edit_event_menu, 0, R.string.menu_edit_event);
        if (Models.users().isCurrentUser(mEvent.getAuthorId())) {
          menu.getMenu().add(Menu.NONE, R.id.delete_event_menu, 2, R.string.menu_delete_event);
        } else {
          menu.getMenu().add(Menu.NONE, R.id.unjoin_event_menu, 2, R.string.menu_leave_event);
        }
      } else {
        switch (mEvent.getType()) {
          // DEFAULT and PUBLIC_EVENT fall through to delete as well. BIRTHDAY_CHILD gets delete
          // only, and any other type gets neither, though copy is still added below.
          case DEFAULT:
          case PUBLIC_EVENT:
            menu.getMenu().add(Menu.NONE, R.id.edit_event_menu, 0, R.string.menu_edit_event);
            // fall through
          case BIRTHDAY_CHILD:
            menu.getMenu().add(Menu.NONE, R.id.delete_event_menu, 2, R.string.menu_delete_event);
            break;
        }
        menu.getMenu().add(Menu.NONE, R.id.copy_event_menu, 1, R.string.menu_copy_event);
      }
    }
    // Returning false reports the click as unhandled to the PopupMenu. The actions are started in
    // the switch.
    menu.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.edit_event_menu:
          onEditClicked();
          break;
        case R.id.delete_event_menu:
          onDeleteClicked();
          break;
        case R.id.unjoin_event_menu:
          showLeaveConfirmDialog();
          break;
        case R.id.copy_event_menu:
          showCalendarSelectDialog();
          break;
      }
      return false;
    });
    menu.show();
  }

  /**
   * Memos are checked before recurrence, so a recurring memo still edits the whole event directly.
   * Other recurring events first ask whether to edit one occurrence or the series, and the answer
   * returns under REQUEST_CODE_SELECT_EDIT_MENU.
   */
  public void onEditClicked() {
    OvenEvent event = mInstance.getEvent();
    if (event.isMemo()) {
      startEditActivity(true);
    } else if (event.getType() == OvenEventType.BIRTHDAY_CHILD) {
      // The edit button is hidden for birthday-child events
      Logger.d("\u8a95\u751f\u65e5\u5b50\u306e\u5834\u5408\u306f\u30dc\u30bf\u30f3\u304c\u975e\u8868\u793a\u306b\u306a\u308b");
    } else if (event.isRecurring()) {
      CommonMenuDialogFragment dialogFragment = CommonMenuDialogFragment.newInstanceFromXml(getActivity(), R.xml.dialog_menu_edit);
      dialogFragment.setTargetFragment(this, REQUEST_CODE_SELECT_EDIT_MENU);
      showDialog(dialogFragment, "select_edit_menu");
    } else {
      startEditActivity(true);
    }
  }

  /**
   * Shared events always open the shared-event editor and ignore all. Otherwise true edits the
   * event in EditEventActivity, and false opens CreateEventActivity prefilled from this instance
   * with the hour spinner and the search flags.
   */
  protected void startEditActivity(boolean all) {
    Intent intent = mEvent.isSharedEvent() ? EditSharedEventActivity.newIntent(getBaseActivity(), mEvent) :
                    all ? EditEventActivity.newIntent(getBaseActivity(), mInstance) :
                    CreateEventActivity.createFromInstanceIntent(getBaseActivity(), mInstance, DateTimePicker.Spinner.HOUR, mSearchEvent, mSearchLogMethod);
    startActivity(intent);
  }

  /**
   * Memos and non-recurring events go straight to the confirm dialog. Recurring ones first pick a
   * scope, and isLastOccurrence (recurrences, series start, time zone, this instance's original
   * start) chooses which of the two menu layouts is offered.
   */
  public void onDeleteClicked() {
    if (mInstance.getEvent().isMemo()) {
      showDeleteConfirmDialog();
    } else if (mInstance.getEvent().isRecurring()) {
      boolean lastOccurrence = RecurUtils.isLastOccurrence(mEvent.getRecurrences(), mEvent.getStartAt(),
                                            mEvent.getTimeZone(), mInstance.getOriginalStartAt());
      int id = lastOccurrence ? R.xml.dialog_menu_delete_with_after_last : R.xml.dialog_menu_delete_with_after;
      CommonMenuDialogFragment dialogFragment = CommonMenuDialogFragment.newInstanceFromXml(getActivity(), id);
      dialogFragment.setTargetFragment(this, REQUEST_CODE_SELECT_DELETE_MENU);
      showDialog(dialogFragment, "select_delete_menu");
    } else {
      showDeleteConfirmDialog();
    }
  }

  private void showDeleteConfirmDialog() {
    // Example: a non-shared event in a calendar with two active users gets
    // dialog_share_calendar_destroy. With one active user, or for any shared event, it gets the
    // plain confirm message.
    boolean shouldEventDelete = !mEvent.isSharedEvent() && Models.calendarUsers().countActiveUsers(mEvent.getCalendarId()) > 1;
    String message = shouldEventDelete ? getString(R.string.dialog_share_calendar_destroy) : getString(R.string.event_destroy_confirm_message);
    ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(null, message);
    dialogFragment.setTargetFragment(this, REQUEST_CODE_DELETE_CONFIRM);
    showDialog(dialogFragment, "delete");
  }

  private void showLeaveConfirmDialog() {
    ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(null, getString(R.string.share_event_leave_confirm_message));
    dialogFragment.setTargetFragment(this, REQUEST_CODE_LEAVE_CONFIRM);
    dialogFragment.show(getFragmentManager(), "leave");
  }

  /**
   * Applies mDeleteMode through the calendar's event model and closes the screen at once, without
   * waiting for a result. The offline toast appears only for non-local events. The "type"
   * parameter is tracked only for recurring events, where it records the scope used.
   */
  protected void deleteEvent() {
    String type = "";
    switch (mDeleteMode) {
      case DELETE_MODE_ALL:
        Models.calendarEvents(mEvent.getCalendarId()).deleteEvent(getCalendarId(), mEvent.getId());
        type = "all";
        break;
      case DELETE_MODE_ONE:
        Models.calendarEvents(mEvent.getCalendarId()).deleteInstance(mEvent.getId(), mInstance);
        type = "only";
        break;
      case DELETE_MODE_AFTER:
        // The event's recurrence ends at this occurrence's original start. refreshRecurrence runs
        // before update, so the saved event carries recurrence data built from the new end.
        mEvent.setRecurrenceUntil(mInstance.getOriginalStartAt());
        mEvent.refreshRecurrence();
        Models.calendarEvents(mEvent.getCalendarId()).update(mEvent);
        type = "after";
        break;
    }
    getActivity().finish();
    if (!DeviceManager.getInstance().isOnline() && !mEvent.isLocalEvent()){
      ToastUtils.show(R.string.offline_mode_message);
    }

    if (mEvent.isRecurring()) {
      new TrackingBuilder(getTrackingPage(), TrackingAction.DELETE).addParam("type", type).send();
    } else {
      new TrackingBuilder(getTrackingPage(), TrackingAction.DELETE).send();
    }
  }

  /**
   * Offline, a non-local event only shows the offline toast and returns, and the screen stays
   * open. Otherwise the leave request is sent and the activity finishes without waiting for the
   * reply.
   */
  protected void unjoinEvent() {
    if (!DeviceManager.getInstance().isOnline() && !mEvent.isLocalEvent()){
      ToastUtils.show(R.string.offline_mode_message);
      return;
    }
    Models.allEvents().leave(mEvent, new CommonResponseListener(true));
    // do not wait invoking this method
    getActivity().finish();
    new TrackingBuilder(getTrackingPage(), TrackingAction.EVENT_UNJOIN).send();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK means a confirmation or a selection. For the two profile dialogs, RESULT_CANCELED
    // instead reopens the list the profile came from, so backing out of a profile returns to that
    // list.
    switch (requestCode) {
      case REQUEST_CODE_DELETE_CONFIRM:
        if (resultCode == Activity.RESULT_OK) {
          deleteEvent();
        }
        break;
      case REQUEST_CODE_SELECT_EDIT_MENU:
        if (resultCode == Activity.RESULT_OK) {
          // The chosen item id comes in the "menu" extra. A missing extra (0) or an unknown id
          // does nothing.
          switch (data.getIntExtra("menu", 0)) {
            case R.id.edit_mode_event:
              startEditActivity(false);
              break;
            case R.id.edit_mode_event_all:
              startEditActivity(true);
              break;
          }
        }
        break;
      case REQUEST_CODE_SELECT_DELETE_MENU:
        if (resultCode == Activity.RESULT_OK) {
          switch (data.getIntExtra("menu", 0)) {
            // The scope is stored before deleteEvent, so that call uses it and onSaveInstanceState
            // can save it.
            case R.id.menu_mode_event:
              mDeleteMode = DELETE_MODE_ONE;
              deleteEvent();
              break;
            case R.id.menu_mode_event_after:
              mDeleteMode = DELETE_MODE_AFTER;
              deleteEvent();
              break;
            case R.id.menu_mode_event_all:
              mDeleteMode = DELETE_MODE_ALL;
              deleteEvent();
              break;
          }
        }
        break;
      case REQUEST_CODE_LEAVE_CONFIRM:
        if (resultCode == Activity.RESULT_OK) {
          unjoinEvent();
        }
        break;
      case REQUEST_CODE_ATTENDEE_PROFILE_DIALOG:
        if (resultCode == Activity.RESULT_CANCELED) {
          showAttendeeListDialog();
        }
        break;
      case REQUEST_CODE_ATTENDEE_LIST_DIALOG:
        if (resultCode == Activity.RESULT_OK) {
          CalendarUser user = data.getParcelableExtra("event_user");
          if (user != null) {
            ProfileDialogFragment dialogFragment = ProfileDialogFragment.newInstanceWithDefaultOptions(user, TrackingPage.EVENT);
            dialogFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_PROFILE_DIALOG);
            dialogFragment.show(getFragmentManager(), "profile");
          }
        }
        break;
      case REQUEST_CODE_LIKED_USERS_LIST_DIALOG:
        if (resultCode == Activity.RESULT_OK) {
          CalendarUser user = data.getParcelableExtra("event_user");
          if (user != null) {
            ProfileDialogFragment dialogFragment = ProfileDialogFragment.newInstanceWithDefaultOptions(user, TrackingPage.EVENT);
            dialogFragment.setTargetFragment(this, REQUEST_CODE_LIKED_PROFILE_DIALOG);
            dialogFragment.show(getFragmentManager(), "profile");
          }
        }
        break;
      case REQUEST_CODE_LIKED_PROFILE_DIALOG:
        if (resultCode == Activity.RESULT_CANCELED) {
          showLikedUsersDialog();
        }
        break;
      case REQUEST_CODE_SELECT_COPY_CALENDAR:
        if (resultCode == Activity.RESULT_OK) {
          // A local target passes the fixed sharedCalendarId -10L and the calendar color from the
          // extra, falling back to the default label color. A TimeTree target passes the selected
          // id as both calendar ids and color 0.
          boolean isLocalCalendar = data.getBooleanExtra("calendar_type", false);
          long userCalendarId = data.getLongExtra("selected", -1L);
          long sharedCalendarId = isLocalCalendar ? -10L : userCalendarId;
          int labelColor = isLocalCalendar ? data.getIntExtra("calendar_color", ColorUtils.getLabelColor((Label) null)) : 0;

          Intent intent = CreateEventActivity.createCopyIntent(getBaseActivity(), sharedCalendarId, labelColor, userCalendarId, mInstance, mSearchEvent, mSearchLogMethod);
          startActivity(intent);

          // The index gets 2 for a local target and 1 more in the all-events view. For example, a
          // local target from all events gives 3, "lo_lo", and a TimeTree target from one calendar
          // gives 0, "tt_tt".
          int targetIndex = (isLocalCalendar ? PARAM_BASE_AND_TARGET.length / 2 : 0) + (isAllEvents() ? 1 : 0);
          new TrackingBuilder(getTrackingPage(), TrackingAction.COPY)
          .addParam("to", PARAM_BASE_AND_TARGET[targetIndex]).send();
        }
        break;
    }
  }

  /**
   * When no instance was passed, the activity finishes and mEvent stays null; onCreateView checks
   * for this and skips binding.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mInstance = getArguments().getParcelable(EXTRA_INSTANCE);
    mSearchEvent     = getArguments().getBoolean(EXTRA_SEARCH_EVENT,false);
    mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);
    if (mInstance == null) {
      getActivity().finish();
    } else {
      mEvent = mInstance.getEvent();
      mShowEventCalendar = mEvent.isLocalEvent() || getArguments().getBoolean(EXTRA_SHOW_EVENT_CALENDAR, false);
      if (savedInstanceState != null) {
        mDeleteMode = savedInstanceState.getInt(STATE_DELETE_MODE, DELETE_MODE_ALL);
      }

      mIsMultiUsersCalendar = Models.calendarUsers().countUsers(getCalendarId()) > 1;
    }
  }

  /**
   * The value from the subclass's loadCalendarIds is inflated as the layout resource. Views are
   * bound and filled only when an instance exists.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mEventLayout = (ViewGroup) inflater.inflate(loadCalendarIds(), container, false);
    if (mInstance != null) {
      bindViews(mEventLayout);
      refreshEventViews();
    }
    return mEventLayout;
  }

  /**
   * Matches by event id, reloads the event from the current calendar, then copies its start and
   * end onto the shown instance before redrawing.
   */
  public void onEvent(EBEventUpdate e) {
    if (TextUtils.equals(e.getEventId(), mEvent.getId())) {
      mEvent = Models.calendarEvents(getCalendarId()).load(mEvent.getId()); // Reload my Event
      mInstance.setEvent(mEvent); // Update Related Event
      mInstance.setStartAt(mEvent.getStartAt()); // Update Start At
      mInstance.setEndAt(mEvent.getEndAt()); // Update End At
      refreshEventViews();
    }
  }

  /**
   * Reacts only when the update is for this calendar, the event still exists, is not recurring,
   * and its updatedAt differs from the shown one. The instance is then rebuilt from the event
   * instead of being patched.
   */
  public void onEvent(EBEventsUpdate e) {
    if (getCalendarId() == e.getCalendarId()) {
      OvenEvent event = Models.allEvents().find(mEvent.getId());
      if (event != null && !event.isRecurring() && !event.getUpdatedAt().equals(mEvent.getUpdatedAt())) {
        mInstance = Models.instances().fromEvent(event);
        mEvent = event;
        refreshEventViews();
      }
    }
  }

  /**
   * An exception occurrence is reloaded as in the single-event handler, and an ordinary recurring
   * series closes the screen. Non-recurring events ignore this message.
   */
  public void onEvent(EBInstancesUpdate e) {
    if (TextUtils.equals(e.getEventId(), mEvent.getId())) {
      if (mEvent.isRecurrenceException()) {
        mEvent = Models.calendarEvents(getCalendarId()).load(mEvent.getId());
        mInstance.setEvent(mEvent);
        mInstance.setStartAt(mEvent.getStartAt());
        mInstance.setEndAt(mEvent.getEndAt());
        refreshEventViews();
      } else if (mEvent.isRecurring()) {
        getActivity().finish();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_DELETE_MODE, mDeleteMode);
  }
  public void showAttendeeListDialog() {
    AttendeeListDialogFragment dialogFragment = AttendeeListDialogFragment.newInstance(mEvent);
    dialogFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_LIST_DIALOG);
    dialogFragment.show(getFragmentManager(), "attendees");
  }

  /**
   * Uses the same request code as showAttendeeListDialog, so a user picked in either dialog opens
   * the same profile flow.
   */
  public void showAttendeeSelectDialog() {
    AttendeeListDialogFragment dialogFragment = AttendeeListDialogFragment.newPreviewInstance(mEvent);
    dialogFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_LIST_DIALOG);
    dialogFragment.show(getFragmentManager(), "attendees");
  }

  public void showLikedUsersDialog() {
    LikedUsersListDialogFragment dialogFragment = LikedUsersListDialogFragment.newInstance(mEvent);
    dialogFragment.setTargetFragment(this, REQUEST_CODE_LIKED_USERS_LIST_DIALOG);
    dialogFragment.show(getFragmentManager(), "liked_users");
  }

  /**
   * Tracking is sent before startActivity, so it is recorded even when no app can handle the map
   * intent; that failure is only logged. An empty location does nothing.
   */
  public void openVenueMap() {
    if (!TextUtils.isEmpty(mEvent.getLocation())) {
      Intent intent = IntentUtils.createMapIntent(mEvent.getLocation());
      try {
        new TrackingBuilder(getTrackingPage(), TrackingAction.VENUE).send();
        startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Logger.error(e);
      }
    }
  }

  public void openUrl() {
    if (!TextUtils.isEmpty(mEvent.getUrl())) {
      new TrackingBuilder(getTrackingPage(), TrackingAction.URL).send();
      IntentUtils.openUrl(getActivity(), mEvent.getUrl(), true);
    }
  }

  /**
   * Always uses the system chooser, shared event or not, unlike the service-specific methods
   * below.
   */
  public void shareToOther() {
    ShareUtils.shareWithChooser(getActivity(), R.string.event_share_menu, ShareUtils.buildShareText(getActivity(), mInstance));
    shareEvent("other");
  }

  /**
   * Shared events need an invite URL, so they open the invite dialog on the LINE tab. Other events
   * share text directly, and the method is tracked in both cases.
   */
  public void shareToLine() {
    if (mEvent.isSharedEvent()) {
      showInviteDialog(BaseShareDialog.Tab.LINE);
    } else {
      ShareUtils.shareToLine(getActivity(), ShareUtils.buildShareText(getActivity(), mInstance));
    }
    shareEvent("line");
  }

  public void shareToKakaoTalk() {
    if (mEvent.isSharedEvent()) {
      showInviteDialog(BaseShareDialog.Tab.KAKAO);
    } else {
      ShareUtils.shareToKakaoTalk(getActivity(), ShareUtils.buildShareText(getActivity(), mInstance));
    }
    shareEvent("kakaotalk");
  }

  public void shareToFacebook() {
    if (mEvent.isSharedEvent()) {
      showInviteDialog(BaseShareDialog.Tab.FACEBOOK);
    } else {
      ShareUtils.shareToFacebook(getActivity(), ShareUtils.buildShareText(getActivity(), mInstance));
    }
    // "fm" is the tracking value recorded for Facebook shares.
    shareEvent("fm");
  }

  private void shareEvent(String method){
    ShareUtils.trackShare(method, mEvent, getCalendarId(), getTrackingPage());
  }

  public void showCalendarSelectDialog() {
    // Example: a non-local multi-day event or any memo passes isSchedule true, while a local
    // multi-day event passes false.
    boolean isSchedule = (!mEvent.isLocalEvent() && mEvent.isMultiDay()) || mEvent.isMemo();
    CalendarSelectDialogFragment dialogFragment = CalendarSelectDialogFragment.newInstance(mEvent.isLocalEvent(), isSchedule, true);
    dialogFragment.setTargetFragment(this, REQUEST_CODE_SELECT_COPY_CALENDAR);
    showDialog(dialogFragment, "calendar_select");
  }

  /**
   * Shows a loading dialog, fetches the invite URL for this event using the RxUtils schedulers,
   * and is bound to the fragment lifecycle. On success the loading dialog is dismissed before the
   * invite dialog opens. A CancellationException is ignored; any other error dismisses the loading
   * dialog, shows an error toast and logs the error.
   */
  private void showInviteDialog(BaseShareDialog.Tab tab) {
    LoadingDialogFragment dialogFragment = LoadingDialogFragment.newDefaultInstance();
    dialogFragment.show(getFragmentManager(), "loading");
    Models.urlInvitations().fetchForEvent(mEvent.getId())
    .compose(RxUtils.applySchedulers())
    .compose(bindToLifecycle())
    .subscribe(shareUrl -> {
      dialogFragment.dismiss();
      String url = shareUrl.getUrl();
      // Alpha builds build the invite URL from the template instead
      if (Config.DEPLOY_PHASE == DeployPhase.ALPHA) {
        String template = getString(R.string.event_detail_invite_url);
        url = shareUrl.formatUrl(template, AppManager.getInstance().getServerHost());
      }
      SharedEventInviteDialogFragment.newInstance(mEvent.getTitle(), url, tab).show(getFragmentManager(), "invite");
      new TrackingBuilder(getTrackingPage(), TrackingAction.INVITE_URL).send();
    }, e -> {
      if (!(e instanceof CancellationException)) {
        dialogFragment.dismiss();
        ToastUtils.showError(e);
        RxUtils.logError(e);
      }
    });
  }

  /**
   * Maps the stored default service to a tab: 1 is LINE, 2 is KAKAO, 3 is FACEBOOK, and any other
   * value is OTHERS. It always goes through the invite dialog, whatever the event kind.
   */
  public void shareByDefaultTab() {
    BaseShareDialog.Tab tab;
    switch (ShareUtils.getDefaultService()) {
      case 1:
        tab = BaseShareDialog.Tab.LINE;
        break;
      case 2:
        tab = BaseShareDialog.Tab.KAKAO;
        break;
      case 3:
        tab = BaseShareDialog.Tab.FACEBOOK;
        break;
      default:
        tab = BaseShareDialog.Tab.OTHERS;
        break;
    }
    showInviteDialog(tab);
  }
}

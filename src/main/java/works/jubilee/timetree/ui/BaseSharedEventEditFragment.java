/*
 * Base fragment for editing a shared calendar event that a subclass supplies through getEvent().
 * onActivityCreated binds the layout and remembers timed and all-day start, end and reminder
 * values so the all-day switch can swap between them. It then wires every listener and fills the
 * views from the event with refreshViews. User input is written straight into the event object and
 * marks the fragment edited, which hands the event to the host activity through
 * OnEventUpdatedListener. Date, reminder and attendee choices come back from dialog fragments
 * targeted at this fragment and are applied in onActivityResult.
 */
package works.jubilee.timetree.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentBaseSharedEventEditBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventModel;
import works.jubilee.timetree.ui.dialog.AttendeesSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.EventAtPickerDialogFragment;
import works.jubilee.timetree.ui.dialog.ReminderPickerDialogFragment;
import works.jubilee.timetree.ui.widget.ColorCircleSelectionView;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.OnUserClickListener;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.ui.widget.TextWatcherAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Subclasses provide the event being edited; saveEventFields and trackEventSaved are available for
 * them to call when the event is saved.
 */
abstract class BaseSharedEventEditFragment extends BaseFragment {

    /**
     * Request codes given to setTargetFragment so onActivityResult can tell which dialog returned;
     * they only need to differ from each other.
     */
    private static final int REQUEST_CODE_EVENT_AT = 1;

    private static final int REQUEST_CODE_REMINDER = 2;

    private static final int REQUEST_CODE_ATTENDEES = 3;

    /**
     * Icons tinted with the theme color in refreshViews; each id must name an IconTextView inside
     * eventContainer, because the lookup result is cast to that type.
     */
    private static final int[] ICON_VIEW_IDS = {R.id.icon_event_at, R.id.icon_event_all_day,
            R.id.icon_event_lunar, R.id.icon_event_keep,
            R.id.icon_event_note, R.id.icon_event_reminder,
            R.id.icon_event_location, R.id.icon_event_url};

    /**
     * Bound from getView() in onActivityCreated, so it is null before then and no view method may
     * run earlier.
     */
    FragmentBaseSharedEventEditBinding mBinding;

    /**
     * Reminder list used while the event is all-day; it is applied to the event when the all-day
     * switch is turned on, and replaced when reminders are picked or cleared in all-day mode.
     */
    List<Integer> mEditRemindersAllDay;

    /**
     * Reminder list used while the event is timed; it is applied when the all-day switch is turned
     * off, and replaced when reminders are picked or cleared in timed mode.
     */
    List<Integer> mEditRemindersNotAllDay;

    /**
     * Timed start that is restored when all-day is turned off; for an all-day event it is derived
     * in onActivityCreated as local midnight of the start date plus the next whole hour after now.
     */
    private long mEditStartAt;

    /**
     * Timed end restored with mEditStartAt; for an all-day event it is one hour later in the day
     * than the derived start hour.
     */
    private long mEditEndAt;

    /**
     * Set by user changes and read by subclasses through isEdited().
     */
    private boolean mIsEdited;

    /**
     * Set only when the title is typed in; reported as the "title" value by trackEventSaved on
     * edit pages.
     */
    private boolean mIsTitleEdited;

    /**
     * Set only when the URL is typed in; reported as the "url" value by trackEventSaved.
     */
    private boolean mIsUrlEdited;

    /**
     * Hides the keyboard before opening the dialog. All-day events get a picker without time and
     * the DAY spinner, while timed events get the HOUR spinner. The choice comes back in
     * onActivityResult under REQUEST_CODE_EVENT_AT.
     */
    private void showEventAtPicker(boolean isStart) {
        final InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(mBinding.eventTitle.getWindowToken(), 0);
        boolean showTime = !getEvent().isAllDay();
        DateTimePicker.Spinner visibility = getEvent().isAllDay() ? DateTimePicker.Spinner.DAY : DateTimePicker.Spinner.HOUR;
        EventAtPickerDialogFragment fragment =
                EventAtPickerDialogFragment.newInstance(getEvent(), isStart,
                        showTime, visibility);
        fragment.setTargetFragment(this, REQUEST_CODE_EVENT_AT);
        showDialog(fragment, "picker");
    }

    /**
     * Sends one ALERT tracking event per reminder value that ReminderMenu recognizes. Values with
     * no matching menu are skipped, and an empty list sends nothing.
     */
    private void trackReminderAlerts(List<Integer> reminders) {
        for (int reminder : reminders) {
            final ReminderMenu menu = ReminderMenu.fromValue(reminder);
            if (menu != null) {
                new TrackingBuilder(getTrackingPage(),
                        TrackingAction.ALERT)
                        .put("time", menu.getTrackingValue())
                        .send();
            }
        }
    }

    /**
     * Only a change to true notifies the host. Passing false just resets the flag, as
     * onActivityCreated does after setup.
     */
    private void setEdited(boolean edited) {
        mIsEdited = edited;
        if (mIsEdited) {
            notifyEventUpdated();
        }
    }

    private void setTitleEdited(boolean titleEdited) {
        mIsTitleEdited = titleEdited;
    }

    private void setUrlEdited(boolean urlEdited) {
        mIsUrlEdited = urlEdited;
    }

    @Override
    public int getThemeColor() {
        // Returns 0 when there is no event yet, so color lookups made before the event exists
        // still get a value.
        return (getEvent() == null) ? 0 : getEvent().getColor();
    }

    /**
     * Shows or hides rows to match the event's keep state and the lunar setting. The attendee row
     * appears only when the fragment manager has back stack entries, which matches the
     * popBackStack click handler wired in setUpListeners.
     */
    protected void updateFieldVisibility() {
        final LayoutTransition transition = new LayoutTransition();
        // A fresh 150 ms transition animates rows appearing and disappearing in eventContainer.
        transition.setDuration(150);
        mBinding.eventAttendeeContainer.setVisibility(getFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
        mBinding.eventContainer.setLayoutTransition(transition);
        // Keep events hide the date, all-day and reminder rows; the lunar row also needs lunar to
        // be enabled in the app.
        mBinding.eventAtContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mBinding.eventAllDayContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        if (!getEvent().isKeep() && AppManager.getInstance().isLunarEnabled()) {
            mBinding.eventLunarContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.eventLunarContainer.setVisibility(View.GONE);
        }
        mBinding.eventReminderContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mBinding.eventKeepContainer.setVisibility(View.VISIBLE);
        mBinding.eventLocationContainer.setVisibility(View.VISIBLE);
        mBinding.eventUrlContainer.setVisibility(View.VISIBLE);
        mBinding.eventNoteContainer.setVisibility(View.VISIBLE);

        // Closes the keyboard for whichever view holds focus; when nothing is focused there is
        // nothing to hide.
        final View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            final InputMethodManager imm =
                    (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Casts the host activity, so any activity hosting this fragment must implement
     * OnEventUpdatedListener or this throws ClassCastException.
     */
    protected void notifyEventUpdated() {
        ((OnEventUpdatedListener) getActivity()).onEventUpdated(getEvent());
    }

    /**
     * Rewrites every field from the event. The setText calls fire the text watchers, but those
     * compare against the event first, so reloading the same values does not mark the fragment
     * edited.
     */
    protected void refreshViews() {
        final OvenEvent event = getEvent();

        // attendee
        updateAttendeeList();

        // event title
        mBinding.eventTitle.setText(event.getTitle());
        mBinding.eventTitle.setTextColor(getThemeColor());
        // The hint shows only while the title is empty and is cleared otherwise.
        mBinding.eventTitle.setHint(event.getTitle().length() == 0 ? getString(R.string.label_title) : "");
        // The hint uses the theme color at half alpha so it stands apart from typed title text.
        mBinding.eventTitle.setHintTextColor(ColorUtils.applyAlpha(0.5F, getThemeColor()));

        // start, end
        mBinding.startAt.setFocus(true);
        // Start is drawn focused and end unfocused; each shows its value according to the all-day
        // and lunar flags.
        mBinding.startAt.setDateTime(event.getStartAt(), event.isAllDay(), event.isLunar());
        mBinding.endAt.setFocus(false);
        mBinding.endAt.setDateTime(event.getEndAt(), event.isAllDay(), event.isLunar());
        mBinding.iconEventAllDay.setEnabled(event.isAllDay());
        mBinding.eventAllDayCheck.setChecked(event.isAllDay());
        mBinding.eventAllDay.setSelected(event.isAllDay());
        mBinding.iconEventLunar.setEnabled(event.isLunar());
        mBinding.eventLunarCheck.setChecked(event.isLunar());
        mBinding.eventLunar.setSelected(event.isLunar());

        // reminder
        final List<Integer> reminders = event.getAlerts();
        mBinding.eventReminder.setText(EventUtils.getRemindersText(getActivity(), reminders, false));
        // With no reminders the reminder label is disabled and its clear button hidden, since
        // there is nothing to clear.
        if (reminders.size() == 0) {
            mBinding.eventReminder.setEnabled(false);
            mBinding.eventReminderClear.setVisibility(View.GONE);
        } else {
            mBinding.eventReminder.setEnabled(true);
            mBinding.eventReminderClear.setVisibility(View.VISIBLE);
        }

        // keep
        mBinding.iconEventKeep.setEnabled(event.isKeep());
        mBinding.eventKeepCheck.setChecked(event.isKeep());
        mBinding.eventKeep.setSelected(event.isKeep());

        // location
        mBinding.eventLocation.setText(event.getLocation());
        mBinding.eventLocation.setTextColor(getThemeColor());
        // The clear buttons follow the text actually in the field after setText, not the raw event
        // value.
        mBinding.eventLocationClear.setVisibility(TextUtils.isEmpty(mBinding.eventLocation.getText().toString()) ? View.GONE : View.VISIBLE);

        // note
        mBinding.eventNote.setText(event.getNote());
        mBinding.eventNote.setTextColor(getThemeColor());

        // url
        mBinding.eventUrl.setText(event.getUrl());
        mBinding.eventUrl.setTextColor(getThemeColor());
        mBinding.eventUrlClear.setVisibility(!TextUtils.isEmpty(mBinding.eventUrl.getText().toString()) ? View.VISIBLE : View.GONE);

        // icon color
        final int themeColor = getThemeColor();
        // Each icon gets a state list built from the theme color; the enabled flags set here and
        // in updateIconStates choose among its states.
        for (final int id : ICON_VIEW_IDS) {
            final ColorStateList color = ColorUtils.createIconColorStateList(themeColor);
            ((IconTextView) mBinding.eventContainer.findViewById(id))
                    .setTextColor(color);
        }
        // The all-day, lunar and keep labels share one state list built from dark gray and the
        // theme color, matched with their selected flags set above.
        final ColorStateList textColorStateList =
                ColorUtils.createSelectableColorStateList(
                        AndroidCompatUtils.getColor(
                                getActivity().getApplicationContext(),
                                R.color.darkgray),
                        themeColor);
        mBinding.eventAllDay.setTextColor(textColorStateList);
        mBinding.eventAllDayCheck.setBaseColor(themeColor);
        mBinding.eventLunar.setTextColor(textColorStateList);
        mBinding.eventLunarCheck.setBaseColor(themeColor);
        mBinding.eventKeep.setTextColor(textColorStateList);
        mBinding.eventKeepCheck.setBaseColor(themeColor);

        // Runs last so the icon states reflect the event after every other field has been written.
        updateIconStates();
    }

    /**
     * Enables each icon only when its field has content: a non-empty URL, location or note, at
     * least one reminder, or the lunar flag. The text watchers call this instead of refreshViews,
     * which would rewrite the field being typed in.
     */
    public void updateIconStates() {
        final OvenEvent event = getEvent();

        // URL
        mBinding.iconEventUrl.setEnabled(!TextUtils.isEmpty(event.getUrl()));

        // Reminder
        mBinding.iconEventReminder.setEnabled(event.getAlerts().size() > 0);

        // Location
        mBinding.iconEventLocation.setEnabled(!TextUtils.isEmpty(event.getLocation()));

        // Lunar
        mBinding.iconEventLunar.setEnabled(event.isLunar());

        // Note
        mBinding.iconEventNote.setEnabled(!TextUtils.isEmpty(event.getNote()));
    }

    /**
     * Sets up a horizontal avatar list with spacing between items. It must run only once, because
     * each addItemDecoration call adds another copy of the spacing.
     */
    private void setUpAttendeeList() {
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.eventAttendeeList.setLayoutManager(layoutManager);
        mBinding.eventAttendeeList.addItemDecoration(
                new AttendeeItemDecoration(getActivity()));

        updateAttendeeList();
    }

    /**
     * Rebuilds a new adapter from the event's attendee ids, looking each user up in the event's
     * calendar.
     */
    private void updateAttendeeList() {
        final List<CalendarUser> users = new ArrayList<>();
        for (final long attendeeId : getEvent().getAttendees()) {
            users.add(Models.calendarUsers().getCalendarUser(getEvent().getCalendarId(), attendeeId));
        }
        // The list is sized for at most four avatars plus the gaps between them, and further
        // avatars scroll horizontally. Example: 3 attendees with 40 px avatars and 8 px margins
        // give 3*40 + 2*8 = 136 px. Zero attendees give width 0, because Math.max stops the gap
        // count going to -1.
        final int numAttendees = Math.min(4, users.size());
        final int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_normal_size);
        final int width = (numAttendees * avatarSize)
                + (Math.max(0, numAttendees - 1)
                        * getResources().getDimensionPixelSize(R.dimen.avatar_item_margin));
        mBinding.eventAttendeeList.setLayoutParams(
                new LinearLayout.LayoutParams(width, avatarSize));
        final AttendeeListAdapter attendeeListAdapter =
                new AttendeeListAdapter(getActivity(), users);
        // Tapping an avatar pops the back stack, the same as tapping the attendee row.
        attendeeListAdapter.setUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(CalendarUser user) {
                getFragmentManager().popBackStack();
            }
        });
        mBinding.eventAttendeeList.setAdapter(attendeeListAdapter);
        // With no attendees the separator hides and the footer button shows the invite text
        // instead of the attendees label.
        mBinding.eventAttendeeSeparator.setVisibility(numAttendees == 0 ? View.GONE : View.VISIBLE);
        mBinding.eventFooterButton.setText(
                numAttendees == 0 ? getString(R.string.button_invite_friends_new_event) : getString(R.string.action_attendees));
        AndroidCompatUtils.setBackgroundTint(mBinding.eventFooterButton, getThemeColor());
    }

    /**
     * requestFocus comes first so showSoftInput targets the now-focused title view.
     */
    private void focusTitleAndShowKeyboard() {
        mBinding.eventTitle.requestFocus();
        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBinding.eventTitle, 0);
    }

    /**
     * Only flips the checkbox; its OnCheckedChangeListener in setUpListeners then updates the
     * event and redraws the views.
     */
    private void toggleAllDay() {
        mBinding.eventAllDayCheck.setChecked(!getEvent().isAllDay());
    }

    /**
     * The listener that updates the event is attached to this checkbox only when lunar is enabled
     * in the app.
     */
    private void toggleLunar() {
        mBinding.eventLunarCheck.setChecked(!getEvent().isLunar());
    }

    private void toggleKeep() {
        mBinding.eventKeepCheck.setChecked(!getEvent().isKeep());
    }

    /**
     * Emptying the field fires the location watcher, which writes the empty value into the event
     * and marks it edited before refreshViews reloads everything.
     */
    private void clearLocation() {
        mBinding.eventLocation.setText("");
        refreshViews();
    }

    private void clearUrl() {
        mBinding.eventUrl.setText("");
        refreshViews();
    }

    /**
     * Passes the current alerts and the all-day mode; the cast requires getAlerts() to return an
     * ArrayList. The picked list returns under REQUEST_CODE_REMINDER.
     */
    private void showReminderPicker() {
        final ReminderPickerDialogFragment fragment =
                ReminderPickerDialogFragment.newInstance((ArrayList<Integer>) getEvent().getAlerts(), getEvent().isAllDay());
        fragment.setTargetFragment(this, REQUEST_CODE_REMINDER);
        showDialog(fragment, "picker");
    }

    /**
     * Clears reminders for the current mode only: the event's alerts, that mode's stored list, and
     * the last-used reminders saved for that mode. The other mode's list is kept for when all-day
     * is switched.
     */
    private void clearReminders() {
        getEvent().setAlerts(new ArrayList<Integer>());
        if (getEvent().isAllDay()) {
            mEditRemindersAllDay = new ArrayList<Integer>();
        } else {
            mEditRemindersNotAllDay = new ArrayList<Integer>();
        }
        AppManager.getInstance().setLastUsedReminders(new ArrayList<Integer>(), getEvent().isAllDay());
        refreshViews();
        setEdited(true);
        new TrackingBuilder(getTrackingPage(), TrackingAction.ALERT_CALCEL)
                .send();
    }

    /**
     * Wires row clicks, checkbox changes, the label color selector and the text watchers. It is
     * called once from onActivityCreated, before refreshViews first fills the fields.
     */
    private void setUpListeners() {
        // title
        mBinding.eventTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusTitleAndShowKeyboard();
            }
        });

        // all day
        mBinding.eventAllDayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllDay();
            }
        });

        // lunar
        mBinding.eventLunarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLunar();
            }
        });

        // keep
        mBinding.eventKeepContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeep();
            }
        });

        // at
        mBinding.startAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventAtPicker(true);
            }
        });
        mBinding.endAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventAtPicker(false);
            }
        });

        // location
        mBinding.eventLocationClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearLocation();
            }
        });

        // url
        mBinding.eventUrlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearUrl();
            }
        });

        // reminder
        mBinding.eventReminderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReminderPicker();
            }
        });
        mBinding.eventReminderClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearReminders();
            }
        });

        // attendee
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // Attached only when there is a back stack entry to return to, matching the attendee
            // row visibility in updateFieldVisibility.
            mBinding.eventAttendeeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStack();
                }
            });
        }

        // Colors come from the calendar's labels in list order, in an array sized by the app-wide
        // label color list. selectedIndex stays 0 when the event has no label id or no label
        // matches it.
        final List<Integer> labelColors = AppManager.getInstance().getLabelColors();
        final List<Label> userLabels = Models.labels().getLabels(getEvent().getCalendarId());
        final int[] colors = new int[labelColors.size()];

        int selectedIndex = 0;
        int i = 0;
        for (final Label label : userLabels) {
            colors[i] = ColorUtils.getLabelColor(label);
            if (getEvent().getLabelId() != null && label.getId() == getEvent().getLabelId()) {
                selectedIndex = i;
            }
            i++;
        }
        mBinding.colorLabel.setAdapter(
                new ColorCircleSelectionView.ColorCircleSelectionAdapter(
                        getActivity(), colors));
        // The initial selection is made before the listener is attached, so it does not count as a
        // user choice or call setEdited.
        mBinding.colorLabel.setCanToggle(false);
        mBinding.colorLabel.selectItem(selectedIndex, true);
        mBinding.colorLabel.setOnMenuSelectedListener(new ColorCircleSelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean selected) {
                // The index maps back into the same userLabels list the colors were built from.
                // The choice is also saved as this calendar's last selected label.
                final long labelNo = userLabels.get(index).getId();
                getEvent().setLabelId(labelNo);
                refreshViews();
                AppManager.getInstance().setLastSelectedLabelId(getEvent().getCalendarId(), labelNo);
                setEdited(true);
            }
        });
        mBinding.eventAllDayCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Turning all-day on keeps the local dates. The local start and end are
                        // read before the zones change, then stored as UTC midnight of those
                        // dates. For example, 14:00 local on a day becomes 00:00 UTC of that same
                        // date.
                        if (isChecked) {
                            final long startAt = getEvent().getLocalStartAt();
                            final long endAt = getEvent().getLocalEndAt();
                            getEvent().setAllDay(true);
                            getEvent().setStartTimeZone(DateTimeZone.UTC);
                            getEvent().setEndTimeZone(DateTimeZone.UTC);

                            getEvent().setStartAt(new DateTime(startAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());
                            getEvent().setEndAt(new DateTime(endAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());

                            // setup all-day reminder
                            getEvent().setAlerts(mEditRemindersAllDay);
                        } else {
                            // Turning all-day off restores the remembered timed values in the
                            // device zone instead of deriving a time from the all-day dates.
                            getEvent().setAllDay(false);
                            getEvent().setStartTimeZone(DateTimeZone.getDefault());
                            getEvent().setEndTimeZone(DateTimeZone.getDefault());

                            getEvent().setStartAt(mEditStartAt);
                            getEvent().setEndAt(mEditEndAt);

                            // setup non-all-day reminder
                            getEvent().setAlerts(mEditRemindersNotAllDay);
                        }
                        // The choice is saved app-wide as the last used all-day setting, then
                        // refreshViews redraws the pickers and reminders for the new mode.
                        AppManager.getInstance().setLastUsedAllDay(isChecked);
                        refreshViews();
                    }
                });

        // lunar
        if (AppManager.getInstance().isLunarEnabled()) {
            mBinding.eventLunarCheck.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The flag is set before converting. JSON and parse failures are only
                            // logged, and the views are refreshed either way.
                            getEvent().setLunar(isChecked);
                            try {
                                if (isChecked) {
                                    // 太陽暦から陰暦
                                    getEvent().convertToLunar(null);
                                } else {
                                    // 陰暦から太陽暦
                                    getEvent().convertToSolar(null);
                                }
                            } catch (JSONException e) {
                                Logger.d(e);
                            } catch (ParseException e) {
                                Logger.d(e);
                            }
                            refreshViews();
                        }
                    });
        }
        mBinding.eventKeepCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Stores privacy 2 when checked and 1 when unchecked, then recomputes
                        // which rows show before redrawing them.
                        getEvent().setPrivacy(isChecked ? 2 : 1);
                        updateFieldVisibility();
                        refreshViews();
                    }
                });

        // Each watcher compares with the event value first, so text written back by refreshViews
        // does not count as an edit.
        mBinding.eventNote.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (!OvenTextUtils.isSame(getEvent().getNote(), s.toString())) {
                    getEvent().setNote(s.toString());
                    setEdited(true);
                    updateIconStates();
                }
            }
        });

        mBinding.eventTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (!OvenTextUtils.isSame(getEvent().getTitle(), s.toString())) {
                    // The hint is updated here directly, because refreshViews would reset the text
                    // while the user is typing.
                    mBinding.eventTitle.setHint(s.length() == 0 ? getString(R.string.label_title) : "");
                    getEvent().setTitle(s.toString());
                    setEdited(true);
                    setTitleEdited(true);
                    updateIconStates();
                }
            }
        });
        mBinding.eventLocation.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                // The clear button is updated here because refreshViews is not run while typing.
                if (!OvenTextUtils.isSame(getEvent().getLocation(), s)) {
                    getEvent().setLocation(s.toString());
                    mBinding.eventLocationClear.setVisibility(TextUtils.isEmpty(mBinding.eventLocation.getText().toString()) ? View.GONE : View.VISIBLE);
                    setEdited(true);
                    updateIconStates();
                }
            }
        });
        mBinding.eventUrl.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (!OvenTextUtils.isSame(getEvent().getUrl(), s.toString())) {
                    getEvent().setUrl(s.toString());
                    mBinding.eventUrlClear.setVisibility(TextUtils.isEmpty(mBinding.eventUrl.getText().toString()) ? View.GONE : View.VISIBLE);
                    setEdited(true);
                    // Only typing in the URL field raises the URL flag that trackEventSaved
                    // reports.
                    setUrlEdited(true);
                    updateIconStates();
                }
            }
        });
    }

    /**
     * Adds mSpace to the right of every item except the last, matching the (n - 1) gaps that
     * updateAttendeeList counts into the list width.
     */
    private static class AttendeeItemDecoration
            extends RecyclerView.ItemDecoration {

        private int mSpace;

        AttendeeItemDecoration(Context context) {
            mSpace = context.getResources()
                    .getDimensionPixelSize(R.dimen.avatar_item_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            // The last position is count - 1, so only items before it get right spacing.
            if (parent.getChildLayoutPosition(view)
                    < parent.getAdapter().getItemCount() - 1) {
                outRect.right = mSpace;
            }
        }
    }

    /**
     * Holds the avatar view, which is also the item's root view.
     */
    private static class AttendeeViewHolder
            extends RecyclerView.ViewHolder {

        ProfileImageView imageView;

        AttendeeViewHolder(ProfileImageView imageView) {
            super(imageView);

            this.imageView = imageView;
        }
    }

    /**
     * Adapter over the attendee list built in updateAttendeeList; a new adapter replaces it
     * whenever the attendees change.
     */
    private static class AttendeeListAdapter
            extends RecyclerView.Adapter {

        private List<CalendarUser> mAttendees;

        private Context mContext;

        private OnUserClickListener mUserClickListener;

        AttendeeListAdapter(Context context, List<CalendarUser> attendees) {
            mContext = context;
            mAttendees = attendees;
        }

        /**
         * Every item is a thumbnail avatar at the normal avatar size, the same size the list width
         * is computed from. The view type argument is not used.
         */
        public AttendeeViewHolder createAttendeeViewHolder(ViewGroup parent, int i) {
            final ProfileImageView imageView = new ProfileImageView(mContext);
            imageView.setThumbnail(true);

            final int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.avatar_normal_size);
            imageView.setLayoutParams(
                    new RecyclerView.LayoutParams(iconSize, iconSize));

            return new AttendeeViewHolder(imageView);
        }

        /**
         * A click listener is attached only if one was set before binding. updateAttendeeList sets
         * it before giving the adapter to the list.
         */
        public void bindAttendeeViewHolder(AttendeeViewHolder holder, int i) {
            final CalendarUser attendee = mAttendees.get(i);
            holder.imageView.setUser(attendee);
            if (mUserClickListener != null) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserClickListener.onUserClick(attendee);
                    }
                });
            }
        }

        void setUserClickListener(OnUserClickListener listener) {
            mUserClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return mAttendees.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindAttendeeViewHolder((AttendeeViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            return createAttendeeViewHolder(viewGroup, i);
        }
    }

    public abstract OvenEvent getEvent();

    public boolean isEdited() {
        return mIsEdited;
    }

    public boolean isTitleEdited() {
        return mIsTitleEdited;
    }

    public boolean isUrlEdited() {
        return mIsUrlEdited;
    }

    /**
     * Returns the shared OvenEvent model; subclasses may override it.
     */
    protected OvenEventModel getEventModel() {
        return Models.ovenEvents();
    }

    /**
     * Copies the text fields into the event, trimming title, location and URL but keeping the note
     * as typed, with the URL passed through updateUrl. It then shows an offline notice when there
     * is no connection and posts a start-calendar request on the default EventBus.
     */
    public void saveEventFields() {
        final OvenEvent event = getEvent();

        event.setTitle(OvenTextUtils.trim(mBinding.eventTitle.getText().toString()));
        event.setLocation(OvenTextUtils.trim(mBinding.eventLocation.getText().toString()));
        event.updateUrl(OvenTextUtils.trim(mBinding.eventUrl.getText().toString()));
        event.setNote(mBinding.eventNote.getText().toString());

        // Toast すべての入力値がセットされてから表示する
        if (!DeviceManager.getInstance().isOnline()) {
            ToastUtils.show(R.string.toast_is_offline_edit);
        }

        EventBus.getDefault().post(EBKey.REQ_START_CALENDAR_ACTIVITY);
    }

    /**
     * Sends one OK tracking event describing the saved event. For non-keep events it also sends
     * separate events when there are no alerts or no recurrence.
     */
    protected void trackEventSaved() {
        // true when the current user is not among the attendees
        boolean assign = true;
        final long[] attendeeIds = getEvent().getAttendees();
        for (final long attendeeId : attendeeIds) {
            if (attendeeId == Models.users().getCurrentUser().getId()) {
                assign = false;
                break;
            }
        }

        final TrackingBuilder builder = new TrackingBuilder(getTrackingPage(), TrackingAction.OK);
        // Edit pages also report whether the title was typed in and whether the event is public.
        if (getTrackingPage() == TrackingPage.EVENT_EDIT || getTrackingPage() == TrackingPage.KEEP_EDIT) {
            builder.put("title", isTitleEdited());
            builder.put("public_event", getEvent().isPublicEvent());
        }
        // A missing label id is sent as 0. The friend flag is true when the friend list is not
        // empty.
        builder.referer(getTrackingReferer())
                .put("category", getEvent().getCategory())
                .put("label_no", getEvent().getLabelId() == null ? 0L : getEvent().getLabelId().longValue())
                .put("all_day", getEvent().isAllDay())
                .put("lunar", getEvent().isLunar())
                .put("alert", getEvent().getAlerts().size() > 0)
                .put("repeat", getEvent().getRecurrence().length() > 0)
                .put("venue", !TextUtils.isEmpty(getEvent().getLocation()))
                .put("assign", assign)
                .put("assign_count", getEvent().getAttendees().length)
                .put("url", isUrlEdited())
                .put("note", !TextUtils.isEmpty(getEvent().getNote()))
                .put("type", "TimeTree")
                .put("calendar", "n")
                .put("friend", ((List) Models.friends().getFriends().get()).size() > 0);
        // Shared event creation sends through one more logger in addition to the default ones.
        if (getTrackingPage() == TrackingPage.SHARED_EVENT_CREATE) {
            builder.addLogger(TrackingBuilder.APPS_FLYER_LOGGER);
        }
        builder.send();

        if (!getEvent().isKeep() && getEvent().getAlerts().size() == 0) {
            new TrackingBuilder(getTrackingPage(), TrackingAction.ALERT_CALCEL).send();
        }
        if (!getEvent().isKeep() && getEvent().getRecurrence().length() == 0) {
            new TrackingBuilder(getTrackingPage(), TrackingAction.REPEAT_CANCEL).send();
        }
    }

    /**
     * Order matters here. The binding must exist before any view is touched, and the edit values
     * must be captured before the listeners can use them. The flags are reset last so setup never
     * counts as a user change.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding = FragmentBaseSharedEventEditBinding.bind(getView());

        // All-day times are stored as UTC midnights, and subtracting the device offset gives local
        // midnight of the same date. Example: with a +9 h offset the start moves 9 h earlier to
        // local 00:00; if it is 14:30 now, adding 15 h gives 15:00, and the end gets 16:00 on its
        // own date.
        if (getEvent().isAllDay()) {
            mEditStartAt = getEvent().getStartAt()
                    - DateTimeZone.getDefault().getOffset(getEvent().getStartAt());
            mEditEndAt = getEvent().getEndAt()
                    - DateTimeZone.getDefault().getOffset(getEvent().getEndAt());

            final DateTime now = new DateTime();
            mEditStartAt += (now.getHourOfDay() + 1) * 3600000L;
            mEditEndAt += (now.getHourOfDay() + 2) * 3600000L;

            // The current alerts belong to the active all-day mode; the timed mode starts from the
            // last reminders used for timed events.
            mEditRemindersAllDay = getEvent().getAlerts();
            // 終日以外の通知をロード
            final List<Integer> remindersNotAllDay = AppManager.getInstance().getLastUsedReminders(false);
            mEditRemindersNotAllDay = remindersNotAllDay;
        } else {
            // Timed events keep their own times, so switching to all-day and back restores them
            // unchanged.
            mEditStartAt = getEvent().getStartAt();
            mEditEndAt = getEvent().getEndAt();

            // 終日の通知をロード
            final List<Integer> remindersAllDay = AppManager.getInstance().getLastUsedReminders(true);
            mEditRemindersAllDay = remindersAllDay;
            mEditRemindersNotAllDay = getEvent().getAlerts();
        }

        setUpAttendeeList();
        setUpListeners();
        updateFieldVisibility();
        refreshViews();

        setEdited(false);
        setTitleEdited(false);
        setUrlEdited(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the binding is created later in onActivityCreated from
        // getView().
        return inflater.inflate(R.layout.fragment_base_shared_event_edit, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQUEST_CODE_EVENT_AT:
                if (resultCode == Activity.RESULT_OK) {
                    // Long.MAX_VALUE marks a missing extra. The times are applied only when both
                    // are present, but the all-day and lunar flags are applied either way,
                    // defaulting to the event's current values.
                    final long startAt = intent.getLongExtra("start_at", Long.MAX_VALUE);
                    final long endAt = intent.getLongExtra("end_at", Long.MAX_VALUE);
                    final boolean allDay = intent.getBooleanExtra("all_day",
                            getEvent().isAllDay());
                    final boolean isLunar = intent.getBooleanExtra("is_lunar", getEvent().isLunar());
                    getEvent().setAllDay(allDay);
                    getEvent().setLunar(isLunar);

                    if (startAt != Long.MAX_VALUE
                            && endAt != Long.MAX_VALUE) {
                        mEditStartAt = startAt;
                        mEditEndAt = endAt;

                        // For all-day results the remembered edit values are shifted to local
                        // midnight as in onActivityCreated, while the event itself keeps the
                        // returned values.
                        if (getEvent().isAllDay()) {
                            mEditStartAt -= DateTimeZone.getDefault().getOffset(mEditStartAt);
                            mEditEndAt -= DateTimeZone.getDefault().getOffset(mEditEndAt);
                        }

                        getEvent().setStartAt(startAt);
                        getEvent().setEndAt(endAt);
                        refreshViews();
                        setEdited(true);
                    }
                }
                break;
            case REQUEST_CODE_REMINDER:
                if (resultCode == Activity.RESULT_OK) {
                    // Saves the picked list as last used and as the current mode's list before
                    // applying it, so switching all-day later brings it back.
                    final ArrayList<Integer> reminders =
                            intent.getIntegerArrayListExtra("reminders");
                    AppManager.getInstance().setLastUsedReminders(reminders, getEvent().isAllDay());
                    if (getEvent().isAllDay()) {
                        mEditRemindersAllDay = reminders;
                    } else {
                        mEditRemindersNotAllDay = reminders;
                    }
                    getEvent().setAlerts(reminders);
                    trackReminderAlerts(reminders);
                    refreshViews();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_ATTENDEES:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the attendees with the returned ids and redraws only the attendee
                    // row.
                    final long[] attendeeIds =
                            intent.getLongArrayExtra(AttendeesSelectDialogFragment.EXTRA_ATTENDEE_IDS);
                    getEvent().setAttendees(attendeeIds);
                    updateAttendeeList();
                    setEdited(true);
                }
                break;
        }
    }

    /**
     * Implemented by the host activity; notifyEventUpdated passes it the edited event object each
     * time the fragment is marked edited.
     */
    interface OnEventUpdatedListener {
        public abstract void onEventUpdated(OvenEvent event);
    }
}

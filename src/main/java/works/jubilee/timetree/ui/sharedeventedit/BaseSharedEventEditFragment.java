/*
 * A base screen for editing a shared event in place: every control writes straight into the event
 * that the subclass supplies through getEvent(), and refreshViews redraws the whole form from that
 * event. The date and reminder pickers answer as child fragment results; onPickerResult turns them
 * into onActivityResult calls, which apply them to the event. Separate timed and all-day ranges
 * and reminder lists are kept in fields, so that switching all-day on and off brings back the
 * values last used in each mode. Edits set flags and notify the host activity, and saveEvent and
 * logEventSave finish the flow.
 */
package works.jubilee.timetree.ui.sharedeventedit;

import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import color2.LabelColor;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import dagger.hilt.android.EntryPointAccessors;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentBaseSharedEventEditBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventModel;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OnUserClickListener;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.ui.eventedit.DateTimePickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.FeatureFlags;
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Subclasses supply the event through getEvent(). The host activity must implement
 * OnEventUpdatedListener, because every edit casts getActivity() to it.
 */
public abstract class BaseSharedEventEditFragment extends BaseFragment {
    /**
     * Request codes accepted by onActivityResult; the two picker codes are reached through
     * onPickerResult, and REQUEST_CODE_ATTENDEES expects a long array under "attendee_ids".
     */
    private static final int REQUEST_CODE_EVENT_AT = 1;
    private static final int REQUEST_CODE_REMINDER = 2;
    private static final int REQUEST_CODE_ATTENDEES = 3;
    /**
     * Fragment-result keys handed to the pickers; both are registered to onPickerResult, which
     * tells them apart by key.
     */
    private static final String REQUEST_KEY_EVENT_AT = "event_at";
    private static final String REQUEST_KEY_REMINDER = "reminder";
    /**
     * Icons tinted with the event color in refreshViews; each id must resolve to an IconTextView
     * inside eventContainer, because the loop casts it.
     */
    private static final int[] ICON_VIEW_IDS = new int[]{
            R.id.icon_event_all_day,
            R.id.icon_event_keep,
            R.id.icon_event_location,
            R.id.icon_event_note,
            R.id.icon_event_lunar,
            R.id.icon_event_url,
            R.id.icon_event_at,
            R.id.icon_event_reminder
    };
    /**
     * Bound in onActivityCreated, so no method that touches the views may run before that point.
     */
    public FragmentBaseSharedEventEditBinding mBinding;
    /**
     * Reminder lists kept per mode; onAllDayChanged puts the list for the new mode back on the
     * event, so a list picked for timed events survives a round trip through all-day.
     */
    List<Integer> mEditRemindersAllDay;
    List<Integer> mEditRemindersNotAllDay;
    /**
     * Timed start and end, in epoch milliseconds, restored when all-day is switched off; they are
     * fed into the picker as the timed range.
     */
    private long mEditStartAt;
    private long mEditEndAt;
    /**
     * Set by the handlers that change the event; the title and URL flags are reported by
     * logEventSave.
     */
    private boolean mIsEdited;
    private boolean mIsTitleEdited;
    private boolean mIsUrlEdited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(works.jubilee.timetree.R.layout.fragment_base_shared_event_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The binding is made here rather than in onCreateView, so every view access must come
        // after this call.
        mBinding = FragmentBaseSharedEventEditBinding.bind(getView());

        if (getEvent().getAllDay()) {
            // Prepare a timed range (next hour to the hour after) to restore when all-day is turned off
            mEditStartAt = getEvent().getStartAt() - DateTimeZone.getDefault().getOffset(getEvent().getStartAt());
            // Subtracting the default zone offset turns the event's UTC midnights into local
            // midnights; in a UTC+9 zone, 00:00 UTC becomes 15:00 UTC on the day before, which is
            // 00:00 local time on the event's date.
            mEditEndAt = getEvent().getEndAt() - DateTimeZone.getDefault().getOffset(getEvent().getEndAt());
            DateTime dateTime = new DateTime();
            // Adds the current hour plus one, so at 14:xx the start becomes 15:00 local and the
            // end 16:00 local on the end date; at 23:xx the offsets are 24 and 25 hours and the
            // range moves to the next day.
            mEditStartAt += (dateTime.getHourOfDay() + 1) * 3600000L;
            mEditEndAt += (dateTime.getHourOfDay() + 2) * 3600000L;
            // The event's own reminders belong to the mode it is in now; the list for the other
            // mode starts from the last-used reminders stored for that mode.
            mEditRemindersAllDay = OvenEventExtensionsKt.getRemindersList(getEvent());
            mEditRemindersNotAllDay = AppManager.getInstance().getLastUsedReminders(false);
        } else {
            mEditStartAt = getEvent().getStartAt();
            mEditEndAt = getEvent().getEndAt();
            mEditRemindersAllDay = AppManager.getInstance().getLastUsedReminders(true);
            mEditRemindersNotAllDay = OvenEventExtensionsKt.getRemindersList(getEvent());
        }

        // Order matters: the attendee list and listeners need mBinding; the picker listeners must
        // be registered before a picker can answer; and refreshViews fills the views only after
        // the text watchers exist, which then return early because the text matches the event.
        setupAttendeeList();
        bindListeners();
        getChildFragmentManager().setFragmentResultListener(REQUEST_KEY_EVENT_AT, this, this::onPickerResult);
        getChildFragmentManager().setFragmentResultListener(REQUEST_KEY_REMINDER, this, this::onPickerResult);
        updateContainerVisibility();
        refreshViews();
        // The flags are cleared last, so anything that fired while the form was first filled does
        // not leave it marked as edited.
        setEdited(false);
        setTitleEdited(false);
        setUrlEdited(false);
    }

    /**
     * Returns transparent when the subclass has no event yet; otherwise the event's display color,
     * which tints text, icons and toggles.
     */
    @Override
    public int getBaseColor() {
        if (getEvent() == null) {
            return Color.TRANSPARENT;
        }
        return OvenEventExtensionsKt.getDisplayColor(getEvent());
    }

    /**
     * Shows or hides the form's rows for the event's current kind, and hides the soft keyboard if
     * any view has focus.
     */
    protected void updateContainerVisibility() {
        // The transition is installed before the row visibility changes below, so showing or
        // hiding rows animates over 150 ms.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);

        // The attendee edit row appears only when this fragment sits on a back stack with entries;
        // its click pops that stack.
        mBinding.eventAttendeeEdit.setVisibility(getFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);

        mBinding.eventContainer.setLayoutTransition(layoutTransition);

        // A keep event hides the date, all-day, reminder and lunar rows; the lunar row also needs
        // the old-calendar setting to be on.
        mBinding.eventAtContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mBinding.eventAllDayContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        if (!getEvent().isKeep() && AppManager.getInstance().isOldCalendarEnabled()) {
            mBinding.eventLunarContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.eventLunarContainer.setVisibility(View.GONE);
        }
        mBinding.eventReminderContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mBinding.eventKeepContainer.setVisibility(View.VISIBLE);
        mBinding.eventLocationContainer.setVisibility(View.VISIBLE);
        mBinding.eventUrlContainer.setVisibility(View.VISIBLE);
        mBinding.eventNoteContainer.setVisibility(View.VISIBLE);

        // With nothing focused there is no window token for hiding the keyboard, so the method
        // stops here.
        View focusView = getActivity().getCurrentFocus();
        if (focusView == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

    }

    /**
     * Wires every click, check and text listener; the checkbox and text listeners are where the
     * event actually changes.
     */
    private void bindListeners() {
        mBinding.eventTitleContainer.setOnClickListener(this::onTitleContainerClick);
        mBinding.eventAllDayContainer.setOnClickListener(this::onAllDayContainerClick);
        mBinding.eventLunarContainer.setOnClickListener(this::onLunarContainerClick);
        mBinding.eventKeepContainer.setOnClickListener(this::onKeepContainerClick);
        mBinding.startAt.setOnClickListener(this::onStartAtClick);
        mBinding.endAt.setOnClickListener(this::onEndAtClick);
        mBinding.eventLocationClear.setOnClickListener(this::onLocationClearClick);
        mBinding.eventUrlClear.setOnClickListener(this::onUrlClearClick);
        mBinding.eventReminderContainer.setOnClickListener(this::onReminderContainerClick);
        mBinding.eventReminderClear.setOnClickListener(this::onReminderClearClick);
        // The attendee container is made clickable under the same back-stack condition that shows
        // the attendee edit row.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            mBinding.eventAttendeeContainer.setOnClickListener(this::onAttendeeContainerClick);
        }

        // The label color array has one slot per default calendar color, and labels fill it in
        // load order.
        List<Integer> colors = LabelColor.Companion.getDefaultCalendarColors();
        List<Label> labels = Models.labels().load(getEvent().getCalendarId());
        int[] labelColors = new int[colors.size()];

        int index = 0;
        int currentSelected = 0;
        // currentSelected stays 0, the first label, when the event has no label or none of the
        // loaded labels matches it.
        for (Label label : labels) {
            labelColors[index] = ColorUtils.getLabelColor(label);
            // getLabelId() is checked for null first because the comparison unboxes it.
            if (getEvent().getLabelId() != null && label.getId() == getEvent().getLabelId()) {
                currentSelected = index;
            }
            index++;
        }
        // toggling is switched off, so tapping the selected color keeps it selected; each
        // selection calls onLabelSelected with its position.
        mBinding.colorLabel.setAdapter(new ColorCircleSelectionView.ColorAdapter(getActivity(), labelColors));
        mBinding.colorLabel.setCanToggle(false);
        mBinding.colorLabel.setSelected(currentSelected, true);
        mBinding.colorLabel.setOnMenuSelectedListener((i, booleans) -> onLabelSelected(labels, i, booleans));

        mBinding.eventAllDayCheck.setOnCheckedChangeListener(this::onAllDayChanged);

        // The lunar checkbox gets its listener only when the old-calendar setting is on, matching
        // the visibility rule in updateContainerVisibility.
        if (AppManager.getInstance().isOldCalendarEnabled()) {
            mBinding.eventLunarCheck.setOnCheckedChangeListener(this::onLunarChanged);
        }
        mBinding.eventKeepCheck.setOnCheckedChangeListener(this::onKeepChanged);
        // Each text watcher returns early when the text already equals the event's value (or both
        // are empty), so setText calls in refreshViews do not mark the form edited or loop back.
        mBinding.eventNote.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (OvenTextUtils.equalsOrEmpties(getEvent().getNote(), s.toString())) {
                    return;
                }
                getEvent().setNote(s.toString());
                setEdited(true);
                updateIconEnableStatus();
            }
        });
        mBinding.eventTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (OvenTextUtils.equalsOrEmpties(getEvent().getTitle(), s.toString())) {
                    return;
                }
                // Keeps the title hint, shown only while the field is empty, in step with what is
                // typed, without a full refresh.
                mBinding.eventTitle.setHint(s.length() == 0 ? getString(R.string.label_title) : "");
                getEvent().setTitle(s.toString());
                setEdited(true);
                setTitleEdited(true);
                updateIconEnableStatus();
            }
        });
        // Shows the location clear button only while the field has text; the URL watcher below
        // does the same for its own button.
        mBinding.eventLocation.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (OvenTextUtils.equalsOrEmpties(getEvent().getLocation(), s)) {
                    return;
                }
                getEvent().setLocation(s.toString());
                mBinding.eventLocationClear.setVisibility(TextUtils.isEmpty(mBinding.eventLocation.getText().toString()) ? View.GONE : View.VISIBLE);
                setEdited(true);
                updateIconEnableStatus();
            }
        });
        mBinding.eventUrl.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The URL is compared with the display URL but written with setUrl; saveEvent
                // later writes the trimmed text through setDisplayUrl.
                if (OvenTextUtils.equalsOrEmpties(OvenEventExtensionsKt.getDisplayUrl(getEvent()), s.toString())) {
                    return;
                }
                getEvent().setUrl(s.toString());
                mBinding.eventUrlClear.setVisibility(TextUtils.isEmpty(mBinding.eventUrl.getText().toString()) ? View.GONE : View.VISIBLE);
                setEdited(true);
                // Only title and URL changes set their own flags, which logEventSave reports as
                // "title" and "url".
                setUrlEdited(true);
                updateIconEnableStatus();
            }
        });
    }

    private void onTitleContainerClick(View view) {
        focusTitle();
    }

    /**
     * The row clicks below only flip the matching checkbox; the checkbox listener then changes the
     * event and redraws the form.
     */
    private void onAllDayContainerClick(View view) {
        toggleAllDay();
    }

    private void onLunarContainerClick(View view) {
        toggleLunar();
    }

    private void onKeepContainerClick(View view) {
        toggleKeep();
    }

    private void onStartAtClick(View view) {
        showEventAtPicker(true);
    }

    private void onEndAtClick(View view) {
        showEventAtPicker(false);
    }

    private void onLocationClearClick(View view) {
        clearLocation();
    }

    private void onUrlClearClick(View view) {
        clearUrl();
    }

    private void onReminderContainerClick(View view) {
        showReminderPicker();
    }

    private void onReminderClearClick(View view) {
        clearReminders();
    }

    /**
     * Tapping the attendee row, or any attendee avatar in onAttendeeClicked, pops this fragment's
     * back stack.
     */
    private void onAttendeeContainerClick(View view) {
        getFragmentManager().popBackStack();
    }

    /**
     * position indexes the labels list in the same order as the color array; the enables array is
     * not read.
     */
    private void onLabelSelected(List<Label> labels, int position, boolean[] enables) {
        long labelId = labels.get(position).getId();
        getEvent().setLabelId(labelId);

        // refreshViews re-reads getBaseColor, so the text and icons pick up the event's display
        // color after the label change.
        refreshViews();

        // Remembers the label per calendar as the last one used.
        AppManager.getInstance().setLastUsedLabelId(getEvent().getCalendarId(), labelId);

        setEdited(true);
    }

    /**
     * Switching modes swaps the time range, time zones and reminder list together; this handler
     * does not set the edited flag.
     */
    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning all-day on floors the displayed start and end to the start of their UTC day; for
        // example, 15:30 UTC becomes 00:00 UTC on the same day.
        if (isChecked) {
            long startAt = OvenEventExtensionsKt.getDisplayStartAt(getEvent(), AppServices.getApplicationContext());
            long endAt = OvenEventExtensionsKt.getDisplayEndAt(getEvent(), AppServices.getApplicationContext());
            getEvent().setAllDay(true);
            getEvent().setStartTimezone(DateTimeZone.UTC);
            getEvent().setEndTimezone(DateTimeZone.UTC);
            getEvent().setStartAt(new DateTime(startAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());
            getEvent().setEndAt(new DateTime(endAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());
            // Puts back the reminders last kept for all-day events.
            OvenEventExtensionsKt.setRemindersList(getEvent(), mEditRemindersAllDay);
        } else {
            getEvent().setAllDay(false);
            getEvent().setStartTimezone(DateTimeZone.getDefault());
            getEvent().setEndTimezone(DateTimeZone.getDefault());
            // Turning all-day off restores the timed range kept in mEditStartAt and mEditEndAt, in
            // the device's default zone.
            getEvent().setStartAt(mEditStartAt);
            getEvent().setEndAt(mEditEndAt);
            OvenEventExtensionsKt.setRemindersList(getEvent(), mEditRemindersNotAllDay);
        }
        // The chosen mode is stored as the last one used whichever way the box was switched.
        AppManager.getInstance().setLastUsedAllDay(isChecked);
        refreshViews();
    }

    /**
     * Turning lunar on passes null to putRRuleText and turning it off passes null to putRDateText;
     * a JSON or parse failure is only logged, and the refresh still runs.
     */
    private void onLunarChanged(CompoundButton buttonView, boolean isChecked) {
        getEvent().setLunar(isChecked);
        try {
            if (isChecked) {
                getEvent().putRRuleText(null);
            } else {
                getEvent().putRDateText(null);
            }
        } catch (JSONException | ParseException e) {
            Logger.e(e);
        }
        refreshViews();
    }

    private void onKeepChanged(CompoundButton buttonView, boolean isChecked) {
        // Category 2 when keep is checked, 1 otherwise; updateContainerVisibility then shows or
        // hides the rows that depend on isKeep().
        getEvent().setCategory(isChecked ? 2 : 1);
        updateContainerVisibility();
        refreshViews();
    }

    /**
     * A horizontal list of avatars with a fixed gap between them; the contents come from
     * updateAttendeeList.
     */
    private void setupAttendeeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.eventAttendeeList.setLayoutManager(layoutManager);
        mBinding.eventAttendeeList.addItemDecoration(new AttendeeItemDecoration(getActivity()));

        updateAttendeeList();
    }

    /**
     * Throws a ClassCastException if the host activity does not implement OnEventUpdatedListener.
     */
    protected void notifyEventEdited() {
        ((OnEventUpdatedListener) getActivity()).onEdited(getEvent());
    }

    /**
     * Redraws every field from the event. The setText calls fire the text watchers, which return
     * early because the text now matches the event.
     */
    protected void refreshViews() {
        OvenEvent event = getEvent();

        updateAttendeeList();
        mBinding.eventTitle.setText(event.getTitle());
        mBinding.eventTitle.setTextColor(getBaseColor());
        mBinding.eventTitle.setHint(event.getTitle().length() == 0 ? getString(R.string.label_title) : "");
        mBinding.eventTitle.setHintTextColor(ColorUtils.getARGBColor(0.5f, getBaseColor()));
        // The start view is always drawn as focused and the end view as not, whichever picker was
        // used last.
        mBinding.startAt.setFocus(true);
        mBinding.startAt.setEventAt(event.getStartAt(), event.getAllDay(), event.getLunar(), DateTimeZone.getDefault());
        mBinding.endAt.setFocus(false);
        mBinding.endAt.setEventAt(event.getEndAt(), event.getAllDay(), event.getLunar(), DateTimeZone.getDefault());
        mBinding.iconEventAllDay.setEnabled(event.getAllDay());
        mBinding.eventAllDayCheck.setChecked(event.getAllDay());
        mBinding.eventAllDay.setSelected(event.getAllDay());
        mBinding.iconEventLunar.setEnabled(event.getLunar());
        mBinding.eventLunarCheck.setChecked(event.getLunar());
        mBinding.eventLunar.setSelected(event.getLunar());

        List<Integer> reminderList = OvenEventExtensionsKt.getRemindersList(event);
        mBinding.eventReminder.setText(EventUtils.createRemindersString(getActivity(), reminderList, false));
        // With no reminders the reminder text is disabled and its clear button hidden.
        if (reminderList.size() == 0) {
            mBinding.eventReminder.setEnabled(false);
            mBinding.eventReminderClear.setVisibility(View.GONE);
        } else {
            mBinding.eventReminder.setEnabled(true);
            mBinding.eventReminderClear.setVisibility(View.VISIBLE);
        }

        mBinding.iconEventKeep.setEnabled(event.isKeep());
        mBinding.eventKeepCheck.setChecked(event.isKeep());
        mBinding.eventKeep.setSelected(event.isKeep());
        mBinding.eventLocation.setText(event.getLocation());
        mBinding.eventLocation.setTextColor(getBaseColor());
        mBinding.eventLocationClear.setVisibility(TextUtils.isEmpty(mBinding.eventLocation.getText().toString()) ? View.GONE : View.VISIBLE);

        mBinding.eventNote.setText(event.getNote());
        mBinding.eventNote.setTextColor(getBaseColor());
        mBinding.eventUrl.setText(OvenEventExtensionsKt.getDisplayUrl(event));
        mBinding.eventUrl.setTextColor(getBaseColor());
        mBinding.eventUrlClear.setVisibility(TextUtils.isEmpty(mBinding.eventUrl.getText().toString()) ? View.GONE : View.VISIBLE);

        int baseColor = getBaseColor();
        // Each icon gets a selector built from the base color and a darker shade, so an icon's
        // enabled state, set from whether its field has content, shows in its color.
        for (int id : ICON_VIEW_IDS) {
            ColorStateList colorStateList = ColorUtils.getSelectColorStateList(getContext(), baseColor, ColorUtils.getDarkerColor(baseColor));
            ((IconTextView) mBinding.eventContainer.findViewById(id)).setTextColor(colorStateList);
        }

        // The toggle labels go from dark gray to the base color through the same selector, and
        // each checkbox takes the base color.
        ColorStateList colorStateList = ColorUtils.getSelectColorStateList(getContext(), AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.darkgray), baseColor);
        mBinding.eventAllDay.setTextColor(colorStateList);
        mBinding.eventAllDayCheck.setBaseColor(baseColor);
        mBinding.eventLunar.setTextColor(colorStateList);
        mBinding.eventLunarCheck.setBaseColor(baseColor);
        mBinding.eventKeep.setTextColor(colorStateList);
        mBinding.eventKeepCheck.setBaseColor(baseColor);

        updateIconEnableStatus();
    }

    /**
     * Enables each icon when its field has content. The text watchers call this instead of
     * refreshViews, so typing does not reset the fields.
     */
    public void updateIconEnableStatus() {
        OvenEvent event = getEvent();

        mBinding.iconEventUrl.setEnabled(!TextUtils.isEmpty(OvenEventExtensionsKt.getDisplayUrl(event)));

        mBinding.iconEventReminder.setEnabled(OvenEventExtensionsKt.getRemindersList(event).size() > 0);
        mBinding.iconEventLocation.setEnabled(!TextUtils.isEmpty(event.getLocation()));
        mBinding.iconEventLunar.setEnabled(event.getLunar());
        mBinding.iconEventNote.setEnabled(!TextUtils.isEmpty(event.getNote()));
    }

    private void updateAttendeeList() {
        List<CalendarUser> attendees = new ArrayList<>();
        long[] attendeeIds = getEvent().getAttendeesArray();
        for (long id : attendeeIds) {
            attendees.add(Models.calendarUsers().loadDefaultDummy(getEvent().getCalendarId(), id));
        }
        // The list is sized to fit at most four avatars with gaps between them; for example, three
        // avatars of 40 px with 8 px gaps give 3*40 + 2*8 = 136 px, and any count above four gives
        // the width of four.
        int showNum = Math.min(4, attendees.size());
        int contentSize = getResources().getDimensionPixelSize(R.dimen.avatar_normal_size);
        int divider = getResources().getDimensionPixelSize(R.dimen.avatar_item_margin);
        int requiredSize = contentSize * showNum + divider * Math.max(0, showNum - 1);

        // LinearLayout params assume the list's parent is a LinearLayout.
        mBinding.eventAttendeeList.setLayoutParams(new LinearLayout.LayoutParams(requiredSize, contentSize));
        AttendeeListAdapter adapter = new AttendeeListAdapter(getActivity(), attendees);
        adapter.setUserClickListener(this::onAttendeeClicked);
        mBinding.eventAttendeeList.setAdapter(adapter);
        // With no attendees the separator is hidden and the footer button shows the invite text
        // instead of the attendees text.
        mBinding.eventAttendeeSeparator.setVisibility(showNum == 0 ? View.GONE : View.VISIBLE);
        mBinding.eventFooterButton.setText(getString(showNum == 0 ? R.string.button_invite_friends_new_event : R.string.action_attendees));
        AndroidCompatUtils.setRippleBackgroundColorFilter(mBinding.eventFooterButton, getBaseColor());
    }

    /**
     * The clicked user is not read; every avatar just pops the back stack.
     */
    private void onAttendeeClicked(CalendarUser user) {
        getFragmentManager().popBackStack();
    }

    /**
     * Focus must come before showSoftInput, which acts on the view that has focus.
     */
    private void focusTitle() {
        mBinding.eventTitle.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mBinding.eventTitle, 0);
    }

    /**
     * Each toggle flips the checkbox from the event's current state; the checkbox listener then
     * does the work, and only if the checked state changes.
     */
    private void toggleAllDay() {
        mBinding.eventAllDayCheck.setChecked(!getEvent().getAllDay());
    }

    private void toggleLunar() {
        mBinding.eventLunarCheck.setChecked(!getEvent().getLunar());
    }

    private void toggleKeep() {
        mBinding.eventKeepCheck.setChecked(!getEvent().isKeep());
    }

    /**
     * Hides the keyboard and opens the date picker, starting on the start field when showStart is
     * true, otherwise on the end field.
     */
    private void showEventAtPicker(boolean showStart) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mBinding.eventTitle.getWindowToken(), 0);
        // All-day events open the picker without time fields.
        boolean showTime = !getEvent().getAllDay();
        // The picker gets the timed range and the all-day range (the event's UTC midnights), so
        // switching all-day in it starts from the matching pair; its answer comes as a fragment
        // result (onPickerResult).
        long allDayStartAt = getEvent().getAllDay() ? getEvent().getStartAt() : new DateTime(mEditStartAt).withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        // For a timed event, withZoneRetainFields keeps the local wall-clock fields and reads them
        // as UTC, so local 15:00 on a date becomes 00:00 UTC on that same date after
        // withTimeAtStartOfDay.
        long allDayEndAt = getEvent().getAllDay() ? getEvent().getEndAt() : new DateTime(mEditEndAt).withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        DateTimePickerDialogFragment.newInstance(REQUEST_KEY_EVENT_AT, getEvent(), showStart, mEditStartAt, mEditEndAt,
                allDayStartAt, allDayEndAt, showTime, DateTimeZone.getDefault()).show(getChildFragmentManager(), "picker");
    }

    /**
     * setText("") fires the location watcher, which updates the event and marks the form edited;
     * clearUrl below works the same way through the URL watcher.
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
     * The pickers answer as fragment results: each is handed on as the result of its request code,
     * under the extras that onActivityResult reads.
     */
    private void onPickerResult(String requestKey, Bundle result) {
        // A missing start or end becomes Long.MAX_VALUE, which onActivityResult treats as "no
        // times"; putExtras passes on any other keys of the result, and onActivityResult may read
        // all_day and is_lunar from them.
        if (REQUEST_KEY_EVENT_AT.equals(requestKey)) {
            onActivityResult(REQUEST_CODE_EVENT_AT, Activity.RESULT_OK, new Intent()
                    .putExtra("start_at", result.getLong(DateTimePickerDialogFragment.EXTRA_RESULT_START_AT, Long.MAX_VALUE))
                    .putExtra("end_at", result.getLong(DateTimePickerDialogFragment.EXTRA_RESULT_END_AT, Long.MAX_VALUE))
                    .putExtras(result));
        } else {
            // Any key other than the date key is read as a reminder result, and its reminders are
            // passed on as an integer list.
            ReminderPickerDialogFragment.FragmentResult reminders = result.getParcelable(ReminderPickerDialogFragment.EXTRA_RESULT);
            onActivityResult(REQUEST_CODE_REMINDER, Activity.RESULT_OK, new Intent()
                    .putIntegerArrayListExtra("reminders", new ArrayList<>(reminders.getEventReminders())));
        }
    }

    /**
     * Receives the picker results forwarded by onPickerResult, plus the attendee result, and
     * applies each one to the event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EVENT_AT:
                if (resultCode == Activity.RESULT_OK) {
                    long startAt = data.getLongExtra("start_at", Long.MAX_VALUE);
                    long endAt = data.getLongExtra("end_at", Long.MAX_VALUE);
                    // all_day and is_lunar default to the event's current values, and they are
                    // applied before the time check, so a result without times can still change
                    // the mode.
                    boolean allDay = data.getBooleanExtra("all_day", getEvent().getAllDay());
                    boolean isLunar = data.getBooleanExtra("is_lunar", getEvent().getLunar());
                    getEvent().setAllDay(allDay);
                    getEvent().setLunar(isLunar);
                    // Without both times, the method returns without redrawing or marking the form
                    // edited.
                    if (startAt == Long.MAX_VALUE || endAt == Long.MAX_VALUE) {
                        return;
                    }

                    mEditStartAt = startAt;
                    mEditEndAt = endAt;
                    // For an all-day result the stored range is shifted from UTC midnight to local
                    // midnight, the same conversion as in onActivityCreated, so turning all-day
                    // off later starts at local midnight.
                    if (getEvent().getAllDay()) {
                        mEditStartAt -= (long) DateTimeZone.getDefault().getOffset(mEditStartAt);
                        mEditEndAt -= (long) DateTimeZone.getDefault().getOffset(mEditEndAt);
                    }
                    // The event itself takes the picker's values as they came, without the shift.
                    getEvent().setStartAt(startAt);
                    getEvent().setEndAt(endAt);

                    refreshViews();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_REMINDER:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> reminders = data.getIntegerArrayListExtra("reminders");

                    // The new list becomes the last-used list and the stored list for the event's
                    // current mode, so a later all-day toggle restores it.
                    AppManager.getInstance().setLastUsedReminders(reminders, getEvent().getAllDay());
                    if (getEvent().getAllDay()) {
                        mEditRemindersAllDay = reminders;
                    } else {
                        mEditRemindersNotAllDay = reminders;
                    }

                    OvenEventExtensionsKt.setRemindersList(getEvent(), reminders);

                    logReminderAlerts(reminders);
                    refreshViews();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_ATTENDEES:
                if (resultCode == Activity.RESULT_OK) {
                    // The event's attendees are replaced by the returned id array, and only the
                    // attendee list is redrawn.
                    long[] attendees = data.getLongArrayExtra("attendee_ids");
                    getEvent().setAttendees(attendees);
                    updateAttendeeList();
                    setEdited(true);
                }
                break;
        }
    }

    /**
     * Logs one ALERT entry per reminder whose minutes match a ReminderMenu item, with that item's
     * id; other offsets are skipped.
     */
    private void logReminderAlerts(List<Integer> reminders) {
        for (Integer offset : reminders) {
            ReminderMenu reminderMenu = ReminderMenu.getByMinutes(offset);
            if (reminderMenu != null) {
                new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ALERT).addParam("time", reminderMenu.getId()).log();
            }
        }
    }

    /**
     * The picker opens with the event's current reminders and color, and its answer comes back
     * under REQUEST_KEY_REMINDER.
     */
    private void showReminderPicker() {
        ReminderPickerDialogFragment.newInstance(REQUEST_KEY_REMINDER, getBaseColor(), new FeatureFlags(true, false),
                getEvent().getAllDay(), OvenEventExtensionsKt.getRemindersList(getEvent()), new ArrayList<>())
                .show(getChildFragmentManager(), "picker");
    }

    /**
     * Clears the reminders on the event, in the list for the current mode and in the last-used
     * list for that mode, then redraws the form and logs the cancel action.
     */
    private void clearReminders() {
        OvenEventExtensionsKt.setRemindersList(getEvent(), new ArrayList<>());
        if (getEvent().getAllDay()) {
            mEditRemindersAllDay = new ArrayList<>();
        } else {
            mEditRemindersNotAllDay = new ArrayList<>();
        }

//        save to each local storage for eventAllDay/!eventAllDay
        AppManager.getInstance().setLastUsedReminders(new ArrayList<>(), getEvent().getAllDay());
        refreshViews();
        setEdited(true);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ALERT_CALCEL).log();
    }

    /**
     * Copies the field text into the event, trimming every field except the note, then posts the
     * request to open the calendar screen. Saving the event itself is not done here.
     */
    public void saveEvent() {
        OvenEvent saveEvent = getEvent();
        saveEvent.setTitle(OvenTextUtils.trim(mBinding.eventTitle.getText().toString()));
        saveEvent.setLocation(OvenTextUtils.trim(mBinding.eventLocation.getText().toString()));
        OvenEventExtensionsKt.setDisplayUrl(saveEvent, OvenTextUtils.trim(mBinding.eventUrl.getText().toString()));
        saveEvent.setNote(mBinding.eventNote.getText().toString());

        // When offline, the offline error is posted one second later; the calendar request below
        // is posted either way.
        if (!EntryPointAccessors.fromApplication(AppServices.getApplicationContext(), Models.GraphModels.class)
                .deviceNetworkHelper().isNetworkConnected()) {
            new Handler().postDelayed(BaseSharedEventEditFragment::showOfflineError, 1000);
        }
        EventBus.getDefault().post(EBKey.REQ_START_CALENDAR_ACTIVITY);
    }

    private static void showOfflineError() {
        EventBus.getDefault().post(EBKey.SHOW_OFFLINE_ERROR_DIALOG);
    }

    /**
     * Logs the save with a summary of the event. The friend check uses blockingGet, so it waits
     * for the friend list on the calling thread.
     */
    protected void logEventSave() {
        boolean isPartner = true;
        // "assign" is true unless the local user is among the attendees, so an event with no
        // attendees counts as assigned to a partner.
        for (long attendee : getEvent().getAttendeesArray()) {
            if (attendee == Models.localUsers().getUser().getId()) {
                isPartner = false;
                break;
            }
        }
        TrackingBuilder trackingBuilder = new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.OK);
        // The title and public-event parameters are added only on the event and keep edit pages.
        if (getCurrentTrackingPage() == TrackingPage.EVENT_EDIT || getCurrentTrackingPage() == TrackingPage.KEEP_EDIT) {
            trackingBuilder.addParam("title", isTitleEdited());
            trackingBuilder.addParam("public_event", getEvent().isPublicEvent());
        }
        trackingBuilder
                .setReferer(getBaseActivity().getRefererTrackingPage())
                .addParam("category", getEvent().getCategory())
                .addParam("label_no", getEvent().getLabelId() == null ? 0L : getEvent().getLabelId().longValue())
                .addParam("all_day", getEvent().getAllDay())
                .addParam("lunar", getEvent().getLunar())
                .addParam("alert", OvenEventExtensionsKt.getRemindersList(getEvent()).size() > 0)
                .addParam("repeat", getEvent().getRecurrencesJSONArray().length() > 0)
                .addParam("venue", !TextUtils.isEmpty(getEvent().getLocation()))
                .addParam("assign", isPartner)
                .addParam("assign_count", getEvent().getAttendeesArray().length)
                .addParam("url", isUrlEdited())
                .addParam("note", !TextUtils.isEmpty(getEvent().getNote()))
                .addParam("type", "TimeTree")
                .addParam("calendar", "n")
                .addParam("friend", ((List) Models.users().loadFriends().blockingGet()).size() > 0);

        // Only the shared-event create page also sends the entry through APPS_FLYER_LOGGER.
        if (getCurrentTrackingPage() == TrackingPage.SHARED_EVENT_CREATE) {
            trackingBuilder.bindTrackingDelegate(TrackingBuilder.APPS_FLYER_LOGGER);
        }
        trackingBuilder.log();

        // For non-keep events, extra entries record a save with no reminders or no recurrence.
        if (!getEvent().isKeep() && OvenEventExtensionsKt.getRemindersList(getEvent()).size() == 0) {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ALERT_CALCEL).log();
        }
        if (!getEvent().isKeep() && getEvent().getRecurrencesJSONArray().length() == 0) {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.REPEAT_CANCEL).log();
        }
    }

    /**
     * The page that tracking reports this form under: the host screen's, unless the form names its own.
     */
    public TrackingPage getCurrentTrackingPage() {
        return getBaseActivity().getCurrentTrackingPage();
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    /**
     * Each true call notifies the host activity again; false only clears the flag.
     */
    private void setEdited(boolean isEdited) {
        mIsEdited = isEdited;
        if (isEdited) {
            notifyEventEdited();
        }
    }

    public boolean isKeep() {
        return getEvent().isKeep();
    }

    /**
     * Every edit is written into the returned object, so edits only build up if each call returns
     * the same instance.
     */
    public abstract OvenEvent getEvent();

    public boolean isTitleEdited() {
        return mIsTitleEdited;
    }

    private void setTitleEdited(boolean isTitleEdited) {
        mIsTitleEdited = isTitleEdited;
    }

    public boolean isUrlEdited() {
        return mIsUrlEdited;
    }

    private void setUrlEdited(boolean isUrlEdited) {
        mIsUrlEdited = isUrlEdited;
    }

    /**
     * Gives subclasses the event model.
     */
    protected OvenEventModel getOvenEvents() {
        return Models.ovenEvents();
    }

    /**
     * Implemented by the host activity, which receives the event after each edit.
     */
    public interface OnEventUpdatedListener {
        void onEdited(OvenEvent event);
    }

    /**
     * Adds the avatar margin to the right of every item except the last; with three avatars there
     * are two gaps, matching the width computed in updateAttendeeList.
     */
    private static class AttendeeItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        AttendeeItemDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelSize(R.dimen.avatar_item_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.right = mSpace;
            }
        }
    }

    private static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView imageView;

        AttendeeViewHolder(ProfileImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * Shows one thumbnail profile image per attendee. A click is wired only if a listener was set
     * before binding; updateAttendeeList sets it before attaching the adapter.
     */
    private static class AttendeeListAdapter extends RecyclerView.Adapter<AttendeeViewHolder> {
        private Context mContext;
        private List<CalendarUser> mAttendees;
        private OnUserClickListener mUserClickListener;

        AttendeeListAdapter(Context context, List<CalendarUser> attendees) {
            mContext = context;
            mAttendees = attendees;
        }

        @Override
        public AttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a square thumbnail sized to the avatar dimension, the same size
            // updateAttendeeList uses for the list height.
            ProfileImageView imageView = new ProfileImageView(mContext);
            imageView.setThumbnail(true);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.avatar_normal_size);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new AttendeeViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(AttendeeViewHolder holder, int position) {
            CalendarUser attendee = mAttendees.get(position);
            holder.imageView.setCalendarUser(attendee);
            if (mUserClickListener != null) {
                holder.imageView.setOnClickListener(view -> onAttendeeClick(attendee, view));
            }
        }

        private void onAttendeeClick(CalendarUser user, View view) {
            mUserClickListener.onUserClick(user);
        }

        void setUserClickListener(OnUserClickListener userClickListener) {
            this.mUserClickListener = userClickListener;
        }

        @Override
        public int getItemCount() {
            return mAttendees.size();
        }
    }
}

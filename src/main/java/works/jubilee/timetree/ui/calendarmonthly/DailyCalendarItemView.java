/*
 * Renders one event instance as a list row: a colored marker, the title with reminder, recurrence
 * and status-badge icons, a time range or an all-day label, a secondary text line and an attendee
 * area. setEventInstance stores the instance and its event, then refresh runs each update step,
 * and every step reads those two fields, so it must be called before anything else touches the
 * view. The secondary line comes from a Single whose subscription is kept in
 * activityMessageDisposable until release disposes it. A day of -1 means no selected day, so
 * display times are shown without per-day adjustment.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import works.jubilee.timetree.databinding.DailyCalendarItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import app.res.DimenResources;
import works.jubilee.timetree.Drawables;
import works.jubilee.timetree.LayoutIds;
import app.resources4.StringResources;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.ModelProvider;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DisplayTime;
import works.jubilee.timetree.util.LunarCalendar;
import works.jubilee.timetree.util.RxUtils;

public class DailyCalendarItemView extends LinearLayout {

    private OvenInstance mInstance;
    private OvenEvent mEvent;
    public DailyCalendarItemBinding binding;

    private long mDay;
    private boolean mHideAttendee;
    private Disposable activityMessageDisposable;

    public interface OnAttendClickListener {
        void onAttendClick(OvenInstance instance);
    }

    private enum TitleBadge {
        NONE, ERROR, OFFLINE
    }

    public DailyCalendarItemView(Context context) {
        this(context, -1L /* no day specified */);
    }

    public DailyCalendarItemView(Context context, long day) {
        this(context, day, false);
    }

    public DailyCalendarItemView(Context context, long day, boolean hideAttendee) {
        super(context);
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // LinearLayout, and the generated binding gives access to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_daily_calendar_item, this, true);
        // AbsListView layout params let this view be returned as a row of a ListView or GridView
        // adapter.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(Drawables.button_background_fill_white);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mDay = day;
        mHideAttendee = hideAttendee;
    }


    /**
     * Returns the location when it is non-empty, otherwise the note, otherwise an empty string,
     * which showLatestEventActivity treats as a reason to hide the line.
     */
    private String getLocationOrNote() throws Exception {
        if (!TextUtils.isEmpty(mEvent.getLocation())) {
            return mEvent.getLocation();
        } else if (!TextUtils.isEmpty(mEvent.getNote())) {
            return mEvent.getNote();
        } else {
            return "";
        }
    }

    private void showLatestEventActivity(String message) throws Exception {
        // TextUtils.isEmpty treats null the same as an empty string, so either one collapses the
        // view with GONE rather than leaving a blank gap.
        binding.latestEventActivity.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        binding.latestEventActivity.setText(message);
    }

    /**
     * Local and birthday events never show the attendee area. Otherwise an attended event shows
     * the current user's avatar for the event's calendar, and an unattended one shows the attend
     * button instead.
     */
    private void updateAttendee() {
        if (OvenEventExtensionsKt.isLocalEvent(mEvent) || mEvent.isBirthday()) {
            binding.attendeeContainer.setVisibility(GONE);
            return;
        }

        binding.attendeeContainer.setVisibility(VISIBLE);
        if (OvenEventExtensionsKt.isAttended(mEvent)) {
            binding.attendButton.setVisibility(GONE);
            binding.attendee.setVisibility(VISIBLE);
            binding.attendee.setUser(ModelProvider.calendarUsers().loadDefaultDummy(mEvent.getCalendarId(), ModelProvider.localUsers().getUser().getId()));
        } else {
            binding.attendButton.setVisibility(VISIBLE);
            binding.attendee.setVisibility(GONE);
        }

        // This is checked last, so hideAttendee wins over every earlier branch. The child views
        // still get their visibilities set first.
        if (mHideAttendee) {
            binding.attendeeContainer.setVisibility(GONE);
        }
    }

    /**
     * Sync status is checked before activity status, so it takes priority. For example, sync
     * status 1 with activity status 2 gives OFFLINE, not ERROR.
     */
    private void updateTitleBadge() {
        if (mEvent.getSyncStatus() == 3) {
            setTitleBadge(TitleBadge.ERROR);
        } else if (mEvent.getSyncStatus() == 1) {
            setTitleBadge(TitleBadge.OFFLINE);
        } else if (mEvent.getActivityStatus() == 2) {
            setTitleBadge(TitleBadge.ERROR);
        } else if (mEvent.getActivityStatus() == 1) {
            setTitleBadge(TitleBadge.OFFLINE);
        } else {
            setTitleBadge(TitleBadge.NONE);
        }
    }

    private void updateTime() {
        // With a selected day, the raw display start and end are passed through
        // DisplayTime.getDisplayAtOnSelectDay together with mDay before they are formatted.
        long startAt = mDay == -1L ? OvenInstanceDisplayKt.getDisplayStartAt(mInstance, AppServices.getApplicationContext()) : DisplayTime.getDisplayAtOnSelectDay(OvenInstanceDisplayKt.getDisplayStartAt(mInstance, AppServices.getApplicationContext()), mDay);
        long endAt = mDay == -1L ? OvenInstanceDisplayKt.getDisplayEndAt(mInstance, AppServices.getApplicationContext()) : DisplayTime.getDisplayAtOnSelectDay(OvenInstanceDisplayKt.getDisplayEndAt(mInstance, AppServices.getApplicationContext()), mDay);
        // The all-day label is also used when the instance has distinct start and end times but
        // the two adjusted display times come out equal. The end label is then hidden.
        if (mEvent.getAllDay() || (mInstance.getStartAt() != mInstance.getEndAt() && startAt == endAt)) {
            binding.startAt.setText(StringResources.all_day);
            binding.endAt.setVisibility(GONE);
        } else {
            binding.endAt.setVisibility(VISIBLE);
            // Lunar events format their times through LunarCalendar, and all other events use the
            // regular time formatter.
            if (mInstance.getOvenEvent().getLunar()) {
                binding.startAt.setText(LunarCalendar.getInstance().getTime(getContext(), startAt));
                binding.endAt.setText(LunarCalendar.getInstance().getTime(getContext(), endAt));
            } else {
                binding.startAt.setText(CalendarUtils.formatTime(getContext(), startAt));
                binding.endAt.setText(CalendarUtils.formatTime(getContext(), endAt));
            }
        }
    }

    private void subscribeActivityMessage() {
        // Single.fromCallable runs the callable at subscription. No scheduler is applied here, so
        // the default lookup runs on the calling thread.
        activityMessageDisposable = getLatestEventActivityMessage().subscribe(latestEventActivity -> {
            showLatestEventActivity(latestEventActivity);
        });
    }

    private void updateMarker() {
        // SRC_ATOP tints only the opaque pixels of the marker's background drawable with the
        // event's display color, which keeps its shape.
        binding.marker.getBackground().setColorFilter(new PorterDuffColorFilter(OvenEventExtensionsKt.getDisplayColor(mEvent), PorterDuff.Mode.SRC_ATOP));
    }

    private void updateTitle() {
        binding.title.setText(OvenEventExtensionsKt.getDisplayTitle(mEvent, AppServices.getApplicationContext()));
        binding.reminderIcon.setVisibility(OvenEventExtensionsKt.hasReminders(mEvent) ? View.VISIBLE : View.GONE);
        binding.recurrenceIcon.setVisibility(mEvent.hasRecurrences() ? View.VISIBLE : View.GONE);

        // A 4dp end margin is kept only when at least one icon is visible, so the title does not
        // touch the icons. The params are set again afterwards to apply the change.
        LinearLayout.LayoutParams titleParams = (LayoutParams) binding.title.getLayoutParams();
        if (binding.reminderIcon.getVisibility() == View.VISIBLE || binding.recurrenceIcon.getVisibility() == View.VISIBLE) {
            titleParams.setMarginEnd(getResources().getDimensionPixelSize(DimenResources.space_4dp));
        } else {
            titleParams.setMarginEnd(0);
        }
        binding.title.setLayoutParams(titleParams);
    }

    private void refresh() {
        updateMarker();
        updateTitle();
        updateTime();
        subscribeActivityMessage();
        updateAttendee();
        updateTitleBadge();
    }

    /**
     * Local events look up the importable calendar by their local calendar ID and fall back to a
     * generic local-calendar title when none is found. All other events load the calendar by the
     * instance's calendar ID.
     */
    protected String getCalendarName() {

        if (OvenEventExtensionsKt.isLocalEvent(mInstance.getOvenEvent())) {
            long localCalendarId = mInstance.getOvenEvent().getLocalCalendarId();
            ImportableCalendar importableCalendar = ModelProvider.importableCalendars().load(localCalendarId);
            if (importableCalendar != null) {
                return importableCalendar.getCalendarDisplayName();
            } else {
                return getResources().getString(StringResources.local_calendar_title);
            }
        } else {
            long calendarId = mInstance.getCalendarId();
            return ModelProvider.ovenCalendars().load(calendarId).getDisplayName();
        }
    }

    /**
     * Protected so a subclass can supply a different message source. The default wraps
     * getLocationOrNote.
     */
    protected Single<String> getLatestEventActivityMessage() {
        return Single.fromCallable(() -> getLocationOrNote());
    }

    /**
     * Disposes only the most recent subscription stored by subscribeActivityMessage.
     */
    public void release() {
        RxUtils.safeDispose(activityMessageDisposable);
    }

    public void setEventInstance(OvenInstance instance) {
        mInstance = instance;
        mEvent = instance.getOvenEvent();
        refresh();
    }


    /**
     * NONE leaves the resource at 0. That removes any start drawable and sets the drawable padding
     * to 0, so clearing a badge also clears its spacing.
     */
    private void setTitleBadge(TitleBadge badge) {
        int drawableRes = 0;
        switch (badge) {
            case ERROR: {
                drawableRes = Drawables.error_badge;
                break;
            }
            case OFFLINE: {
                drawableRes = Drawables.retry_badge;
                break;
            }
        }
        binding.title.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        binding.title.setCompoundDrawablePadding(drawableRes != 0 ? getResources().getDimensionPixelOffset(DimenResources.space_4dp) : 0);
    }

}

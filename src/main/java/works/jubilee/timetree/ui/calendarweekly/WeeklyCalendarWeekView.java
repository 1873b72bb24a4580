/*
 * Shows one week as a vertical stack of seven equal-height day rows, each inflated from a layout
 * whose binding holds date labels and a WeeklyCalendarEventView. setFirstDateOfWeek assigns each
 * row its date text, colour, today highlight and UTC day start. setWeeklyInstances then gives each
 * row's event view the items overlapping that day, so it must come after the dates are set. The
 * base class constructor injects the zone provider, settings, memorial-day and locale dependencies
 * before this constructor reads the locale.
 */
package works.jubilee.timetree.ui.calendarweekly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import app.res.ColorResources;
import app.res.ThemeColorResources;
import app.resource.DimensionRes;
import designsystem.ThemeKt;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.databinding.WeeklyCalendarDayBinding;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.common.OnPublicEventInstanceClickListener;
import works.jubilee.timetree.util.DateTimeUtils;

public class WeeklyCalendarWeekView extends WeeklyCalendarWeekViewBase {

    /**
     * Number of day rows, and the length of mHolders, which holds them in order starting from the
     * first date of the week.
     */
    private static final int DAY_OF_WEEK = 7;
    private final DayHolder[] mHolders = new DayHolder[DAY_OF_WEEK];
    /**
     * Background for the row matching today's date. It is read only in setFirstDateOfWeek, so set
     * it before that call.
     */
    public int mTodayColor;
    @Inject
    Provider<DateTimeZone> dateTimeZoneProvider;
    @Inject
    UserSettingRepository userSettingManager;
    @Inject
    MemorialDayRepository memorialdayRepository;
    @Inject
    LocaleManager localeManager;
    private int mDayDefaultColor;
    private int mDaySaturdayColor;
    private int mDayHolidayColor;
    private Paint mDrawPaint;
    private final String[] weekDayLabels;

    public WeeklyCalendarWeekView(Context context) {
        super(context);
        // localeManager is already set here because super(context) ran injection first; the field
        // has no initializer to overwrite it.
        this.weekDayLabels = DateTimeUtils.getWeekdayLabels(localeManager.getCurrentLocale());
        initViews();
    }

    /**
     * Draws a line along the top edge of each row except the first, giving six dividers between
     * seven rows.
     */
    private void drawDividers(Canvas canvas) {
        int childCount = getChildCount();
        for (int i = 1; i < childCount; i++) {
            View childAt = getChildAt(i);
            canvas.drawLine(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getTop(), mDrawPaint);
        }
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // LinearLayout skips onDraw by default, and the dividers need it.
        setWillNotDraw(false);

        mDayDefaultColor = ContextCompat.getColor(getContext(), ColorResources.text_primary);
        mDaySaturdayColor = ContextCompat.getColor(getContext(), ColorResources.cal_saturday_text);
        mDayHolidayColor = ContextCompat.getColor(getContext(), ColorResources.cal_holiday_text);
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(getResources().getDimensionPixelSize(DimensionRes.weekly_border_width));
        mDrawPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor));

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < DAY_OF_WEEK; i++) {
            final View view = inflater.inflate(LayoutIds.view_weekly_calendar_day, this, false);
            // Zero height with weight 1 splits the layout's height equally among the seven rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            addView(view, params);
            final DayHolder holder = new DayHolder(view);
            mHolders[i] = holder;
        }
    }

    /**
     * Treats a day as covering dayStartAt to dayStartAt + MILLIS_OF_DAY - 1 inclusive, and reports
     * overlap with the item's display start through its layout end. An item ending exactly at
     * dayStartAt counts; one starting at the next day's start does not.
     */
    private boolean isEventInDay(long dayStartAt, CalendarWeeklyItem instance) {
        long dayEndAt = dayStartAt + DateTimeUtils.MILLIS_OF_DAY - 1;
        long instanceStartAt = instance.getDisplayStartAt();
        long instanceEndAt = instance.getLayoutEndAt();

        if (instanceStartAt > dayEndAt) {
            return false;
        } else if (instanceEndAt < dayStartAt) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDividers(canvas);
    }

    public void setFirstDateOfWeek(LocalDate date) {
        // The zone is fetched from the provider on each call, so "today" follows the zone current
        // at that moment.
        final LocalDate todayDate = LocalDate.now(dateTimeZoneProvider.get());
        for (DayHolder holder : mHolders) {
            final String dayOfMonth = String.valueOf(date.getDayOfMonth());
            holder.binding.date.setText(dayOfMonth);
            // Labels are indexed by Joda's day-of-week number, 1 for Monday through 7 for Sunday.
            holder.binding.weekDay.setText(weekDayLabels[date.getDayOfWeek()]);
            // Each row's start is the date's midnight in UTC, not in the device zone.
            holder.startAt = date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();

            // Colour precedence: Saturday in its own colour only when the setting is on, then
            // Sunday, then holidays from the repository, else default. A Saturday with the setting
            // off falls through to the holiday check.
            if (userSettingManager.isSaturdayBlue() && date.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                holder.binding.date.setTextColor(mDaySaturdayColor);
            } else if (date.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                holder.binding.date.setTextColor(mDayHolidayColor);
            } else {
                if (memorialdayRepository.isHoliday(date)) {
                    holder.binding.date.setTextColor(mDayHolidayColor);
                } else {
                    holder.binding.date.setTextColor(mDayDefaultColor);
                }
            }

            holder.itemView.setBackgroundColor(date.isEqual(todayDate) ? mTodayColor : Color.TRANSPARENT);

            date = date.plusDays(1);
        }
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        for (DayHolder holder : mHolders) {
            holder.binding.event.setOnEventInstanceClickListener(listener);
        }
    }

    public void setOnPublicEventInstanceClickListener(OnPublicEventInstanceClickListener listener) {
        for (DayHolder holder : mHolders) {
            holder.binding.event.setOnPublicEventInstanceClickListener(listener);
        }
    }

    public void setTodayColor(int todayColor) {
        this.mTodayColor = todayColor;
    }

    /**
     * An item spanning several days is added to every day it overlaps, so one item can appear in
     * several rows. The lists are built first and handed to the event views afterwards.
     */
    public void setWeeklyInstances(List<CalendarWeeklyItem> weeklyInstances) {
        SparseArray<List<CalendarWeeklyItem>> data = new SparseArray<>();
        int index = 0;
        for (DayHolder holder : mHolders) {
            List<CalendarWeeklyItem> instances = new ArrayList<>();
            for (CalendarWeeklyItem item : weeklyInstances) {
                if (isEventInDay(holder.startAt, item)) {
                    instances.add(item);
                }
            }
            data.put(index++, instances);
        }

        for (int i = 0; i < mHolders.length; i++) {
            final DayHolder holder = mHolders[i];
            List<CalendarWeeklyItem> instances = data.get(i);
            holder.binding.event.setInstances(instances, holder.startAt);
        }
    }

    static class DayHolder {
        /**
         * Stays -1 until setFirstDateOfWeek runs.
         */
        long startAt = -1;
        @NonNull
        final WeeklyCalendarDayBinding binding;
        View itemView;

        DayHolder(View itemView) {
            binding = WeeklyCalendarDayBinding.bind(itemView);
            this.itemView = itemView;
        }
    }
}

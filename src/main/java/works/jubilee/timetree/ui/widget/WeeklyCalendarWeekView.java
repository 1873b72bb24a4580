/*
 * Shows one week as seven equally tall rows stacked vertically, each inflated from the same layout
 * and tracked by a DayViewHolder. setFirstDateOfWeek fills each row's date, weekday, text color
 * and today highlight, and stores the row's day start in UTC millis. setInstances then gives each
 * row's WeeklyCalendarEventView the instances that overlap that day, so it relies on those start
 * times being set first. Day colors use the injected memorial day repository, and onDraw draws a
 * line between rows.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class WeeklyCalendarWeekView extends LinearLayout {
    private static final int DAY_OF_WEEK = 7;
    /**
     * Indexed directly by Joda's ISO day number in setFirstDateOfWeek, from 1 for Monday through 7
     * for Sunday.
     */
    private static final String[] WEEKDAY_LABELS = CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale());

    /**
     * Background for today's row; it is read only in setFirstDateOfWeek, so it must be set before
     * that call to take effect, and it is zero until set.
     */
    public int mTodayColor;

    @Inject
    MemorialdayRepository memorialdayRepository;

    public static class DayViewHolder {
        TextView dateView;

        TextView weekDayView;

        WeeklyCalendarEventView eventView;

        ScrollView scrollView;

        View itemView;

        /**
         * Start of the row's day in UTC millis; it stays −1 until setFirstDateOfWeek runs.
         */
        long startAt = -1;

        DayViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.itemView = view;
        }
    }

    private DayViewHolder[] mHolders = new DayViewHolder[DAY_OF_WEEK];

    private int mDayDefaultColor;

    private int mDaySaturdayColor;

    private int mDayHolidayColor;

    private Paint mDrawPaint;

    public WeeklyCalendarWeekView(Context context) {
        super(context);

        initDayViews();

        // Injection runs after the rows are built; the repository is first used in
        // setFirstDateOfWeek.
        DaggerMemorialdayRepositoryInjectComponent
                .create()
                .inject(this);
    }

    private void initDayViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Needed so that onDraw runs for this layout and the dividers appear.
        setWillNotDraw(false);

        mDayDefaultColor = AndroidCompatUtils.getColor(getContext(), 2131099873);
        mDaySaturdayColor = AndroidCompatUtils.getColor(getContext(), 2131099707);
        mDayHolidayColor = AndroidCompatUtils.getColor(getContext(), 2131099704);

        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(
                getResources().getDimensionPixelSize(2131165689));

        mDrawPaint.setColor(AndroidCompatUtils.getColor(getContext(), 2131099690));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < DAY_OF_WEEK; i++) {
            View view = inflater.inflate(2131427761, this, false);

            // Height 0 with weight 1 splits the layout's height evenly across the seven rows.
            LinearLayout.LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            addView(view, layoutParams);

            DayViewHolder holder = new DayViewHolder(view);

            mHolders[i] = holder;
        }
    }

    private void drawDayDividers(Canvas canvas) {
        final int children = getChildCount();

        // Starts at 1, so a line is drawn along the top edge of every row except the first, which
        // means only between rows.
        for (int i = 1; i < children; i++) {
            View child = getChildAt(i);
            canvas.drawLine(child.getLeft(), child.getTop(), child.getRight(), child.getTop(), mDrawPaint);
        }
    }

    private boolean isInstanceOnDay(long startAt, OvenInstance ovenInstance) {
        // The day is the inclusive span from startAt to one millisecond before the next day. An
        // instance overlaps it if it starts no later than that end and ends no earlier than
        // startAt, so one ending exactly at startAt counts and one starting at the next day's
        // start does not.
        final long endAt = startAt + CalendarUtils.MILLIS_OF_DAY - 1;

        long instanceStartAt = ovenInstance.getRangeStartAt();
        long instanceEndAt = ovenInstance.getRangeEndAt(instanceStartAt);

        return (instanceStartAt <= endAt && instanceEndAt >= startAt);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDayDividers(canvas);
    }

    public void setFirstDateOfWeek(LocalDate localDate) {
        LocalDate today = LocalDate.now(DateTimeZone.getDefault());

        for (DayViewHolder holder : mHolders) {
            String date = String.valueOf(localDate.getDayOfMonth());

            holder.dateView.setText(date);
            holder.weekDayView.setText(
                    WEEKDAY_LABELS[localDate.getDayOfWeek()]);

            holder.startAt = localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();

            // The order sets priority: Sundays and memorial days take the holiday color before the
            // Saturday check is reached.
            if (localDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                holder.dateView.setTextColor(mDayHolidayColor);
            } else if (memorialdayRepository.hasMemorialdayOn(localDate)) {
                holder.dateView.setTextColor(mDayHolidayColor);
            } else if (localDate.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                holder.dateView.setTextColor(mDaySaturdayColor);
            } else {
                holder.dateView.setTextColor(mDayDefaultColor);
            }

            // Any row that is not today gets color 0, which makes its background transparent.
            holder.itemView.setBackgroundColor(localDate.isEqual(today) ? mTodayColor : 0);

            localDate = localDate.plusDays(1);
        }
    }

    public void setInstances(List<OvenInstance> instances) {
        // Every row gets its own new list, empty when nothing overlaps, so each event view is
        // reset on every call; each instance is tested once per row.
        SparseArray<List<OvenInstance>> instanceMap = new SparseArray<>();

        final int holders = mHolders.length;

        int index = 0;
        for (DayViewHolder holder : mHolders) {
            List<OvenInstance> items = new ArrayList<>();

            // Events
            for (OvenInstance instance : instances) {
                if (isInstanceOnDay(holder.startAt, instance)) {
                    items.add(instance);
                }
            }

            instanceMap.put(index++, items);
        }

        for (int i = 0; i < holders; i++) {
            DayViewHolder holder = mHolders[i];
            List<OvenInstance> items = instanceMap.get(i);

            holder.eventView.setInstancesForDay(items, holder.startAt);
        }
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        for (DayViewHolder holder : mHolders) {
            holder.eventView.setOnEventInstanceClickListener(listener);
        }
    }

    public void setTodayColor(int todayColor) { mTodayColor = todayColor; }
}

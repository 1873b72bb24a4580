/*
 * Draws one day cell of the monthly grid directly on a canvas: a rounded highlight for the
 * selected day or today, the bold day number centered near mid-height, up to five colored event
 * dots beneath it, and a small sub-label above it. bind sets the date and the flags that decide
 * what is drawn, and addEventColor fills the dot slots. onDraw paints the layers in a fixed order
 * so later ones sit on top of the highlight. Text size, label color and base color come from
 * setters called by the owning page.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.LunarUtils;

public class EventMonthlyCalendarPageDayView extends View {
    /**
     * Fixed number of event dot slots; colors added past this count are dropped.
     */
    private static final int MAX_EVENTS_COUNT = 5;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mDayLabel;
    private boolean mIsLunar;

    /**
     * Color.TRANSPARENT marks a free slot, so a transparent event color is neither kept as used
     * nor counted.
     */
    private int[] mEventsColors;

    private Paint mBaseColorPaint;
    private int mBorderRadius;

    private int mLabelColor;
    private Paint mLabelTextPaint;
    private Paint mOptionTextPaint;
    private int mLabelHeightHalf;

    private Paint mCirclePaint;
    private Paint mCircleBorderPaint;
    private int mCircleMargin;
    private int mCircleRadius;

    private int mBaseColor;

    private boolean mIsToday;
    private boolean mIsCurrentMonth;

    public EventMonthlyCalendarPageDayView(Context context) {
        super(context);

        initPaints();
    }

    private void drawBorder(Canvas canvas) {
        final int x = canvas.getWidth();
        final int y = canvas.getHeight();

        // Selected wins over today. The selected cell gets an opaque fill in the base color, while
        // today alone gets the same shape at alpha 51 of 255, about 20 percent.
        if (isSelected()) {
            mBaseColorPaint.setColor(mBaseColor);
            mBaseColorPaint.setAlpha(255);
            Path path = ImageUtils.createRoundRectPath(1, 1, x - 1, y - 1, mBorderRadius, mBorderRadius);
            canvas.drawPath(path, mBaseColorPaint);
        }
        else if (mIsToday) {
            mBaseColorPaint.setColor(mBaseColor);
            mBaseColorPaint.setAlpha(51);
            Path path = ImageUtils.createRoundRectPath(1, 1, x - 1, y - 1, mBorderRadius, mBorderRadius);
            canvas.drawPath(path, mBaseColorPaint);
        }
    }

    private void drawLabel(Canvas canvas, String text, int resId) {
        Rect bounds = new Rect();
        // Only the first character is measured, which gives a text height for vertical placement.
        mOptionTextPaint.getTextBounds(text, 0, 1, bounds);
        final int x = canvas.getWidth() / 2;
        // Centers the sub-label between the top edge and the top of the day number. With height
        // 100 and mLabelHeightHalf 10 the gap is 50 - 10 = 40, so a 6 pixel glyph gets a baseline
        // at (6 + 40) / 2 = 23.
        final int y = (bounds.height() + ((canvas.getHeight() / 2) - mLabelHeightHalf)) / 2;
        mOptionTextPaint.setColor(AndroidCompatUtils.getColor(getContext(), resId));
        canvas.drawText(text, x, y, mOptionTextPaint);
    }

    private void drawSubLabel(Canvas canvas, boolean isLunar) {
        // Takes today's date in UTC, changes it to this cell's year, month and day, and passes its
        // millis to the formatters.
        final DateTime dateTime = new DateTime(DateTimeZone.UTC).withDate(mYear, mMonth, mDay);
        // Checked in priority order, so at most one sub-label is drawn: selection, then today,
        // then the first of a month (long form only if that month is the page's month), then the
        // last day of an adjacent month, then lunar marks.
        if (isSelected()) {
            drawLabel(canvas, CalendarUtils.formatMonthDay(getContext(), dateTime.getMillis()), R.color.currentTheme_mainText);
        } else if (mIsToday) {
            drawLabel(canvas, CalendarUtils.formatMonthDayShort(getContext(), dateTime.getMillis()), R.color.dayView_textToday);
        } else if (mDay == 1) {
            drawLabel(canvas, mIsCurrentMonth ? CalendarUtils.formatMonthDay(getContext(), dateTime.getMillis()) : CalendarUtils.formatMonthDayShort(getContext(), dateTime.getMillis()), R.color.dayview_sub_text_solar);
        } else if (!mIsCurrentMonth && mDay == dateTime.dayOfMonth().getMaximumValue()) {
            drawLabel(canvas, CalendarUtils.formatMonthDayShort(getContext(), dateTime.getMillis()), R.color.dayview_sub_text_solar);
        } else if (isLunar) {
            // In lunar mode only lunar days 1 and 15 and the last day of the lunar month get a
            // label; the month value is passed to getMonthDays less one.
            int[] lunarDays = LunarUtils.getInstance().solarToLunar(mYear, mMonth, mDay);
            int lastDay = LunarUtils.getInstance().getMonthDays(lunarDays[0], lunarDays[1] - 1);
            if (lunarDays[2] == 1 || lunarDays[2] == 15 || lunarDays[2] == lastDay) {
                String lz = LunarUtils.getInstance().getLunarDateLabel(getContext(), mYear, mMonth, mDay);
                drawLabel(canvas, lz, R.color.dayview_sub_text_solar);
            }
        }
    }

    private void initPaints() {
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLabelTextPaint.setAntiAlias(true);

        mBorderRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.event_monthly_calendar_foreground_radius);
        mEventsColors = new int[MAX_EVENTS_COUNT];
        for (int i = 0; i < MAX_EVENTS_COUNT; i++) {
            mEventsColors[i] = Color.TRANSPARENT;
        }

        mBaseColorPaint = new Paint();

        mOptionTextPaint = new Paint();
        mOptionTextPaint.setTextAlign(Paint.Align.CENTER);
        mOptionTextPaint.setAntiAlias(true);
        mOptionTextPaint.setTextSize(ImageUtils.dpToPx(getContext(), 8));

        // One pixel is added to the radius so the fill, drawn one pixel smaller, leaves a ring in
        // the border paint.
        mCircleRadius = getContext().getResources().getDimensionPixelOffset((R.dimen.event_monthly_calendar_event_circle_small_diameter)) + 1;
        mCircleMargin = getContext().getResources().getDimensionPixelOffset((R.dimen.event_monthly_calendar_event_circle_margin));

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.dayview_sub_text_solar));

        mCircleBorderPaint = new Paint();
        mCircleBorderPaint.setStyle(Paint.Style.FILL);
        mCircleBorderPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.currentTheme_mainText));

        // Gives mDayLabel an initial value so setLabelTextSize, which measures mDayLabel, can run
        // before the page binds a real date.
        bind(1970, 1, 1, false, false, false);
    }

    private void drawDayLabel(Canvas canvas) {
        final int x = canvas.getWidth() / 2;
        // The baseline sits mLabelHeightHalf below the center, which places the digit glyph around
        // the cell midpoint.
        final int y = ((canvas.getHeight() / 2) + mLabelHeightHalf);
        mLabelTextPaint.setColor(isSelected() ? AndroidCompatUtils.getColor(getContext(), R.color.currentTheme_mainText) : mLabelColor);
        // Days outside the page's month are drawn at half alpha.
        mLabelTextPaint.setAlpha(mIsCurrentMonth ? 255 : 128);
        canvas.drawText(mDayLabel, x, y, mLabelTextPaint);
    }

    private void drawEventCircles(Canvas canvas) {
        final int count = getEventColorCount();
        // Total width of the dot row. With 3 dots, radius 4 and margin 2 it is 3*8 + 2*2 = 28, so
        // on a 100 pixel wide cell the first center is at (100 - 28)/2 + 4 = 40. With no events
        // the loop draws nothing.
        int eventsWidth = mCircleRadius * 2 * count + mCircleMargin * (count - 1);
        int circlePaddingLeft = (canvas.getWidth() - eventsWidth) / 2; // X間マージン

        int circleX = circlePaddingLeft + mCircleRadius;
        // Centers the dots in the band below the day label, which starts at half height plus two
        // label half heights. With height 100, mLabelHeightHalf 10, radius 4 and margin 2 the band
        // starts at 70, and y = (30 - 4 - 2)/2 + 70 = 82.
        int circleY = ((((canvas.getHeight() - (((canvas.getHeight() / 2)) + mLabelHeightHalf * 2)) - mCircleRadius - mCircleMargin) / 2) + ((canvas.getHeight() / 2) + mLabelHeightHalf * 2));

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(circleX, circleY, mCircleRadius, mCircleBorderPaint);
            mCirclePaint.setColor(mEventsColors[i]);
            canvas.drawCircle(circleX, circleY, mCircleRadius - 1, mCirclePaint);
            circleX = circleX + mCircleRadius * 2 + mCircleMargin;
        }
    }

    public void applyBackground() {
        setBackgroundResource(R.drawable.event_monthly_calendar_selectable_clip);
    }

    /**
     * Puts the color in the first free slot; once all five slots are used, further colors are
     * ignored.
     */
    public void addEventColor(int color) {
        for (int i = 0; i < MAX_EVENTS_COUNT; i++) {
            if (mEventsColors[i] == Color.TRANSPARENT) {
                mEventsColors[i] = color;
                break;
            }
        }
    }

    /**
     * Only the date, label text and flags change here. Event colors already added stay in their
     * slots, and mLabelHeightHalf is not remeasured.
     */
    public void bind(int year, int month, int day, boolean isLunar, boolean isToday, boolean isCurrentMonth) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mDayLabel = String.valueOf(mDay);
        mIsLunar = isLunar;
        mIsToday = isToday;
        mIsCurrentMonth = isCurrentMonth;

        applyBackground();
    }

    public int getEventColorCount() {
        int count = 0;
        for (int i = 0; i < MAX_EVENTS_COUNT; i++) {
            if (mEventsColors[i] != Color.TRANSPARENT)
                count++;
        }

        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBorder(canvas);
        drawDayLabel(canvas);
        drawEventCircles(canvas);
        drawSubLabel(canvas, mIsLunar);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * The half height, measured from the first character of the current label, sets the vertical
     * placement of the day number, the sub-label and the dots.
     */
    public void setLabelTextSize(int size) {
        mLabelTextPaint.setTextSize(size);
        final Rect bounds = new Rect();
        mLabelTextPaint.getTextBounds(mDayLabel, 0, 1, bounds);
        mLabelHeightHalf = bounds.height() / 2;
    }

    public void setLabelTextColor(int color) {
        mLabelColor = color;
    }

    /**
     * Redraws at once, unlike setBaseColor and setLabelTextColor, which wait for the next draw.
     */
    public void setIsLunar(boolean isLunar) {
        mIsLunar = isLunar;
        invalidate();
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }
}

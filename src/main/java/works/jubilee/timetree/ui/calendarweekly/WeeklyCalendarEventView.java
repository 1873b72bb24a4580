/*
 * Draws one day's list of calendar items as fixed-height rows and turns taps on a row into click
 * callbacks. Each row has a rounded colour marker, then a holiday, all-day or start-time label,
 * then the title. Row positions come from the same row height and margin in drawing, measuring and
 * hit-testing, so those three must change together. initResources fills every size and paint once
 * at construction. setInstances supplies the items and the day start, which the time labels are
 * adjusted against.
 */
package works.jubilee.timetree.ui.calendarweekly;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.res.ColorResources;
import app.res.DimenResources;
import app.resource.DimensionRes;
import app.resources4.StringResources;
import designsystem.ContextCompatKt;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEventInstance;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.common.OnPublicEventInstanceClickListener;
import works.jubilee.timetree.util.DateTimeUtils;

public class WeeklyCalendarEventView extends View {
    private final int mPagerState = 0;
    /**
     * Largest finger movement, in pixels, that still counts as a tap: 10dp, so 20px at density 2.
     */
    private final float MIN_CLICK_POSITION_DIFF = getContext().getResources().getDisplayMetrics().density * 10;
    /**
     * Start of the shown day, from setInstances, against which each item's display start and end
     * are adjusted.
     */
    private long mDay;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private Rect mCalcRect;
    private int mEventMarginTop;
    private int mEventPaddingHorizontal;
    private int mEventPaddingVertical;
    private int mEventMarkerWidth;
    private int mEventRoundSize;
    private int mEventBorderWidth;
    private int mEventTextHeight;
    private int mEventTextInitY;
    private float mEventTitleX;
    /**
     * Widths below come from getTextBounds on the text paint, so they are tight glyph bounds
     * rather than advance widths.
     */
    private int mAllTextWidth;
    private int mNumberTextWidth;
    private int mAllDayTextSpace;
    private int mHolidayTextWidth;
    private int mEventTitleColor;
    private int mEventHeight;
    private List<CalendarWeeklyItem> instances;
    private RectF mDrawRectF;
    private OnEventInstanceClickListener mOnEventInstanceClickListener;
    private OnPublicEventInstanceClickListener onPublicEventInstanceClickListener;
    private float mStartX;
    private float mStartY;
    private String mAllDayLabel;
    private String mHolidayLabel;
    private int mMarkerVerticalMargin;

    public WeeklyCalendarEventView(Context context) {
        this(context, null);
    }

    public WeeklyCalendarEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyCalendarEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initResources();
        }
    }

    /**
     * Draws one character at a time, adding mAllDayTextSpace after each glyph's bounds width so a
     * short label spreads out toward the width of a time such as "00:00".
     */
    private void drawSpacedText(String text, Canvas canvas, float x, float y) {
        for (int i = 0; i < text.length(); i++) {
            String word = text.substring(i, i + 1);
            canvas.drawText(word, x, y, mTextPaint);
            mTextPaint.getTextBounds(word, 0, 1, mCalcRect);
            x += mCalcRect.width() + mAllDayTextSpace;
        }
    }

    /**
     * Reserves the width of ".." from maxWidth, keeps as many leading characters as breakText fits
     * in the rest, and always appends "..".
     */
    private void drawEllipsizedText(String text, int maxWidth, Canvas canvas, float x, float y) {
        mTextPaint.getTextBounds("..", 0, 2, mCalcRect);
        int availableTextWidth = maxWidth - mCalcRect.width();
        int numChars = mTextPaint.breakText(text, true, availableTextWidth, null);
        numChars = Math.min(numChars, text.length());
        canvas.drawText(text.substring(0, numChars).concat(".."), x, y, mTextPaint);
    }

    /**
     * Row i has its text baseline and marker shifted down by i * (mEventHeight + mEventMarginTop);
     * with a height of 30 and a margin of 4, row 2 sits 68px below row 0.
     */
    private void drawEvents(Canvas canvas) {
        if (instances == null) {
            return;
        }
        // Starting one pixel in keeps the marker's left stroke from being clipped at the view
        // edge.
        float x = 1;
        float y = mEventPaddingVertical + getPaddingTop();
        // The marker spans the text line minus mMarkerVerticalMargin at top and bottom; the loop
        // offsets this rectangle instead of rebuilding it.
        mDrawRectF.set(x, y + mMarkerVerticalMargin, x + mEventMarkerWidth, y + mEventTextHeight - mMarkerVerticalMargin);
        int index = 0;
        for (CalendarWeeklyItem instance : instances) {
            int eventColor = instance.getColor();
            mBgPaint.setColor(eventColor);
            // The same paint is reused for a fill and then a stroke of the same colour, so style,
            // width and alpha are reset for each pass.
            mBgPaint.setStrokeWidth(0);
            mBgPaint.setAlpha(0xFF);
            mBgPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mDrawRectF, mEventRoundSize, mEventRoundSize, mBgPaint);
            mBgPaint.setStrokeWidth(mEventBorderWidth);
            mBgPaint.setAlpha(0xFF);
            mBgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(mDrawRectF, mEventRoundSize, mEventRoundSize, mBgPaint);
            // Label x is the marker width plus padding on every row, independent of where the
            // marker was drawn.
            float startX = mEventMarkerWidth + mEventPaddingHorizontal;
            float startY = mEventTextInitY + getPaddingTop() + (mEventHeight + mEventMarginTop) * index;
            mTextPaint.setColor(eventColor);

            long adjustedStartAt = DateTimeUtils.adjustTimeOnDay(instance.getDisplayStartAt(), mDay);
            long adjustedEndAt = DateTimeUtils.adjustTimeOnDay(instance.getDisplayEndAt(), mDay);
            // An item whose start and end differ, but whose start and end adjusted to this day are
            // equal, gets the all-day label instead of a time.
            boolean isPeriodInOneDay = instance.getStartAt() != instance.getEndAt() && adjustedStartAt == adjustedEndAt;

            // Width of the label column: from the marker to mEventTitleX, less the horizontal
            // padding on both sides.
            int availableTextWidth = (int) (mEventTitleX - mEventMarkerWidth - (mEventPaddingHorizontal * 2));
            // The holiday check runs first, so a non-workday memorial day shows the holiday label
            // even if it is also all-day.
            if (instance.isMemorialday() && !instance.isMemorialdayWorkday()) {
                if (mHolidayTextWidth > availableTextWidth) {
                    drawEllipsizedText(mHolidayLabel, availableTextWidth, canvas, startX, startY);
                } else {
                    drawSpacedText(mHolidayLabel, canvas, startX, startY);
                }
            } else if (instance.getAllDay() || isPeriodInOneDay) { // all day event or period in one day: draw 'All' label
                if (mAllTextWidth > availableTextWidth) {
                    drawEllipsizedText(mAllDayLabel, availableTextWidth, canvas, startX, startY);
                } else {
                    drawSpacedText(mAllDayLabel, canvas, startX, startY);
                }
            } else { // otherwise, draw time label
                String timeLabel = DateTimeUtils.formatTime(getContext(), adjustedStartAt);
                // A four-character time such as "9:00" is shifted right by one digit's width so
                // its colon lines up with "10:00".
                if (timeLabel.length() == 4) {
                    startX += mNumberTextWidth;
                }
                canvas.drawText(timeLabel, startX, startY, mTextPaint);
            }

            mTextPaint.setColor(mEventTitleColor);
            // The title is cut to fit between mEventTitleX and the right edge, less padding on
            // both sides, without an ellipsis.
            int titleTextWidth = (int) (canvas.getWidth() - mEventTitleX - (mEventPaddingHorizontal * 2));
            int breakTextCount = mTextPaint.breakText(instance.getTitle(), true, titleTextWidth, null);
            breakTextCount = Math.min(breakTextCount, instance.getTitle().length());
            canvas.drawText(instance.getTitle().substring(0, breakTextCount), mEventTitleX, startY, mTextPaint);

            index++;
            // Moves the marker rectangle to the next row, matching the baseline step used for
            // startY.
            mDrawRectF.offset(0, mEventHeight + mEventMarginTop);
        }
    }

    /**
     * Only the tap's y is used, since each row spans the full width. Row i covers paddingTop + i *
     * (margin + height) up to that plus height. With no top padding, a height of 30 and a margin
     * of 4, y = 40 hits row 1 (34 to 64), while y = 32 falls in a gap and hits nothing.
     */
    private void handleEventClick(float x, float y) {
        if (instances == null || instances.size() == 0 || mOnEventInstanceClickListener == null) {
            return;
        }
        int index = 0;
        for (CalendarWeeklyItem item : instances) {
            float top = getPaddingTop() + (mEventMarginTop + mEventHeight) * index;
            if (y >= top && y <= top + mEventHeight) {
                if (item instanceof CalendarWeeklyItem.OvenWeeklyInstance) {
                    OvenInstance oven = ((CalendarWeeklyItem.OvenWeeklyInstance) item).getOvenInstance();
                    mOnEventInstanceClickListener.onEventInstanceClick(oven);
                } else if (item instanceof CalendarWeeklyItem.PublicEventWeeklyInstance) {
                    PublicEventInstance publicEventInstance = ((CalendarWeeklyItem.PublicEventWeeklyInstance) item).getPublicEventInstance();
                    onPublicEventInstanceClickListener.onPublicEventInstanceClick(publicEventInstance);
                }
                // The first matching row ends the search, even when the item is neither subtype.
                return;
            }
            index++;
        }
    }

    /**
     * Must run before any draw, measure or tap, because every paint, rectangle and size used there
     * is created here.
     */
    private void initResources() {

        Resources r = getResources();
        mAllDayLabel = r.getString(StringResources.all_day);
        mHolidayLabel = r.getString(StringResources.holiday);
        mEventMarginTop = r.getDimensionPixelSize(DimensionRes.monthly_event_margin_top);
        mEventPaddingHorizontal = r.getDimensionPixelOffset(DimenResources.space_8dp);
        mEventPaddingVertical = r.getDimensionPixelSize(DimensionRes.monthly_event_padding_vertical);
        mEventMarkerWidth = r.getDimensionPixelSize(DimensionRes.weekly_event_marker_width);
        mEventRoundSize = r.getDimensionPixelSize(DimensionRes.weekly_event_round_size);
        mEventBorderWidth = r.getDimensionPixelSize(DimensionRes.monthly_event_border_width);

        mDrawRectF = new RectF();
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(r.getDimensionPixelSize(DimensionRes.weekly_event_text_size));
        mTextPaint.setColor(ContextCompatKt.compatColor(getContext(), ColorResources.text_on_surface));
        mTextPaint.setAntiAlias(true);

        // One text line's height is the magnitude of ascent plus descent; mEventTextInitY is the
        // baseline, one ascent below the vertical padding.
        mEventTextHeight = (int) (Math.abs(mTextPaint.ascent()) + Math.abs(mTextPaint.descent()));
        mEventTextInitY = (int) (Math.abs(mTextPaint.ascent()) + mEventPaddingVertical);
        // The title column starts 76dp in for 12-hour clocks and 60dp otherwise, leaving room for
        // the longer time text.
        mEventTitleX = r.getDisplayMetrics().density * (DateTimeUtils.isSystem12Hour(getContext()) ? 76 : 60);
        mCalcRect = new Rect();

        mTextPaint.getTextBounds("00:00", 0, "00:00".length(), mCalcRect);
        int timeTextWidth = mCalcRect.width();
        // Measuring only the first character of "00:00" gives a single digit's width, used for the
        // four-character time shift.
        mTextPaint.getTextBounds("00:00", 0, 1, mCalcRect);
        mNumberTextWidth = mCalcRect.width();

        mTextPaint.getTextBounds(mAllDayLabel, 0, mAllDayLabel.length(), mCalcRect);
        mAllTextWidth = mCalcRect.width();

        // The extra space needed for the all-day label to match the time width, never negative.
        // With a time width of 40, a label width of 20 and three characters, the 20px is split
        // over two gaps, giving 10px each.
        mAllDayTextSpace = Math.max(0, timeTextWidth - mAllTextWidth);
        if (mAllDayLabel.length() > 2) { // if the label has more than two characters, spread the space between them.
            mAllDayTextSpace = mAllDayTextSpace / (mAllDayLabel.length() - 1);
        }

        mTextPaint.getTextBounds(mHolidayLabel, 0, mHolidayLabel.length(), mCalcRect);
        mHolidayTextWidth = mCalcRect.width();

        // A row is one text line plus vertical padding above and below; mEventMarginTop separates
        // rows.
        mEventHeight = mEventTextHeight + (mEventPaddingVertical * 2);

        mEventTitleColor = ContextCompat.getColor(getContext(), ColorResources.text_primary);
        mMarkerVerticalMargin = r.getDimensionPixelSize(DimensionRes.weekly_marker_vertical_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        drawEvents(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (instances != null && instances.size() > 0) {
            // Height is n rows plus n - 1 gaps plus padding. For 3 items with a height of 30 and a
            // margin of 4 that is 98px plus padding, and 0 when there are no items.
            height = instances.size() * (mEventHeight + mEventMarginTop) - mEventMarginTop
                    + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The position is recorded on down, and a click fires on up only if movement stayed under
        // MIN_CLICK_POSITION_DIFF on both axes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float positionDiffX = Math.abs(mStartX - event.getX());
                float positionDiffY = Math.abs(mStartY - event.getY());
                if (positionDiffX < MIN_CLICK_POSITION_DIFF && positionDiffY < MIN_CLICK_POSITION_DIFF) {
                    handleEventClick(event.getX(), event.getY());
                }
                break;
        }
        // The super result is returned whether or not a click was handled here.
        return super.onTouchEvent(event);
    }

    /**
     * The list is kept by reference. startAt becomes the day used to adjust each item's display
     * times.
     */
    public void setInstances(List<CalendarWeeklyItem> instances, long startAt) {
        this.instances = instances;
        this.mDay = startAt;
        // Requesting layout makes onMeasure recompute the height from the new item count.
        requestLayout();
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        mOnEventInstanceClickListener = listener;
    }

    public void setOnPublicEventInstanceClickListener(OnPublicEventInstanceClickListener listener) {
        this.onPublicEventInstanceClickListener = listener;
    }

}

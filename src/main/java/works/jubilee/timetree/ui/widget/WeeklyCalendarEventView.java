/*
 * Draws one day's event instances as stacked rows and turns taps on those rows into listener
 * callbacks. Each row has a colored marker, a time or label column ending at mEventTitleX, and a
 * title clipped to the remaining width. setInstancesForDay stores the list and the day start.
 * onMeasure sizes the view to fit every row, onDraw paints the rows, and onTouchEvent with
 * handleTapAt maps a tap's Y back to a row using the same row pitch. While the weekly pager
 * scrolls, layout requests are held back, using pager state received over EventBus between attach
 * and detach.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.eventbus.EBWeeklyPagerStateChange;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class WeeklyCalendarEventView extends View {
    /**
     * Both labels are read from the application context once, when the class is initialized, so
     * every instance shares the same text.
     */
    private static final String HOLIDAY_LABEL = AppServices.getApplicationContext().getString(2131624529);
    private static final String ALL_DAY_LABEL = AppServices.getApplicationContext().getString(2131624067);
    /**
     * Tap tolerance of 10 dp converted to pixels; a press that moves this far or more on either
     * axis is not treated as a tap.
     */
    private static final float MIN_CLICK_POSITION_DIFF = 10.0f * AppServices.getApplicationContext().getResources().getDisplayMetrics().density;

    private long mDay;

    private List<OvenInstance> mInstanceList;
    private OnEventInstanceClickListener mOnEventInstanceClickListener;

    // Resources
    private int mEventHeight;
    private RectF mDrawRectF;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private int mEventTitleColor;
    private Rect mCalcRect;
    private int mAllDayTextSpace;

    private int mEventTextInitY;
    private float mEventTitleX;
    private int mEventTextHeight;
    private int mAllTextWidth;
    private int mNumberTextWidth;
    private int mHolidayTextWidth;

    // Resources config
    private int mEventMarginTop;
    private int mEventPaddingVertical;
    private int mEventPaddingHorizontal;
    private int mEventBorderWidth;
    private int mEventRoundSize;
    private int mEventMarkerWidth;
    private int mMarkerVerticalMargin;
    private float mStartX;
    private float mStartY;
    /**
     * Latest pager scroll state from EventBus; while it is not idle, layout requests are deferred
     * and mNeedRequestLayout records that one is owed.
     */
    private int mPagerState = ViewPager.SCROLL_STATE_IDLE;
    private boolean mNeedRequestLayout = false;

    public WeeklyCalendarEventView(Context context) {
        this(context, null);
    }

    public WeeklyCalendarEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyCalendarEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            initResources();
        }
    }

    private void initResources() {
        final Resources resources = getResources();

        // Resources config
        mEventMarginTop = resources.getDimensionPixelSize(2131165539);
        mEventPaddingHorizontal = resources.getDimensionPixelOffset(2131165575);
        mEventPaddingVertical = resources.getDimensionPixelSize(2131165542);
        mEventMarkerWidth = resources.getDimensionPixelSize(2131165691);
        mEventRoundSize = resources.getDimensionPixelSize(2131165692);
        mEventBorderWidth = resources.getDimensionPixelSize(2131165537);

        // Resources
        mDrawRectF = new RectF();

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(resources.getDimensionPixelSize(2131165693));
        int textColor = Color.BLACK;
        mTextPaint.setColor(textColor);
        mTextPaint.setAntiAlias(true);

        // Text height is the sum of the ascent and descent magnitudes; a row is this height plus
        // vertical padding on both sides, as in mEventHeight below.
        mEventTextHeight =
                (int) (Math.abs(mTextPaint.ascent()) + Math.abs(mTextPaint.descent()));
        // Baseline of the first row: the ascent puts the baseline below the row's top, and the
        // vertical padding is added on top of that.
        mEventTextInitY = (int) (Math.abs(mTextPaint.ascent()) + mEventPaddingVertical);

        float density = resources.getDisplayMetrics().density;
        // The title column starts at 76 dp when time text is visible, otherwise at 60 dp; the time
        // or label column gets what is left after the marker and padding.
        mEventTitleX =
                (CalendarUtils.isEventTimeTextVisible(getContext()) ? 76 : 60) * density;

        mCalcRect = new Rect();

        mTextPaint.getTextBounds("00:00", 0, "00:00".length(), mCalcRect);
        int numberWidth = mCalcRect.width();

        // Only the first character is measured here, giving one digit's width, which is used to
        // right-align short times.
        mTextPaint.getTextBounds("00:00", 0, "0".length(), mCalcRect);
        mNumberTextWidth = mCalcRect.width();

        mTextPaint.getTextBounds(ALL_DAY_LABEL, 0, ALL_DAY_LABEL.length(), mCalcRect);
        mAllTextWidth = mCalcRect.width();
        // The leftover width between "00:00" and the label is spread over the label's gaps. For
        // example, 50 px versus 30 px for a three-letter label gives 20 / 2 = 10 px per gap. A
        // two-letter label has one gap, so no division is needed, and a label wider than "00:00"
        // gets no extra spacing.
        mAllDayTextSpace = Math.max(0, numberWidth - mAllTextWidth);
        if (ALL_DAY_LABEL.length() > 2) {
            mAllDayTextSpace /=  ALL_DAY_LABEL.length() - 1;
        }

        mTextPaint.getTextBounds(HOLIDAY_LABEL, 0, HOLIDAY_LABEL.length(), mCalcRect);
        mHolidayTextWidth = mCalcRect.width();

        mEventHeight = mEventTextHeight + mEventPaddingVertical * 2;
        mEventTitleColor = AndroidCompatUtils.getColor(getContext(), 2131099873);
        mMarkerVerticalMargin = resources.getDimensionPixelSize(2131165694);
    }

    /**
     * Rows are walked with the same pitch onMeasure uses (row height plus top margin), starting at
     * the top padding. The first row whose span contains y, edges included, gets the callback; a y
     * in a margin or past the last row matches nothing.
     */
    private void handleTapAt(float x, float y) {
        if (mInstanceList == null || mInstanceList.size() == 0) {
            return;
        }

        int index = 0;
        for (OvenInstance instance : mInstanceList) {
            final float top = getPaddingTop() + index * (mEventHeight + mEventMarginTop);
            final float bottom = top + mEventHeight;

            if (y >= top && y <= bottom) {
                if (mOnEventInstanceClickListener != null) {
                    mOnEventInstanceClickListener.onEventInstanceClick(instance);
                }
                return;
            }

            index++;
        }
    }

    private void drawEventInstances(Canvas canvas) {
        if (mInstanceList == null) {
            return;
        }

        final float startY = getPaddingTop() + mEventPaddingVertical;

        // The marker rect is set once for the first row, inset by mMarkerVerticalMargin above and
        // below the text, and is moved down one row pitch per instance.
        mDrawRectF.set(1,
                startY + mMarkerVerticalMargin,
                1 + mEventMarkerWidth,
                startY + mEventTextHeight - mMarkerVerticalMargin
        );

        int index = 0;
        for (OvenInstance instance : mInstanceList) {
            final int color = instance.getEvent().getColor();
            mBgPaint.setColor(color);
            mBgPaint.setStrokeWidth(0);
            mBgPaint.setAlpha(0xFF);
            mBgPaint.setStyle(Paint.Style.FILL);
            // The marker is filled and then stroked in the same color, so the border width adds to
            // its visible size.
            canvas.drawRoundRect(mDrawRectF, mEventRoundSize, mEventRoundSize, mBgPaint);

            mBgPaint.setStrokeWidth(mEventBorderWidth);
            mBgPaint.setAlpha(0xFF);
            mBgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(mDrawRectF, mEventRoundSize, mEventRoundSize, mBgPaint);

            mDrawRectF.offset(0, mEventHeight + mEventMarginTop);

            final float time_x = mEventMarkerWidth + mEventPaddingHorizontal;
            final float time_y = mEventTextInitY + getPaddingTop() + index * (mEventHeight + mEventMarginTop);

            mTextPaint.setColor(color);

            long instanceStart = CalendarUtils.clipToDay(instance.getStartAt(), mDay);
            long instanceEnd = CalendarUtils.clipToDay(instance.getEndAt(), mDay);

            // An instance that spans different days, but whose clipped start and end meet, gets
            // the same label as an all-day event.
            boolean isSoloEvent = instance.getStartDay() != instance.getEndDay() &&
                    instanceStart == instanceEnd;

            // Room for the time or label column is the title start minus the marker and the
            // horizontal padding on both sides; a label wider than this is cut and ends with "..".
            int timeWidth = (int) (mEventTitleX - mEventMarkerWidth - mEventPaddingHorizontal * 2);

            if (instance.isHoliday() && !instance.isHolidayLabelHidden()) {
                if (mHolidayTextWidth > timeWidth) {
                    drawTruncatedLabel(HOLIDAY_LABEL, timeWidth, canvas, time_x, time_y);
                } else {
                    drawSpacedLabel(HOLIDAY_LABEL, canvas, time_x, time_y);
                }

            } else if (instance.isAllDay() || isSoloEvent) {
                if (mAllTextWidth > timeWidth) {
                    drawTruncatedLabel(ALL_DAY_LABEL, timeWidth, canvas, time_x, time_y);
                } else {
                    drawSpacedLabel(ALL_DAY_LABEL, canvas, time_x, time_y);
                }
            } else {
                String startString = CalendarUtils.formatTime(getContext(), instanceStart);
                // A four-character time is shifted right by one digit's width so that it lines up
                // with five-character times.
                if (startString.length() == 4) {
                    canvas.drawText(startString, time_x + mNumberTextWidth, time_y, mTextPaint);
                } else {
                    canvas.drawText(startString, time_x, time_y, mTextPaint);
                }
            }

            mTextPaint.setColor(mEventTitleColor);

            int width = (int) (canvas.getWidth() -
                    mEventTitleX - mEventPaddingHorizontal * 2);
            // breakText counts how many title characters fit in the width after the title start,
            // and the min keeps substring within the title's length.
            int length = mTextPaint.breakText(instance.getTitle(), true, width, null);
            final int len = StringUtils.length(instance.getTitle());
            canvas.drawText(instance.getTitle().substring(0, Math.min(length, len)),
                    mEventTitleX, time_y, mTextPaint);

            index++;
        }
    }

    /**
     * Room for ".." is reserved first by subtracting its width, then as many leading characters as
     * fit in the rest are kept.
     */
    private void drawTruncatedLabel(String label, int width, Canvas canvas, float x, float y) {
        mTextPaint.getTextBounds("..", 0, 2, mCalcRect);
        width = width - mCalcRect.width();

        int length = mTextPaint.breakText(label, true, width, null);
        String truncated = label.substring(0, Math.min(length, label.length()));
        canvas.drawText(truncated.concat(".."), x, y, mTextPaint);
    }

    /**
     * Draws one character at a time, advancing by each glyph's bound width plus mAllDayTextSpace;
     * the holiday label uses the same spacing value.
     */
    private void drawSpacedLabel(String label, Canvas canvas, float x, float y) {
        for (int i = 0; i < label.length(); i++) {
            final String letter = label.substring(i, i + 1);
            canvas.drawText(letter, x, y, mTextPaint);
            mTextPaint.getTextBounds(letter, 0, 1, mCalcRect);
            x += mCalcRect.width() + mAllDayTextSpace;
        }
    }

    /**
     * When the pager is idle, the new list is laid out at once. During scrolling only a redraw is
     * requested, and layout waits for onEvent to report idle.
     */
    public void setInstancesForDay(List<OvenInstance> instances, long startAt) {
        mInstanceList = instances;
        mDay = startAt;

        if (mPagerState == ViewPager.SCROLL_STATE_IDLE) {
            requestLayout();
        } else {
            invalidate();
            mNeedRequestLayout = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered only while attached, so state changes posted while detached are missed and
        // mPagerState keeps its last value.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        drawEventInstances(canvas);
    }

    /**
     * EventBus delivers pager state here. The first idle state after a deferred update runs the
     * held-back requestLayout once and clears the flag.
     */
    public void onEvent(EBWeeklyPagerStateChange event) {
        mPagerState = event.getState();

        if (mNeedRequestLayout && mPagerState == ViewPager.SCROLL_STATE_IDLE) {
            mNeedRequestLayout = false;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows have a margin between them but none after the last. For example, 3 rows of 40 px
        // with 4 px margins and no padding give 3 × 44 − 4 = 128 px; a null or empty list gives
        // zero height.
        int height = (mInstanceList != null && mInstanceList.size() > 0) ?
                mInstanceList.size() *
                        (mEventHeight + mEventMarginTop) -
                        mEventMarginTop +
                        getPaddingTop() + getPaddingBottom() : 0;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On down, the start point is recorded. On up, the event counts as a tap only if it moved
        // less than MIN_CLICK_POSITION_DIFF on both axes; the superclass still receives every
        // event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float dx = Math.abs(mStartX - event.getX());
                final float dy = Math.abs(mStartY - event.getY());

                if (dx < MIN_CLICK_POSITION_DIFF && dy < MIN_CLICK_POSITION_DIFF) {
                    handleTapAt(event.getX(), event.getY());
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        mOnEventInstanceClickListener = listener;
    }
}

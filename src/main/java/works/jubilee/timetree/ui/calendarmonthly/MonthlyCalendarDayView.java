/*
 * Custom-drawn cell for one day of a month grid. It paints, in order, a rounded highlight for
 * today, the centered day number, and an optional lunar and/or rokuyo text line. Sizes and colors
 * come from setters that must be called before the first draw, and the lunar and rokuyo flags are
 * read from AppSettings once, at construction. getLabelHeight and getOptionHeight drive both the
 * highlight's height and the height callers read through getDayInfoHeight. The background drawable
 * switches between a selected/drop-point look and the normal look in updateBackground.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.ColorRes;
import works.jubilee.timetree.DimenRes;
import works.jubilee.timetree.Drawables;
import works.jubilee.timetree.application.AppSettings;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.LunarCalendar;

public class MonthlyCalendarDayView extends View {

    private int mYear;
    private int mMonth;
    private int mDay;
    private String mDayLabel;
    private boolean mIsCurrentMonth;
    private boolean mIsToday;
    private int mHilightBorderSize;
    private int mLabelPadding;
    private int mLabelColor;

    private int mLabelHilightColor;
    private Paint mLabelTextPaint;
    private Paint mOptionTextPaint;
    private Paint mLabelHilightPaint;
    private int mRokuyoColorGray;

    private boolean mIsDropPoint;

    private boolean mLunarEnabled;
    private boolean mRokuyoEnabled;

    public MonthlyCalendarDayView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTodayHighlight(canvas);
        drawLabel(canvas);
        drawDayInfo(canvas);
    }

    private void drawLabel(Canvas canvas) {
        float centerX = canvas.getWidth() / 2f;
        // The baseline is placed one text size plus the padding below the top, which approximates
        // the label's top padding above the glyphs.
        float positionY = mLabelTextPaint.getTextSize() + mLabelPadding;

        mLabelTextPaint.setColor(mLabelColor);
        mLabelTextPaint.setTypeface(isSelected() || mIsToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Days outside the displayed month are drawn at alpha 127, about half opacity, while days
        // in it use full opacity.
        if (mIsCurrentMonth) {
            mLabelTextPaint.setAlpha(255);
        } else {
            mLabelTextPaint.setAlpha(127);
        }

        canvas.drawText(mDayLabel, centerX, positionY, mLabelTextPaint);
    }

    /**
     * The highlight spans the full width and runs from the border offset down to the combined
     * label and option height, so it also covers the lunar/rokuyo line when one is enabled.
     */
    private void drawTodayHighlight(Canvas canvas) {
        int width = canvas.getWidth();
        if (mIsToday) {
            int rx = getContext().getResources().getDimensionPixelOffset(DimenRes.monthly_today_highlight_radius);
            int ry = rx;
            mLabelHilightPaint.setColor(mLabelHilightColor);
            RectF oval = new RectF(0, mHilightBorderSize, width, getLabelHeight() + getOptionHeight());
            canvas.drawRoundRect(oval, rx, ry, mLabelHilightPaint);
        }
    }

    private void drawDayInfo(Canvas canvas) {
        // With both options off, getOptionHeight returns 0 and nothing is drawn below the label.
        if (!mLunarEnabled && !mRokuyoEnabled) {
            return;
        }

        StringBuilder lunarRokuyoDayInfoText = new StringBuilder();
        if (mLunarEnabled) {
            lunarRokuyoDayInfoText.append(LunarCalendar.getInstance().getDisplayMonthDay(getContext(), mYear, mMonth, mDay));
            if (mRokuyoEnabled) {
                lunarRokuyoDayInfoText.append(", ");
            }
        }

        if (mRokuyoEnabled) {
            int rokuyoIndex = LunarCalendar.getInstance().getRokuyoIndex(mYear, mMonth, mDay);
            lunarRokuyoDayInfoText.append(LunarCalendar.getInstance().getRokuyoTitle(getContext(), rokuyoIndex));
        }

        String lunarRokuyoDayInfoTextString = lunarRokuyoDayInfoText.toString();
        Rect lunarRokuyoDayInfoBounds = new Rect();
        mOptionTextPaint.getTextBounds(lunarRokuyoDayInfoTextString, 0, lunarRokuyoDayInfoTextString.length(), lunarRokuyoDayInfoBounds);

        int lunarRokuyoDayInfoWidth = lunarRokuyoDayInfoBounds.width();
        // With CENTER alignment these two steps add up to half the canvas width. For example, a
        // 100px width and 40px text give 30 + 20 = 50.
        float centerX = (canvas.getWidth() - lunarRokuyoDayInfoWidth) / 2f;
        centerX += lunarRokuyoDayInfoWidth / 2f;
        // The option baseline sits below the border offset and the label block, plus an 8dp gap.
        float positionY = mHilightBorderSize + getLabelHeight();
        positionY += getContext().getResources().getDimensionPixelSize(DimenRes.space_8dp);

        mOptionTextPaint.setColor(mRokuyoColorGray);
        canvas.drawText(lunarRokuyoDayInfoTextString, centerX, positionY, mOptionTextPaint);
    }

    private void initPaints() {
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelTextPaint.setAntiAlias(true);

        mLabelHilightPaint = new Paint();

        mOptionTextPaint = new Paint();
        mOptionTextPaint.setTextAlign(Paint.Align.CENTER);
        mOptionTextPaint.setAntiAlias(true);
        // Only the option text size is fixed from a resource. The label size comes from
        // setLabelTextSize.
        mOptionTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(DimenRes.monthly_view_option_title_size));
        mRokuyoColorGray = ContextCompat.getColor(getContext(), ColorRes.rokuyo_base_gray);
        mLunarEnabled = AppSettings.INSTANCE.isOldCalendarEnabled();
        // Rokuyo needs both the Japanese language setting and its own toggle, while lunar depends
        // on its own toggle alone.
        mRokuyoEnabled = AppSettings.INSTANCE.isLanguageJp() && AppSettings.INSTANCE.isRokuyoCalendarEnabled();
        // Starts at the epoch date in UTC so that the fields and mDayLabel are set before a real
        // setDay call. This also applies the initial background.
        setDay(new LocalDate(0L, DateTimeZone.UTC), false, false);
    }

    public int getDay() {
        return mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }

    public int getDayInfoHeight() {
        return getLabelHeight() + getOptionHeight();
    }

    public int getLabelHeight() {
        // Adds the magnitudes of ascent and descent, plus padding above and below. For example,
        // ascent -30, descent 8 and padding 4 give 38 + 8 = 46.
        return (int) (Math.abs(mLabelTextPaint.ascent()) + Math.abs(mLabelTextPaint.descent())) + (mLabelPadding * 2);
    }

    public int getOptionHeight() {
        // The option line adds the option text height plus 6dp, and nothing when both lunar and
        // rokuyo are off.
        if (mLunarEnabled || mRokuyoEnabled) {
            return (int) (Math.abs(mOptionTextPaint.ascent()) + Math.abs(mOptionTextPaint.descent()))
                    + getContext().getResources().getDimensionPixelSize(DimenRes.space_6dp);
        }

        return 0;
    }

    /**
     * Each new day clears the drop-point flag and refreshes the background, so a recycled cell
     * does not keep an old drop highlight.
     */
    public void setDay(LocalDate day, boolean isToday, boolean isCurrentMonth) {
        mYear = day.getYear();
        mMonth = day.getMonthOfYear();
        mDay = day.getDayOfMonth();
        mDayLabel = String.valueOf(day.getDayOfMonth());
        mIsToday = isToday;
        mIsCurrentMonth = isCurrentMonth;
        mIsDropPoint = false;
        updateBackground();
    }

    public void setDropPoint(boolean isDropPoint) {
        // Only stores the flag. The background changes the next time updateBackground runs.
        mIsDropPoint = isDropPoint;
    }

    public void setHighlightBorderSize(int hilightBorderSize) {
        mHilightBorderSize = hilightBorderSize;
    }

    public void setLabelTextColor(int labelColor) {
        mLabelColor = labelColor;
    }

    public void setLabelTextPadding(int labelPadding) {
        mLabelPadding = labelPadding;
    }

    public void setLabelTextSize(int size) {
        mLabelTextPaint.setTextSize(size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateBackground();
    }

    public void setTodayColor(int calendarColor) {
        // Stores a blend of the calendar color with opaque white for drawTodayHighlight. No redraw
        // is requested here.
        mLabelHilightColor = ColorUtils.mixTwoColors(calendarColor, 0xFFFFFFFF, 0.1F);
    }

    public void updateBackground() {
        // Selected and drop-point cells share the same lighter rounded background.
        if (isSelected() || mIsDropPoint) {
            setBackgroundResource(Drawables.round_rect_fill_lighter_a50_4dp);
        } else {
            setBackgroundResource(Drawables.day_view_background);
        }
    }

}

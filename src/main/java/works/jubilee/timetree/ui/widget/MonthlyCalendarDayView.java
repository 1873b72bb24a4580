/*
 * Draws one day cell of a month grid: an optional today band at the top, the centred day number,
 * and optional lunar-date and rokuyo labels near the bottom, over a background picked from the
 * selection and drop-point state. bindDate stores the date and flags and resets the drop point.
 * The styling setters only store values and don't redraw, so they should run before the cell is
 * next drawn. Each onDraw reads the lunar and rokuyo settings from AppManager, so a settings
 * change shows on the next redraw.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.LunarUtils;

public class MonthlyCalendarDayView extends View {
    private String mDayLabel;
    private int mYear;
    private int mMonth;
    private int mDay;

    private Paint mHilightPaint;
    private Paint mLabelTextPaint;
    private Paint mOptionTextPaint;
    private Paint mLabelHilightPaint;

    private int mRokuyoColorGray;
    private int mRokuyoColorRed;
    private int mLabelColor;
    private int mLabelHilightColor;
    private int mTodayColor;
    private int mLabelPadding;
    private int mHilightBorderWidth;
    private boolean mIsToday;
    private boolean mIsCurrentMonth;
    private boolean mIsDropPoint;

    /**
     * Paints a solid bar of mHilightBorderWidth pixels in the today colour, then fills from there
     * down to getLabelHeight() with the lighter label colour, so the band ends where the label
     * area ends. Alpha is set after setColor because setColor replaces the alpha too.
     */
    private void drawTodayHighlight(Canvas canvas) {
        int width = canvas.getWidth();
        if (mIsToday) {
            mHilightPaint.setColor(mTodayColor);
            mHilightPaint.setAlpha(255);
            canvas.drawRect(0, 0, width, mHilightBorderWidth, mHilightPaint);
            mLabelHilightPaint.setColor(mLabelHilightColor);
            canvas.drawRect(0, mHilightBorderWidth, width, getLabelHeight(), mLabelHilightPaint);
        }
    }

    private void drawDayLabel(Canvas canvas) {
        // Integer division before widening, so on an odd width the centre rounds down. The
        // baseline sits one text size plus the padding below the top.
        float x = canvas.getWidth() / 2;
        float y = mLabelTextPaint.getTextSize() + mLabelPadding;
        mLabelTextPaint.setColor(mLabelColor);
        if (mIsCurrentMonth) {
            mLabelTextPaint.setAlpha(255);
        } else {
            // Days outside the shown month are drawn at alpha 127.
            mLabelTextPaint.setAlpha((int)(255f * 0.5f));
        }
        canvas.drawText(mDayLabel, x, y, mLabelTextPaint);
    }

    /**
     * Both labels sit near the bottom edge. Rokuyo's baseline is ceil(size/2) above the bottom,
     * and when rokuyo is on, the lunar label moves up one more text size. With a 27px option text,
     * rokuyo is at height-14 and lunar at height-41.
     */
    private void drawLunarLabels(Canvas canvas, boolean showLunar, boolean showRokuyo) {
        // 六曜と暦の両方が非表示の場合は描画しない
        if (!showLunar && !showRokuyo) {
            return;
        }

        // 旧暦
        if (showLunar) {
            float x = canvas.getWidth() / 2;
            float y = canvas.getHeight()
                    - (float)Math.ceil(mOptionTextPaint.getTextSize() / 2f)
                    - (showRokuyo ? mOptionTextPaint.getTextSize() : 0);
            String dateLabel = LunarUtils.getInstance().getLunarDateLabel(getContext(), mYear, mMonth, mDay);
            mOptionTextPaint.setColor(mRokuyoColorGray);
            mOptionTextPaint.setAlpha((int)(255f * 0.5f));
            canvas.drawText(dateLabel, x, y, mOptionTextPaint);
        }

        // 六曜
        if (showRokuyo) {
            float x = canvas.getWidth() / 2;
            float y = canvas.getHeight() - (float)Math.ceil(mOptionTextPaint.getTextSize() / 2f);
            int index = LunarUtils.getInstance().getRokuyoIndex(mYear, mMonth, mDay);
            String rokuyoLabel = LunarUtils.getInstance().getRokuyoLabel(getContext(), index);
            // Rokuyo index 0 is drawn in the red colour; every other index is gray.
            mOptionTextPaint.setColor(index == 0 ? mRokuyoColorRed : mRokuyoColorGray);
            mOptionTextPaint.setAlpha((int)(255f * 0.5f));
            canvas.drawText(rokuyoLabel, x, y, mOptionTextPaint);
        }
    }

    private void initPaints() {
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelTextPaint.setAntiAlias(true);

        mHilightPaint = new Paint();
        mLabelHilightPaint = new Paint();

        mOptionTextPaint = new Paint();
        mOptionTextPaint.setTextAlign(Paint.Align.CENTER);
        mOptionTextPaint.setAntiAlias(true);
        // Fixed 9dp size. The event view's reserved bottom space assumes 9dp per label row.
        mOptionTextPaint.setTextSize(ImageUtils.dpToPx(getContext(), 9));
        mRokuyoColorGray = AndroidCompatUtils.getColor(getContext(), 2131099852);
        mRokuyoColorRed = AndroidCompatUtils.getColor(getContext(), 2131099853);

        // placeholder date (epoch) until a real date is bound
        bindDate(new LocalDate(0, DateTimeZone.UTC), false, false);
    }

    /**
     * Selection takes priority over the drop-point state, which takes priority over the default
     * background.
     */
    private void updateBackground() {
        if (isSelected()) {
            setBackgroundResource(2131099801);
        } else if (mIsDropPoint) {
            setBackgroundResource(2131099802);
        } else {
            setBackgroundResource(2131230926);
        }
    }

    public MonthlyCalendarDayView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first, so that updateBackground sees the new isSelected() value.
        super.setSelected(selected);
        updateBackground();
    }

    public void setDropPoint(boolean value) {
        // The background is refreshed right away to reflect the new drop-point state.
        mIsDropPoint = value;
        updateBackground();
    }

    public void setLabelTextColor(int color) {
        mLabelColor = color;
    }

    public void setLabelTextPadding(int padding) {
        mLabelPadding = padding;
    }

    public void setLabelTextSize(int size) {
        mLabelTextPaint.setTextSize(size);
    }

    public void setHighlightBorderWidth(int width) {
        mHilightBorderWidth = width;
    }

    public void setTodayColor(int todayColor) {
        mTodayColor = todayColor;
        // The label-band colour is derived from the today colour blended with white at 0.3, so it
        // changes whenever the today colour is set.
        mLabelHilightColor = ColorUtils.blend(todayColor, Color.WHITE, 0.3f);
    }

    public void bindDate(LocalDate localDate, boolean isToday, boolean isCurrentMonth) {
        mYear = localDate.getYear();
        mMonth = localDate.getMonthOfYear();
        mDay = localDate.getDayOfMonth();
        mDayLabel = String.valueOf(localDate.getDayOfMonth());
        mIsToday = isToday;
        mIsCurrentMonth = isCurrentMonth;
        // Rebinding a reused cell always clears any drop-point highlight left from its previous
        // date.
        mIsDropPoint = false;
        updateBackground();
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    /**
     * Height of the label area: the text's ascent plus descent, truncated to int, plus padding
     * above and below. With ascent -20, descent 5 and padding 4 this gives 25+8=33. The today band
     * and the event view's first event row both start from this value.
     */
    public int getLabelHeight() {
        return (int)(Math.abs(mLabelTextPaint.ascent()) + Math.abs(mLabelTextPaint.descent()))
                  + mLabelPadding * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight is drawn first so that the day number paints over it.
        drawTodayHighlight(canvas);
        drawDayLabel(canvas);
        drawLunarLabels(canvas, AppManager.getInstance().isShowLunar(),
                AppManager.getInstance().isRokuyoAvailable() && AppManager.getInstance().isShowRokuyo());
    }
}

/*
 * Compound widget that shows one event time as two stacked text lines, a sub line and a main line.
 * The setters store state in fields and call updateText, which rebuilds both lines from all of the
 * stored state. Text comes from CalendarUtils or LunarUtils depending on the lunar flag, and a
 * disabled flag adds a strike-through. Focus, text sizes and colour are applied directly without
 * rebuilding the text.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;

public class EventAtSingleTextView extends LinearLayout {
    TextView mSub;
    TextView mMain;

    /**
     * Holds the time already passed through CalendarUtils.adjustEventAt, not the raw value. It
     * stays 0 until setEventTime runs, so calling setDisable first formats time 0.
     */
    private long mEventAt;
    private boolean mIsAllDay;
    private boolean mIsDisable;
    private boolean mIsFocus;
    private boolean mIsLunar;

    public EventAtSingleTextView(Context context) {
        super(context);
        init();
    }

    public EventAtSingleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventAtSingleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初期化.
     */
    private void init() {
        // The layout is inflated into this view first, because ButterKnife.bind looks up mSub and
        // mMain among the inflated children.
        inflate(getContext(), 2131427652, this);
        ButterKnife.bind(this);
    }

    /**
     * テキスト情報を更新.
     */
    private void updateText() {
        // All-day events show dates on both lines. Timed events show a date-time on the sub line
        // and only the time on the main line. The main-line time always comes from CalendarUtils,
        // even in lunar mode.
        if (mIsAllDay) {
            if (mIsLunar) {
                mSub.setText(LunarUtils.getInstance().formatSubDate(getContext(), mEventAt));
                mMain.setText(LunarUtils.getInstance().formatMainDate(getContext(), mEventAt));
            } else {
                mSub.setText(CalendarUtils.formatSubDate(getContext(), mEventAt));
                mMain.setText(CalendarUtils.formatMainDate(getContext(), mEventAt));
            }
        } else {
            if (mIsLunar) {
                mSub.setText(LunarUtils.getInstance().formatSubDateTime(getContext(), mEventAt, false));
            } else {
                mSub.setText(CalendarUtils.formatSubDateTime(getContext(), mEventAt));
            }
            mMain.setText(CalendarUtils.formatTime(getContext(), mEventAt));
        }

        // The strike-through bit is OR'd in or masked out, so other paint flags on the views are
        // kept. The flags are re-evaluated on every text update.
        if (mIsDisable) {
            // Disableのときは、取り消し線
            mMain.setPaintFlags(mMain.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSub.setPaintFlags(mSub.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mMain.setPaintFlags(mMain.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            mSub.setPaintFlags(mSub.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    /**
     * イベント時刻を設定する.
     *
     * @param eventAt  イベント時刻
     * @param isAllDay 終日イベントか否か
     * @param isLunar  旧暦か否か
     */
    public void setEventTime(long eventAt, boolean isAllDay, boolean isLunar) {
        // The adjusted value is stored so that updateText calls made later by setDisable use the
        // same time.
        mEventAt = CalendarUtils.adjustEventAt(eventAt, isAllDay);
        mIsAllDay = isAllDay;
        mIsLunar = isLunar;
        updateText();
    }

    /**
     * Disable状態にするかの設定
     *
     * @param isDisable Disable状態
     */
    public void setDisable(boolean isDisable) {
        mIsDisable = isDisable;
        updateText();
    }

    /**
     * フォーカス状態
     *
     * @param isFocus フォーカス状態
     */
    public void setFocus(boolean isFocus) {

        // Passing a null typeface with a style makes TextView apply the style to its default
        // typeface.
        mIsFocus = isFocus;
        if (mIsFocus) {
            mSub.setTypeface(null, Typeface.BOLD);
            mMain.setTypeface(null, Typeface.BOLD);
        } else {
            mSub.setTypeface(null, Typeface.NORMAL);
            mMain.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * メインのテキストサイズを設定.
     *
     * @param resId リソースID
     */
    public void setMainTextSize(int resId) {
        // getDimensionPixelSize already returns pixels, so the pixel unit is used to avoid scaling
        // the size a second time.
        mMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }

    /**
     * サブテキストのサイズを設定.
     *
     * @param resId リソースID
     */
    public void setSubTextSize(int resId) {
        mSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }

    /**
     * テキストカラーを設定.
     *
     * @param color テキストカラー
     */
    public void setTextColor(int color) {
        mMain.setTextColor(color);
        mSub.setTextColor(color);
    }
}

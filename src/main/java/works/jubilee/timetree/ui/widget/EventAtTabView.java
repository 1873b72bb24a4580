/*
 * Tab-style widget showing an event time as a sub line and a main line, formatted with the same
 * all-day and lunar rules as the single-text widget but without strike-through. Focus drives its
 * colours. When focused, the container background is tinted with the stored base colour and the
 * text uses one colour resource. When unfocused, the background takes that same resource colour
 * and the text uses another. setFocus reapplies the stored base colour, so the two setters may be
 * called in either order.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;

public class EventAtTabView extends LinearLayout {
    View mDateTimeContainer;
    TextView mSub;
    TextView mMain;

    private long mEventAt;
    private boolean mIsAllDay;
    private boolean mIsFocus;
    private boolean mIsLunar;
    private int mBaseColor;

    public EventAtTabView(Context context) {
        super(context);
        init();
    }

    public EventAtTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventAtTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初期化.
     */
    private void init() {
        inflate(getContext(), 2131427653, this);
        ButterKnife.bind(this);

        // Orientation and gravity are set in code after inflation, so they override whatever the
        // XML attributes on this view set.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * テキスト情報を更新.
     */
    private void updateText() {
        // Same branching as the single-text widget. The main-line time comes from CalendarUtils
        // even when lunar is selected.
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
    }

    /**
     * イベント時刻を設定する.
     *
     * @param eventAt  イベント時刻
     * @param isAllDay 終日イベントか否か
     * @param isLunar  旧暦か否か
     */
    public void setEventTime(long eventAt, boolean isAllDay, boolean isLunar) {
        mEventAt = CalendarUtils.adjustEventAt(eventAt, isAllDay);
        mIsAllDay = isAllDay;
        mIsLunar = isLunar;
        updateText();
    }

    /**
     * 日付部分の背景色を設定.
     *
     * @param baseColor 基本の背景色
     */
    public void setBaseColor(int baseColor) {
        // The colour is always stored but only shown while focused. SRC_ATOP tints the
        // background's opaque pixels and leaves its shape.
        this.mBaseColor = baseColor;
        if (mIsFocus) {
            mDateTimeContainer.getBackground().setColorFilter(this.mBaseColor,
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            mDateTimeContainer.getBackground().setColorFilter(
                    AndroidCompatUtils.getColor(getContext(), 2131099887),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * フォーカス状態.
     *
     * @param isFocus フォーカス状態
     */
    public void setFocus(boolean isFocus) {
        mIsFocus = isFocus;
        // Reapplies the stored colour so the background follows the new focus state. mBaseColor is
        // 0 until setBaseColor is called.
        setBaseColor(mBaseColor);

        // Focused text takes the colour that the unfocused background uses. For example, focused
        // gives a base-colour background with that resource colour for text, and unfocused
        // reverses them to that resource background with the second colour for text.
        if (mIsFocus) {
            mSub.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131099887));
            mMain.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131099887));
        } else {
            mSub.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131099878));
            mMain.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131099878));
        }
    }
}

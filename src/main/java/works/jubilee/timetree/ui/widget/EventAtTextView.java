/*
 * Shows an event's time either as one line or as a start/end pair, in solar or lunar calendar
 * formatting. The layout is inflated and its views bound once in every constructor. setTimes
 * stores the four inputs and calls refreshLayout. refreshLayout hides the optional views, sizes
 * the main texts and separator, then hands off to the solar or lunar updater. Each updater
 * re-shows only the views it fills, through showText. Because every pass starts from the hidden
 * state, views shown by an earlier call never remain visible.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;

public class EventAtTextView extends LinearLayout {

    /**
     * Filled by the generated view binder during inflateLayout; they are null before the bind
     * call.
     */
    View mDetailContainer;
    TextView mEventAtSub;
    TextView mEventAtMain;
    TextView mStartAtSub;
    TextView mStartAtMain;
    TextView mEndAtSub;
    TextView mEndAtMain;
    IconTextView mSeparator;

    /**
     * Inputs last passed to setTimes, read by refreshLayout and by both date updaters.
     */
    private long mStartAt;
    private long mEndAt;
    private boolean mIsAllDay;
    private boolean mIsLunar;

    public EventAtTextView(Context context) {
        super(context);
        inflateLayout();
    }

    public EventAtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public EventAtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Must run before any other method, since every later step uses the bound views. Each of the
     * three constructors calls it.
     */
    private void inflateLayout() {
        inflate(getContext(), 2131427654, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Any of the four start/end views lives inside mDetailContainer, so the container is made
     * visible too. Otherwise that text would stay hidden under a GONE parent.
     */
    private void showText(TextView targetTextView, String text) {
        if (targetTextView == mStartAtMain || targetTextView == mStartAtSub
                || targetTextView == mEndAtMain || targetTextView == mEndAtSub) {
            mDetailContainer.setVisibility(View.VISIBLE);
        }
        targetTextView.setVisibility(View.VISIBLE);
        targetTextView.setText(text);
    }

    /**
     * Picks a layout by case. An all-day event within one day puts all-day text in mEventAtMain. A
     * timed event whose start equals its end puts one formatted moment there. A same-day range
     * fills the four start/end views. Events spanning several days always fill the four views,
     * using the all-day or the timed formatter.
     */
    private void updateSolarDates() {
        if (CalendarUtils.isSameDay(mStartAt, mEndAt, true)) {
            if (mIsAllDay) {
                showText(mEventAtMain, CalendarUtils.formatAllDayEventAt(getContext(), mStartAt));
            } else if (mStartAt == mEndAt) {
                showText(mEventAtMain, CalendarUtils.formatEventAt(getContext(), mStartAt));
            } else {
                showText(mStartAtSub, CalendarUtils.formatTimedSub(getContext(), mStartAt));
                showText(mStartAtMain, CalendarUtils.formatTimedMain(getContext(), mStartAt));
                showText(mEndAtSub, CalendarUtils.formatTimedSub(getContext(), mEndAt));
                showText(mEndAtMain, CalendarUtils.formatTimedMain(getContext(), mEndAt));
            }
        } else {
            if (mIsAllDay) {
                showText(mStartAtSub, CalendarUtils.formatAllDaySub(getContext(), mStartAt));
                showText(mStartAtMain, CalendarUtils.formatAllDayMain(getContext(), mStartAt));
                showText(mEndAtSub, CalendarUtils.formatAllDaySub(getContext(), mEndAt));
                showText(mEndAtMain, CalendarUtils.formatAllDayMain(getContext(), mEndAt));
            } else {
                showText(mStartAtSub, CalendarUtils.formatTimedSub(getContext(), mStartAt));
                showText(mStartAtMain, CalendarUtils.formatTimedMain(getContext(), mStartAt));
                showText(mEndAtSub, CalendarUtils.formatTimedSub(getContext(), mEndAt));
                showText(mEndAtMain, CalendarUtils.formatTimedMain(getContext(), mEndAt));
            }
        }
    }

    /**
     * Uses the same case split as updateSolarDates, but formats through the LunarUtils singleton.
     * Its boolean flags separate the all-day text (false) from the single-moment text (true).
     */
    private void updateLunarDates() {
        if (CalendarUtils.isSameDay(mStartAt, mEndAt, true)) {
            if (mIsAllDay) {
                showText(mEventAtMain, LunarUtils.getInstance().formatEventAt(getContext(), mStartAt, false));
            } else if (mStartAt == mEndAt) {
                showText(mEventAtMain, LunarUtils.getInstance().formatEventAt(getContext(), mStartAt, true));
            } else {
                showText(mStartAtSub, LunarUtils.getInstance().formatTimedSub(getContext(), mStartAt, false, true));
                showText(mStartAtMain, LunarUtils.getInstance().formatTimedMain(getContext(), mStartAt));
                showText(mEndAtSub, LunarUtils.getInstance().formatTimedSub(getContext(), mEndAt, false, true));
                showText(mEndAtMain, LunarUtils.getInstance().formatTimedMain(getContext(), mEndAt));
            }
        } else {
            if (mIsAllDay) {
                showText(mStartAtSub, LunarUtils.getInstance().formatAllDaySub(getContext(), mStartAt));
                showText(mStartAtMain, LunarUtils.getInstance().formatAllDayMain(getContext(), mStartAt));
                showText(mEndAtSub, LunarUtils.getInstance().formatAllDaySub(getContext(), mEndAt));
                showText(mEndAtMain, LunarUtils.getInstance().formatAllDayMain(getContext(), mEndAt));
            } else {
                showText(mStartAtSub, LunarUtils.getInstance().formatTimedSub(getContext(), mStartAt, false, true));
                showText(mStartAtMain, LunarUtils.getInstance().formatTimedMain(getContext(), mStartAt));
                showText(mEndAtSub, LunarUtils.getInstance().formatTimedSub(getContext(), mEndAt, false, true));
                showText(mEndAtMain, LunarUtils.getInstance().formatTimedMain(getContext(), mEndAt));
            }

        }
    }

    /**
     * Resets visibility before filling. The start/end main views are not hidden one by one,
     * because hiding mDetailContainer already hides them. mEventAtMain and the sub views are
     * hidden so that a switch from a range to a single line leaves no stale text.
     */
    private void refreshLayout() {
        mEventAtSub.setVisibility(View.GONE);
        mEventAtMain.setVisibility(View.GONE);
        mDetailContainer.setVisibility(View.GONE);
        mStartAtSub.setVisibility(View.GONE);
        mEndAtSub.setVisibility(View.GONE);
        int allDaySeparatorHorizontalPadding =
                getResources().getDimensionPixelSize(2131165573);
        int separatorHorizontalPadding =
                getResources().getDimensionPixelSize(2131165579);
        int allDayServeralDayTextSize =
                getResources().getDimensionPixelSize(2131165661);
        int servarlDayTextSize =
                getResources().getDimensionPixelSize(2131165663);
        // The all-day dimensions apply only when the event is all-day and start differs from end.
        // Every other case, including all-day with equal times, gets the regular size and padding.
        if (mIsAllDay && mStartAt != mEndAt) {
            mStartAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, allDayServeralDayTextSize);
            mEndAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, allDayServeralDayTextSize);
            mSeparator.setPadding(allDaySeparatorHorizontalPadding, 0,
                    allDaySeparatorHorizontalPadding, 0);
        } else {
            mStartAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, servarlDayTextSize);
            mEndAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, servarlDayTextSize);
            mSeparator.setPadding(separatorHorizontalPadding, 0,
                    separatorHorizontalPadding, 0);
        }

        // Called last, so the updaters re-show views after the reset above.
        if (mIsLunar) {
            updateLunarDates();
        } else {
            updateSolarDates();
        }
    }

    /**
     * Every call recomputes the whole layout. Callers can therefore change any of the four values
     * at once without clearing the view first.
     */
    public void setTimes(long startAt, long endAt, boolean isAllDay, boolean isLunar) {
        mStartAt = startAt;
        mEndAt = endAt;
        mIsAllDay = isAllDay;
        mIsLunar = isLunar;
        refreshLayout();
    }

    /**
     * Only the separator takes the base color; the date texts keep their layout colors.
     */
    public void setBaseColor(int baseColor) {
        mSeparator.setTextColor(baseColor);
    }
}

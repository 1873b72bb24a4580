/*
 * Edits an iCal RRule in a dialog with a frequency selector, a weekday selector, an interval
 * field, a choice between month-day and month-weekday, and an optional end date. Each user action
 * updates per-frequency state in the dialog (intervals, weekday lists, month settings, and end
 * dates in mUntilMap keyed by Frequency), writes the current frequency's part into mRRule, and
 * then calls refreshView. refreshView redraws every widget from mRRule and that state. Because
 * those values live outside mRRule, switching frequency and back keeps earlier choices. The
 * constructor binds the views and runs the setup methods before setRRule, because setRRule ends in
 * refreshView, which reads the weekday map.
 */
package works.jubilee.timetree.ui.dialog;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.ical.values.DateValue;
import com.google.ical.values.DateValueImpl;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.ColorfulCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.ui.widget.WeekdaySelectionView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.RecurUtils;

public class RecurPickerDialog extends BaseDialog {

    TextView mInformationText;

    SelectionView mFreqSelector;

    View mMoreContainer;

    View mMoreButton;
    IconTextView mMoreIcon;
    TextView mMoreText;

    TextView mUntilDateView;
    TextView mUntilDateText;

    ColorfulCheckBox mUntilCheck;
    TextView mUntilCheckText;

    WeekdaySelectionView mWeekdaySelector;

    View mIntervalSetting;
    EditText mIntervalNum;
    TextView mIntervalText;

    ColorfulCheckBox mMonthDayCheck;
    View mMonthDaySetting;
    TextView mMonthDayText;

    View mMonthWeekdaySetting;
    ColorfulCheckBox mMonthWeekdayCheck;
    TextView mMonthWeekdayText;

    /**
     * Maps a weekday selector position (0 to 6) to its weekday, rotated so that position 0 is
     * mFirstDayOfWeek; built in setupWeekdaySelector.
     */
    private SparseArray<WeekdayInfo> mWeekdayInfoMap;

    /**
     * These indices must follow the order of FREQ_MENUS, because selector positions are turned
     * into Frequency values by these constants.
     */
    private static final int FREQ_INDEX_DAILY = 0;
    private static final int FREQ_INDEX_WEEKLY = 1;
    private static final int FREQ_INDEX_MONTHLY = 2;
    private static final int FREQ_INDEX_YEARLY = 3;
    private static final int[] FREQ_MENUS = new int[] { R.string.freq_daily, R.string.freq_weekly, R.string.freq_monthly, R.string.freq_yearly };

    /**
     * The rule being edited. When setRRule receives a non-null rule, this is that same object,
     * edited in place.
     */
    private RRule mRRule;
    /**
     * False means "no recurrence"; refreshView then clears the frequency selector and hides all
     * detail settings.
     */
    private boolean mRecurEnabled;

    /**
     * One remembered end date per Frequency, so each frequency keeps its own default or
     * user-picked date.
     */
    private Map<Frequency, DateValue> mUntilMap;
    private final FragmentManager mFragmentManager;
    private final long mStartAt;
    /**
     * Once set by showMoreSetting, this keeps the detail container open; nothing in this class
     * clears it.
     */
    private boolean mMoreSettingExpanded;
    private int mFirstDayOfWeek;
    /**
     * The monthly weekday list and the month-day array are kept apart from mRRule and are restored
     * into it when monthly is selected again.
     */
    private List<WeekdayNum> mMonthByDay;
    private int[] mByMonthDay;
    private List<WeekdayNum> mWeekByDay;

    /**
     * Interval shown for daily and weekly when no value is given; it is only written into mRRule
     * while the interval option is enabled.
     */
    private int mDailyInterval = 2;
    private int mWeeklyInterval = 2;

    /**
     * Whether the interval option is active; it drives the selected state of the interval field
     * and what setIntervalEnabled writes into mRRule.
     */
    private boolean mIsIntervalEnabled;

    @Override
    public void  setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);

        mFreqSelector.setBaseColor(color);

        mMoreIcon.setTextColor(color);
        mMoreText.setTextColor(color);

        mUntilCheck.setBaseColor(color);
        mWeekdaySelector.setBaseColor(color);
        mMonthDayCheck.setBaseColor(color);
        mMonthWeekdayCheck.setBaseColor(color);

        // The result of this call is discarded.
        getContext().getResources();
        Drawable normalDrawable = AndroidCompatUtils.getDrawable(getContext(), R.drawable.input_background);
        Drawable pressedDrawable = AndroidCompatUtils.getDrawable(getContext(), R.drawable.input_background_selected);
        pressedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The interval field's background switches on the selected state: the tinted pressed
        // drawable when selected, the plain input background otherwise.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{ -android.R.attr.state_selected }, normalDrawable);
        drawable.addState(new int[]{ android.R.attr.state_selected }, pressedDrawable);

        AndroidCompatUtils.setBackground(mIntervalNum, drawable);

        // A fresh pair of drawables is loaded for the end-date view instead of reusing the pair
        // already given to the interval field.
        normalDrawable = AndroidCompatUtils.getDrawable(getContext(), R.drawable.input_background);
        pressedDrawable = AndroidCompatUtils.getDrawable(getContext(), R.drawable.input_background_selected);
        pressedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        drawable = ColorUtils.createStateListDrawable(normalDrawable, pressedDrawable);
        AndroidCompatUtils.setBackground(mUntilDateView, drawable);

        // Labels get a color state list built from the muted groundy_50 color and the positive
        // color, so their color follows setSelected.
        TextView[] textViews = new TextView[] { mUntilCheckText, mUntilDateText, mMonthDayText, mMonthWeekdayText, mIntervalText };
        for(TextView textView: textViews) {
            textView.setTextColor(ColorUtils.createColorStateList(
                    AndroidCompatUtils.getColor(getContext(), R.color.text_color_groundy_50),
                    color
            ));
        }

        // The interval number and the end-date value use a separate state list, built from
        // groundy_100 and white.
        textViews = new TextView[]{mIntervalNum, mUntilDateView};
        for(TextView textView: textViews) {
            textView.setTextColor(ColorUtils.createColorStateList(
                    AndroidCompatUtils.getColor(getContext(), R.color.text_color_groundy_100),
                    AndroidCompatUtils.getColor(getContext(), R.color.text_color_white)
            ));
        }
    }

    /**
     * firstDayOfWeek uses 1 for Monday through 7 for Sunday, as WeekdayInfo.fromDayOfWeek expects;
     * any other value makes setupWeekdaySelector throw.
     */
    public RecurPickerDialog(FragmentActivity activity, long startAt, int firstDayOfWeek, RRule rRule) {
        super(activity);

        setContentView(R.layout.dialog_recur_picker);
        ButterKnife.bind(this);

        mRRule = new RRule();
        mRecurEnabled = false;
        mFragmentManager = activity.getSupportFragmentManager();
        mFirstDayOfWeek = firstDayOfWeek;
        mStartAt = startAt;
        mUntilMap = new HashMap<>();

        setupFreqSelector();
        setupWeekdaySelector();
        setupIntervalListeners();
        setRRule(rRule);

        // With no incoming rule, weekly is the frequency preselected in the selector.
        if (!mRecurEnabled) {
            mFreqSelector.selectItem(FREQ_INDEX_WEEKLY, true);
        }
    }

    /**
     * Links day numbers 1 (Monday) to 7 (Sunday) to ical weekdays; this numbering matches Joda's
     * DateTimeConstants, which setupWeekdaySelector relies on when it wraps from SUNDAY to MONDAY.
     */
    public enum WeekdayInfo {
        SUN(7, Weekday.SU),
        MON(1, Weekday.MO),
        TUE(2, Weekday.TU),
        WED(3, Weekday.WE),
        THU(4, Weekday.TH),
        FRI(5, Weekday.FR),
        SAT(6, Weekday.SA);

        private int mDayOfWeek;
        private Weekday mIcalWeekday;

        WeekdayInfo(int dayOfWeek, Weekday icalWeekday) {
            mDayOfWeek = dayOfWeek;
            mIcalWeekday = icalWeekday;
        }

        /**
         * Linear search; a number outside 1 to 7 throws IllegalArgumentException.
         */
        static public WeekdayInfo fromDayOfWeek(int dayOfWeek) {
            for (WeekdayInfo weekdayInfo: values()) {
                if (dayOfWeek == weekdayInfo.getDayOfWeek()) {
                    return weekdayInfo;
                }
            }

            throw new IllegalArgumentException("invalid arguments specified. " + String.valueOf(dayOfWeek));
        }

        /**
         * Returns null when no constant matches the given weekday.
         */
        static public WeekdayInfo fromIcalWeekday(Weekday weekday) {
            for (WeekdayInfo weekdayInfo: values()) {
                if (weekday == weekdayInfo.getIcalWeekday()) {
                    return weekdayInfo;
                }
            }

            return null;
        }

        public int getDayOfWeek() {
            return mDayOfWeek;
        }

        public Weekday getIcalWeekday() {
            return mIcalWeekday;
        }
    }

    /**
     * Each of the four optional rows becomes visible only if the same instance is in views; all
     * others are hidden, so an empty array hides all four.
     */
    private void showSettings(View[] views) {
        for(View v: new View[]{ mIntervalSetting, mMonthDaySetting, mMonthWeekdaySetting, mWeekdaySelector }) {
            boolean found = false;
            for (View v2: views) {
                if (v == v2) {
                    found = true;
                    break;
                }
            }

            v.setVisibility(found ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setText fires the interval TextWatcher, which stores the number again for the current
     * frequency and, if the interval is enabled, writes it into mRRule.
     */
    private void setIntervalNumber(int intervalNum) {
        String interval = String.valueOf(intervalNum);

        boolean selected = isIntervalEnabled();
        mIntervalNum.setText(interval);
        mIntervalNum.setSelected(selected);
        mIntervalText.setSelected(selected);
    }

    /**
     * When enabled, only daily and weekly copy their stored interval into mRRule; other
     * frequencies leave it untouched. When disabled, 0 is passed instead.
     */
    private void setIntervalEnabled(boolean enabled) {
        mIsIntervalEnabled = enabled;

        if (enabled) {
            switch (mRRule.e()) {
                case DAILY:
                    mRRule.b(mDailyInterval);
                    break;

                case WEEKLY:
                    mRRule.b(mWeeklyInterval);
                    break;
            }
        } else {
            mRRule.b(0);
            mIntervalNum.clearFocus();
        }

        refreshView();
    }

    private void setupIntervalListeners() {
        // Starts in the disabled state. mRecurEnabled is still false here, so the refreshView
        // inside only resets the empty view.
        setIntervalEnabled(false);

        mIntervalNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // Lifting a finger on the number turns the interval option on.
                    case MotionEvent.ACTION_UP:
                        setIntervalEnabled(true);
                        break;
                }

                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and places the cursor.
                return false;
            }
        });

        mIntervalNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty field counts as 1, so clearing the text never leaves the stored
                // interval unset.
                int interval = 1;
                if (StringUtils.isNotEmpty(text)) {
                    interval = Integer.parseInt(text);
                }

                switch (mRRule.e()) {
                    case DAILY:
                        mDailyInterval = interval;
                        break;

                    case WEEKLY:
                        mWeeklyInterval = interval;
                        break;
                }

                // The typed value is always remembered per frequency, but it reaches mRRule only
                // while the interval option is on.
                if (isIntervalEnabled()) {
                    mRRule.b(interval);
                }
            }
        });
    }

    private boolean isIntervalEnabled() {
        return mIsIntervalEnabled;
    }

    /**
     * Builds a default end date from mStartAt: 30 days later for daily, 3 months for weekly, 1
     * year for monthly, and 5 years for yearly. For example, a weekly series starting on the 10th
     * defaults to the 10th three months later.
     */
    private void updateUntilDefault() {
        Calendar cal = CalendarUtils.getCalendar(mStartAt);

        // Extend Range for each frequency
        switch (mRRule.e()) {
            case DAILY:
                cal.add(Calendar.DAY_OF_YEAR, 30);
                break;

            case WEEKLY:
                cal.add(Calendar.MONTH, 3);
                break;

            case MONTHLY:
                cal.add(Calendar.YEAR, 1);
                break;

            case YEARLY:
                cal.add(Calendar.YEAR, 5);
                break;
        }

        // An existing entry wins, so a picked or incoming end date is never replaced by the
        // default.
        if (!mUntilMap.containsKey(mRRule.e())) {
            // Calendar months are 0-based, so 1 is added to get the month number DateValueImpl
            // takes.
            DateValue dateValue = new DateValueImpl(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
            mUntilMap.put(mRRule.e(), dateValue);
        }
    }

    private void setupFreqSelector() {
        mFreqSelector.setAdapter(new SelectionView.SelectionAdapter(getContext(), FREQ_MENUS,
                AndroidCompatUtils.getColor(getContext(), R.color.text_color_groundy_50),
                AndroidCompatUtils.getColor(getContext(), R.color.timetree_theme)) {
            @Override
            public int getVerticalPadding() {
                return RecurPickerDialog.this.getContext().getResources().getDimensionPixelSize(R.dimen.space_m);
            }
        });
        mFreqSelector.setCanMultiSelect(false);
        // Toggle mode lets the user deselect the current frequency, which is how recurrence gets
        // switched off.
        mFreqSelector.setCanToggle(true);
        mFreqSelector.setDrawBorder(false);
        mFreqSelector.setDrawRectBorder(false);

        mFreqSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectStatus) {
                // Values left over from the previous frequency are cleared first, and then the
                // branch below restores only what the chosen frequency uses.
                resetRecurrence();

                // A false status at the tapped index means the user toggled that frequency off.
                if (selectStatus[index]) {
                    mRecurEnabled = true;

                    switch(index) {
                        case FREQ_INDEX_DAILY:
                            mRRule.a(Frequency.DAILY);
                            if (isIntervalEnabled()) {
                                mRRule.b(mDailyInterval);
                            }
                            break;

                        case FREQ_INDEX_WEEKLY:
                            mRRule.a(Frequency.WEEKLY);
                            mRRule.a(mWeekByDay);
                            if (isIntervalEnabled()) {
                                mRRule.b(mWeeklyInterval);
                            }
                            break;

                        case FREQ_INDEX_MONTHLY:
                            // Monthly restores whichever month mode was last chosen: either the
                            // weekday list or the month-day array, the other one being empty.
                            mRRule.a(mMonthByDay);
                            mRRule.b(mByMonthDay);
                            mRRule.a(Frequency.MONTHLY);
                            break;

                        case FREQ_INDEX_YEARLY:
                            mRRule.a(Frequency.YEARLY);
                            break;
                    }

                    // An end date must exist for the new frequency before refreshView reads it. If
                    // an end date is already active, it is replaced by the one stored for this
                    // frequency.
                    updateUntilDefault();
                    if (mRRule.g() != null) {
                        mRRule.a(mUntilMap.get(mRRule.e()));
                    }
                } else {
                    mRecurEnabled = false;
                }

                refreshView();
            }
        });
    }

    /**
     * The value checked through mRRule.g() is not touched here, so an active end date survives a
     * change of frequency.
     */
    private void resetRecurrence() {
        mRRule.a(new ArrayList<WeekdayNum>());
        mRRule.b(new int[]{});
        mRRule.b(0);
    }

    private void setupWeekdaySelector() {
        mWeekdayInfoMap = new SparseArray<>();

        int beginWeekday = mFirstDayOfWeek;

        // Fills the seven positions starting from mFirstDayOfWeek and wrapping from 7 to 1. With a
        // first day of 7, position 0 is SUN, 1 is MON, and 6 is SAT.
        for (int i = 0; i < WeekdayInfo.values().length; i++) {
            WeekdayInfo weekdayInfo = WeekdayInfo.fromDayOfWeek(beginWeekday);
            mWeekdayInfoMap.put(i, weekdayInfo);

            if (beginWeekday == DateTimeConstants.SUNDAY) {
                beginWeekday = DateTimeConstants.MONDAY;
            } else {
                ++beginWeekday;
            }
        }

        mWeekdaySelector.setFirstDayOfWeek(mFirstDayOfWeek);
        mWeekdaySelector.refreshSelectStatus();
        mWeekdaySelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectStatus) {
                // Rebuilt from every selected position, with ordinal 0 for each weekday. It is
                // written into mRRule only for weekly, so the choice survives while another
                // frequency is active.
                mWeekByDay = new ArrayList<>();

                for (int i = 0; i < selectStatus.length; i++) {
                    if (selectStatus[i]) {
                        WeekdayInfo weekdayInfo = mWeekdayInfoMap.get(i);
                        mWeekByDay.add(new WeekdayNum(0, weekdayInfo.getIcalWeekday()));
                    }
                }

                if (mRRule.e() == Frequency.WEEKLY) {
                    mRRule.a(mWeekByDay);
                }

                refreshView();
            }
        });
    }

    private void refreshView() {
        if (!mRecurEnabled) {
            mFreqSelector.clearSelection();
            mMoreButton.setVisibility(View.GONE);
            mMoreContainer.setVisibility(View.GONE);
            mInformationText.setText(getContext().getString(R.string.recur_none));
        } else {
            // Weekly describes its own weekday list; every other frequency passes the monthly
            // list.
            List<WeekdayNum> byDay = mRRule.e() == Frequency.WEEKLY ? mWeekByDay : mMonthByDay;
            String information = RecurUtils.getDescription(getContext(),
                    mRRule.e(),
                    mRRule.i(),
                    byDay,
                    mRRule.l(),
                    mStartAt,
                    mRRule.g(),
                    true);

            mInformationText.setText(information);

            // The detail container stays open once expanded, or whenever a detail setting is
            // active, so an active option is never hidden.
            if (mMoreSettingExpanded || hasAdvancedSettings()) {
                mMoreButton.setVisibility(View.GONE);
                mMoreContainer.setVisibility(View.VISIBLE);
            } else {
                mMoreButton.setVisibility(View.VISIBLE);
                mMoreContainer.setVisibility(View.GONE);
            }

            switch (mRRule.e()) {
                case DAILY:
                    mFreqSelector.selectItem(FREQ_INDEX_DAILY, true);
                    showSettings(new View[]{ mIntervalSetting });
                    mIntervalText.setText(R.string.interval_days);
                    setIntervalNumber(mDailyInterval);
                    break;

                case WEEKLY:
                    mFreqSelector.selectItem(FREQ_INDEX_WEEKLY, true);
                    showSettings(new View[]{ mIntervalSetting, mWeekdaySelector });
                    mIntervalText.setText(R.string.interval_weeks);
                    setIntervalNumber(mWeeklyInterval);
                    break;

                case MONTHLY:
                    mFreqSelector.selectItem(FREQ_INDEX_MONTHLY, true);
                    showSettings(new View[]{ mMonthDaySetting, mMonthWeekdaySetting });
                    break;

                case YEARLY:
                    mFreqSelector.selectItem(FREQ_INDEX_YEARLY, true);
                    showSettings(new View[]{});
                    break;
            }

            // Reverse lookup from weekday to selector position. For example, with Monday first, a
            // TU entry is value index 1, which keyAt turns into position 1.
            for (WeekdayNum weekdayNum: mWeekByDay) {
                WeekdayInfo weekdayInfo = WeekdayInfo.fromIcalWeekday(weekdayNum.b);
                int index = mWeekdayInfoMap.indexOfValue(weekdayInfo);
                int weekday = mWeekdayInfoMap.keyAt(index);
                mWeekdaySelector.selectItem(weekday, true);
            }

            if (mRRule.g() == null) {
                mUntilCheck.setSelected(false);
                mUntilDateView.setSelected(false);
                mUntilCheckText.setSelected(false);
                mUntilDateText.setSelected(false);
            } else {
                mUntilCheck.setSelected(true);
                mUntilDateView.setSelected(true);
                mUntilCheckText.setSelected(true);
                mUntilDateText.setSelected(true);
            }

            // An entry for the current frequency must exist here; setRRule and the frequency
            // listener guarantee this through updateUntilDefault.
            DateValue dateValue = mUntilMap.get(mRRule.e());
            // The date is built at UTC midnight, which keeps the shown day equal to the stored
            // year, month, and day values.
            DateTime until = new DateTime(DateTimeZone.UTC).withDate(dateValue.d(), dateValue.e(), dateValue.f()).withTimeAtStartOfDay();
            mUntilDateView.setText(CalendarUtils.formatDate(getContext(), until.getMillis()));

            mMonthDayText.setText(getContext().getString(R.string.recur_until_choose_day, CalendarUtils.formatDayOfMonth(mStartAt)));

            String weekday = RecurUtils.getMonthlyWeekdayText(getContext(), mStartAt);
            mMonthWeekdayText.setText(getContext().getString(R.string.recur_until_choose_weekday, weekday));

            // A non-empty mRRule.j() list is read as the month-weekday mode, and anything else as
            // the month-day mode.
            if (mRRule.j().size() > 0) {
                mMonthDayCheck.setSelected(false);
                mMonthWeekdayCheck.setSelected(true);
            } else {
                mMonthDayCheck.setSelected(true);
                mMonthWeekdayCheck.setSelected(false);
            }
        }
    }

    /**
     * Any of the three counts, so a weekly rule with chosen weekdays also opens the detail
     * container.
     */
    private boolean hasAdvancedSettings() {
        return isIntervalEnabled() || mRRule.j().size() > 0 || (mRRule.g() != null);
    }

    public void setRRule(RRule rRule) {
        mRecurEnabled = false;
        // A null rule keeps the current mRRule with recurrence off and clears the weekly weekday
        // list.
        mWeekByDay = new ArrayList<>();

        if (rRule != null) {
            mRecurEnabled = true;
            mRRule = rRule;

            if (mRRule.g() != null) {
                mUntilMap.put(mRRule.e(), mRRule.g());
            }

            mWeekByDay = rRule.j();
        }

        // Month source, in order: a non-empty mRRule.l() array, then a monthly mRRule.j() list,
        // and otherwise the day of month of mStartAt.
        if (mRRule.l().length > 0) {
            mByMonthDay = mRRule.l();
            mMonthByDay = new ArrayList<>();
        } else if (mRRule.j().size() > 0 && mRRule.e() == Frequency.MONTHLY) {
            mByMonthDay = new int[]{};
            mMonthByDay = mRRule.j();
        } else {
            mByMonthDay = new int[] { CalendarUtils.getDayOfMonth(mStartAt) };
            mMonthByDay = new ArrayList<>();
        }

        // An incoming end date has just been stored, so the details are opened; otherwise a
        // default date is prepared for this frequency.
        if (mUntilMap.containsKey(mRRule.e())) {
            showMoreSetting();
        } else {
            updateUntilDefault();
        }

        // A value of 0 shows the default 2 with the option off. Any other value turns the option
        // on; for example, 3 on a weekly rule gives a weekly interval of 3 and a daily interval of
        // 2.
        int interval = mRRule.i();
        if (interval == 0) {
            interval = 2;
        } else {
            // This runs before the stored intervals are set below. For daily and weekly, the value
            // mRRule finally holds comes from the last refreshView, whose setText fires the
            // interval text watcher.
            setIntervalEnabled(true);
        }

        switch (mRRule.e()) {
            case DAILY:
                mDailyInterval = interval;
                mWeeklyInterval = 2;
                break;

            case WEEKLY:
                mDailyInterval = 2;
                mWeeklyInterval = interval;
                break;
        }

        if ((mRRule.e() == Frequency.DAILY || mRRule.e() == Frequency.WEEKLY) && mRRule.i() > 0) {
            mIntervalNum.setSelected(true);
        }

        refreshView();
    }

    /**
     * On uses the end date stored for the current frequency; off passes null, so the stored date
     * is kept for later.
     */
    public void setUntilEnabled(boolean enabled) {
        mUntilCheck.setSelected(enabled);
        mUntilCheckText.setSelected(enabled);

        if (enabled) {
            mRRule.a(mUntilMap.get(mRRule.e()));
        } else {
            mRRule.a((DateValue) null);
        }

        refreshView();
    }

    public void toggleIntervalSetting() {
        setIntervalEnabled(!isIntervalEnabled());

        if (isIntervalEnabled()) {
            // Selecting the whole number lets typing replace it at once.
            mIntervalNum.setSelection(0, mIntervalNum.length());
        }
    }

    public boolean isRecurEnabled() {
        return mRecurEnabled;
    }

    /**
     * Returns the live object, which is also the caller's own rule if one was passed to setRRule.
     */
    public RRule getRRule() {
        return mRRule;
    }

    /**
     * Month-day mode uses the day of month of mStartAt and empties the weekday list, so only one
     * mode is active in mRRule at a time.
     */
    public void selectMonthDay() {
        mMonthDayCheck.setSelected(true);
        mMonthDayText.setSelected(true);
        mMonthWeekdayCheck.setSelected(false);
        mMonthWeekdayText.setSelected(false);

        mMonthByDay = new ArrayList<>();
        mRRule.a(mMonthByDay);

        mByMonthDay = new int[] { CalendarUtils.getDayOfMonth(mStartAt) };
        mRRule.b(mByMonthDay);

        refreshView();
    }

    public void selectMonthWeekday() {
        mMonthDayCheck.setSelected(false);
        mMonthDayText.setSelected(false);
        mMonthWeekdayCheck.setSelected(true);
        mMonthWeekdayText.setSelected(true);

        mMonthByDay = new ArrayList<>();
        // The weekday of mStartAt is taken in UTC, and Joda's 1 to 7 numbering matches
        // WeekdayInfo.
        WeekdayInfo weekdayInfo = WeekdayInfo.fromDayOfWeek(new DateTime(mStartAt, DateTimeZone.UTC).getDayOfWeek());
        WeekdayNum weekdayNum = CalendarUtils.getWeekdayNum(mStartAt, weekdayInfo.getIcalWeekday());
        mMonthByDay.add(weekdayNum);
        mRRule.a(mMonthByDay);

        // The month-day array is emptied so that only the weekday mode stays active.
        mRRule.b(new int[]{});

        refreshView();
    }

    public void showMoreSetting() {
        mMoreSettingExpanded = true;
        refreshView();
    }

    public void toggleUntilSetting() {
        // The check box's current selected state is the source of truth, so the new state is
        // always its opposite.
        setUntilEnabled(!mUntilCheck.isSelected());
    }

    public void showUntilDatePicker() {
        // Opens on the date stored for the current frequency, which the earlier default setup
        // guarantees to exist.
        DateValue dateValue = mUntilMap.get(mRRule.e());

        int year = dateValue.d();
        int month = dateValue.e();
        int date = dateValue.f();

        // The earliest selectable day is mStartAt's day in UTC, with its time fields cleared.
        Calendar minCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        minCal.setTimeInMillis(mStartAt);
        minCal.clear(Calendar.HOUR_OF_DAY);
        minCal.clear(Calendar.MINUTE);
        minCal.clear(Calendar.SECOND);
        minCal.clear(Calendar.MILLISECOND);

        DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(
                year, month, date,
                R.string.time_choose_until, minCal.getTimeInMillis(), 4102531199999L);

        datePicker.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DateValueImpl dateValue = new DateValueImpl(year, monthOfYear, dayOfMonth);

                // A picked date is remembered for this frequency and also put into mRRule, so
                // picking a date also switches the end-date option on.
                mUntilMap.put(mRRule.e(), dateValue);
                mRRule.a(dateValue);

                refreshView();
            }
        });

        datePicker.show(mFragmentManager, "untilPicker");
    }
}

/*
 * Edits an iCal recurrence rule (RRule) for an event starting at mStartAt. The frequency bar,
 * weekday bar, interval field, monthly options and until controls all write into mRRule.
 * Per-frequency values are cached in fields beside mRRule: intervals, weekly and monthly by-day
 * lists, month day, and one until date per frequency. Switching frequency away and back therefore
 * restores them. Each handler changes mRRule or the caches and then calls updateView, which
 * redraws the summary, visibility and selection states from them. Callers read the result through
 * isRecurEnabled and getRRule.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.DatePickerDialog;
import android.content.res.Resources;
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
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.ColorfulCheckBox;
import works.jubilee.timetree.ui.common.DatePickerDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SelectionView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.RecurUtils;

public class RecurPickerDialog extends BaseDialog {

  /**
   * These view fields are assigned by the view binder during ButterKnife.bind in the constructor
   * and nulled by its unbind; they are package-private so the binder can set them.
   */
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
   * These are positions in the frequency selector and must match the order of FREQ_MENUS, because
   * the listener and updateView translate between index and Frequency with these constants.
   */
  private static final int FREQ_INDEX_DAILY = 0;
  private static final int FREQ_INDEX_WEEKLY = 1;
  private static final int FREQ_INDEX_MONTHLY = 2;
  private static final int FREQ_INDEX_YEARLY = 3;
  private static final int[] FREQ_MENUS = {
      R.string.freq_daily,
      R.string.freq_weekly,
      R.string.freq_monthly,
      R.string.freq_yearly
  };

  /**
   * These intervals are used when the incoming rule has none for that frequency, or for the
   * frequency that is not the incoming one.
   */
  private static final int DEFAULT_INTERVAL_WEEKLY = 2;
  private static final int DEFAULT_INTERVAL_DAILY = 2;

  private final FragmentManager mFragmentManager;
  private final long mStartAt;
  /**
   * This is the rule being edited: the caller's rule after setRRule, otherwise a fresh RRule. An
   * interval of 0 here means the interval option is off.
   */
  private RRule mRRule;
  private int mFirstDayOfWeek;
  private boolean mMoreSettingExpanded;
  /**
   * The interval is cached per frequency so the field keeps showing a value while the rule's own
   * interval is 0.
   */
  private int mDailyInterval;
  private int mWeeklyInterval;
  /**
   * Weekly weekdays are kept apart from mMonthByDay, so the rule's by-day can be swapped for the
   * right list when the frequency changes.
   */
  private List<WeekdayNum> mWeekByDay;
  /**
   * This holds the month day for the same-day-of-month option; it is empty when the monthly rule
   * uses a weekday of the month instead.
   */
  private int[] mByMonthDay;
  private List<WeekdayNum> mMonthByDay;
  /**
   * Each frequency keeps its own default or picked end date here; the rule's until is copied from
   * this map only while the until checkbox is on.
   */
  private Map<Frequency, DateValue> mUntilMap;
  /**
   * When false, updateView clears the frequency selection, hides the settings and shows only the
   * no-recurrence text.
   */
  private boolean mRecurEnabled;
  /**
   * Maps a weekday selector position to its WeekdayInfo; it is built once in setupWeekdaySelector.
   */
  private SparseArray<WeekdayInfo> mWeekdayInfoMap;
  private boolean mIsIntervalEnabled;

  public enum WeekdayInfo {
    // ISO-8601 day of week (Monday = 1, Sunday = 7) and iCal weekday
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

    public int getDayOfWeek() {
      return mDayOfWeek;
    }

    public Weekday getIcalWeekday() {
      return mIcalWeekday;
    }

    /**
     * Scans the seven constants linearly and returns null when none matches the given iCal
     * weekday.
     */
    public static WeekdayInfo get(Weekday icalWeekday) {
      for (WeekdayInfo item : values()) {
        if (icalWeekday == item.getIcalWeekday()) {
          return item;
        }
      }
      return null;
    }

    /**
     * Unlike the Weekday lookup, an unmatched number throws instead of returning null; for
     * example, 0 or 8 throws.
     */
    public static WeekdayInfo get(int dayOfWeek) {
      for (WeekdayInfo item : values()) {
        if (dayOfWeek == item.getDayOfWeek()) {
          return item;
        }
      }
      throw new IllegalArgumentException("invalid arguments specified. " + String.valueOf(dayOfWeek));
    }
  }

  /**
   * The order of steps matters here. The layout is set and bound first, so the selector setup can
   * reach the views. setRRule comes after the selectors because it calls updateView, which reads
   * mWeekdayInfoMap and the bound views. mRRule starts as a fresh RRule, so a null rrule still
   * leaves a rule for setRRule and updateView to read.
   */
  public RecurPickerDialog(FragmentActivity activity, long startAt, int firstDayOfWeek, RRule rRule) {
    super(activity);
    mDailyInterval = DEFAULT_INTERVAL_DAILY;
    mWeeklyInterval = DEFAULT_INTERVAL_WEEKLY;

    setContentView(R.layout.recur_select_menu_dialog);
    ButterKnife.bind(this);
    mRRule = new RRule();
    mRecurEnabled = false;
    mFragmentManager = activity.getSupportFragmentManager();
    mFirstDayOfWeek = firstDayOfWeek;
    mStartAt = startAt;
    mUntilMap = new HashMap<>();
    setupFreqSelector();
    setupWeekdaySelector();
    initViews();
    setRRule(rRule);
    if (!mRecurEnabled) {
      // With no incoming rule, weekly is the preselected choice in the frequency bar.
      mFreqSelector.setSelected(FREQ_INDEX_WEEKLY, true);
    }
  }

  public void toggleIntervalSetting() {
    setIntervalEnabled(!isIntervalEnabled());
    if (isIntervalEnabled()) {
      // Selecting the whole number after enabling lets the next keystrokes replace it.
      mIntervalNum.setSelection(0, mIntervalNum.length());
    }
  }

  private void initViews() {
    // The interval starts off, with the rule's interval at 0, until setRRule finds a nonzero
    // interval.
    setIntervalEnabled(false);
    mIntervalNum.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Lifting a finger on the field enables the interval. Returning false lets the EditText
        // still handle the touch for focus and cursor placement.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
          setIntervalEnabled(true);
        }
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
        int interval;
        String text = s.toString();
        // An emptied field counts as 1 rather than reaching parseInt.
        if (StringUtils.isNotEmpty(text)) {
          interval = Integer.parseInt(text);
        } else {
          interval = 1;
        }

        // The typed value is cached for the current frequency even while the interval is off, so
        // enabling it later applies this value.
        switch (mRRule.getFreq()) {
          case DAILY:
            mDailyInterval = interval;
            break;
          case WEEKLY:
            mWeeklyInterval = interval;
            break;
          default:
            break;
        }
        // Only an enabled interval reaches the rule; otherwise the rule keeps interval 0.
        if (isIntervalEnabled()) {
          mRRule.setInterval(interval);
        }
      }
    });
  }

  /**
   * Enabling copies the cached daily or weekly interval into the rule; monthly and yearly leave
   * the rule's interval as it is. Disabling sets interval 0 and takes focus off the field. Either
   * way the view is redrawn.
   */
  private void setIntervalEnabled(boolean isEnabled) {
    mIsIntervalEnabled = isEnabled;
    if (isEnabled) {
      switch (mRRule.getFreq()) {
        case DAILY:
          mRRule.setInterval(mDailyInterval);
          break;
        case WEEKLY:
          mRRule.setInterval(mWeeklyInterval);
          break;
        default:
          break;
      }
    } else {
      mRRule.setInterval(0);
      mIntervalNum.clearFocus();
    }
    updateView();
  }

  private boolean isIntervalEnabled() {
    return mIsIntervalEnabled;
  }

  private void setIntervalValue(int interval) {
    String intervalStr = String.valueOf(interval);
    boolean isIntervalEnabled = isIntervalEnabled();
    // setText fires the TextWatcher, which writes the same value back into the cache and, when the
    // interval is enabled, into the rule. The selected state drives the state-list colors set in
    // setBaseColor.
    mIntervalNum.setText(intervalStr);
    mIntervalNum.setSelected(isIntervalEnabled);
    mIntervalText.setSelected(isIntervalEnabled);
  }

  private void putDefaultUntil() {
    // The default end is counted from the start date: 30 days for daily, 3 months for weekly, 1
    // year for monthly and 5 years for yearly. For example, a start of 15 January with weekly
    // gives 15 April.
    Calendar c = CalendarUtils.getCalendarInstance(mStartAt);
    switch (mRRule.getFreq()) {
      case DAILY: {
        c.add(Calendar.DAY_OF_YEAR, 30);
        break;
      }
      case WEEKLY: {
        c.add(Calendar.MONTH, 3);
        break;
      }
      case MONTHLY: {
        c.add(Calendar.YEAR, 1);
        break;
      }
      case YEARLY: {
        c.add(Calendar.YEAR, 5);
        break;
      }
      default:
        break;
    }
    // A date already cached for this frequency, whether from the rule or the picker, is never
    // overwritten by the default.
    if (!mUntilMap.containsKey(mRRule.getFreq())) {
      // Calendar months are 0-based while DateValue months are 1-based, hence the +1; April is
      // Calendar month 3 and becomes 4.
      DateValue untilDV = new DateValueImpl(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
          c.get(Calendar.DAY_OF_MONTH));
      mUntilMap.put(mRRule.getFreq(), untilDV);
    }
  }

  /**
   * A null rule keeps the current mRRule but turns recurrence off. A non-null rule replaces mRRule
   * and seeds the until cache and the weekly by-day list from it.
   */
  public void setRRule(RRule rrule) {
    mRecurEnabled = false;
    mWeekByDay = new ArrayList<>();
    if (rrule != null) {
      mRecurEnabled = true;
      mRRule = rrule;
      if (mRRule.getUntil() != null) {
        mUntilMap.put(mRRule.getFreq(), mRRule.getUntil());
      }
      mWeekByDay = mRRule.getByDay();
    }

    // Picks the monthly form in this order: an explicit month day first, then a by-day list on a
    // monthly rule, otherwise the start's day of month. For example, a start on the 20th gives
    // {20} with an empty by-day list.
    if (mRRule.getByMonthDay().length > 0) {
      mByMonthDay = mRRule.getByMonthDay();
      mMonthByDay = new ArrayList<>();
    } else if (mRRule.getByDay().size() > 0 && mRRule.getFreq() == Frequency.MONTHLY) {
      mByMonthDay = new int[]{};
      mMonthByDay = mRRule.getByDay();
    } else {
      mByMonthDay = new int[]{CalendarUtils.getDayOfMonth(mStartAt)};
      mMonthByDay = new ArrayList<>();
    }

    // display more setting if until is defined
    if (mUntilMap.containsKey(mRRule.getFreq())) {
      showMoreSetting();
    } else {
      // Without a stored until, a default is cached for the date picker, but the rule's until
      // stays unset.
      putDefaultUntil();
    }

    // A zero interval means the rule has none, so the field will show 2 and the option stays off.
    // setIntervalEnabled runs before the caches below are updated, so for daily or weekly it first
    // writes the previously cached value into the rule. Afterwards updateView sets the field's
    // text, and the text watcher writes the rule's own value back.
    int interval = mRRule.getInterval();
    if (interval == 0) {
      // set default
      interval = 2;
    } else {
      setIntervalEnabled(true);
    }

    // Only the incoming frequency's cache takes the rule's value; the other cache resets to its
    // default.
    switch (mRRule.getFreq()) {
      case DAILY:
        mDailyInterval = interval;
        mWeeklyInterval = DEFAULT_INTERVAL_WEEKLY;
        break;
      case WEEKLY:
        mDailyInterval = DEFAULT_INTERVAL_DAILY;
        mWeeklyInterval = interval;
        break;
      default:
        break;
    }

    if ((mRRule.getFreq() == Frequency.DAILY || mRRule.getFreq() == Frequency.WEEKLY) && mRRule.getInterval() > 0) {
      mIntervalNum.setSelected(true);
    }
    updateView();
  }

  public boolean isRecurEnabled() {
    return mRecurEnabled;
  }

  public RRule getRRule() {
    return mRRule;
  }

  /**
   * Switches monthly recurrence to the start's day of month and clears by-day. For example, a
   * start on the 20th sets month day {20}.
   */
  public void selectMonthDay() {
    mMonthDayCheck.setSelected(true);
    mMonthDayText.setSelected(true);
    mMonthWeekdayCheck.setSelected(false);
    mMonthWeekdayText.setSelected(false);
    mMonthByDay = new ArrayList<>();
    mRRule.setByDay(mMonthByDay);
    mByMonthDay = new int[]{CalendarUtils.getDayOfMonth(mStartAt)};
    mRRule.setByMonthDay(mByMonthDay);
    updateView();
  }

  /**
   * Switches to the nth-weekday-of-month form with a single entry taken from the start. Month day
   * is cleared, so the two monthly forms never coexist in the rule.
   */
  public void selectMonthWeekday() {
    mMonthDayCheck.setSelected(false);
    mMonthDayText.setSelected(false);
    mMonthWeekdayCheck.setSelected(true);
    mMonthWeekdayText.setSelected(true);
    mMonthByDay = new ArrayList<>();
    // Joda's getDayOfWeek uses ISO numbering (Monday 1 to Sunday 7), which matches
    // WeekdayInfo.get(int).
    DateTime dateTime = new DateTime(mStartAt, DateTimeZone.UTC);
    WeekdayInfo weekday = WeekdayInfo.get(dateTime.getDayOfWeek());
    mMonthByDay.add(CalendarUtils.getWeekdayNum(mStartAt, weekday.getIcalWeekday()));
    mRRule.setByDay(mMonthByDay);
    mRRule.setByMonthDay(new int[]{});
    updateView();
  }

  private void setupFreqSelector() {
    mFreqSelector.setAdapter(new SelectionView.SelectionAdapter(getContext(), FREQ_MENUS,
        AndroidCompatUtils.getResourceColor(getContext(), R.color.black),
        AndroidCompatUtils.getResourceColor(getContext(), R.color.superLightGray)) {
      @Override
      public int getVerticalPadding() {
        Resources resources = RecurPickerDialog.this.getContext().getResources();
        return resources.getDimensionPixelSize(R.dimen.recur_menu_padding_vertical);
      }
    });
    // The bar is single-select and toggleable, so tapping the selected frequency again deselects
    // it; the listener treats that as turning recurrence off.
    mFreqSelector.setCanMultiSelect(false);
    mFreqSelector.setCanToggle(true);
    mFreqSelector.setDrawBorder(false);
    mFreqSelector.setDrawRectBorder(false);
    mFreqSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
      @Override
      public void onMenuSelected(int index, boolean[] isSelectedArray) {
        // Clears by-day, month day and interval first, so nothing from the previous frequency
        // stays in the rule; then the cached values for the chosen frequency are copied back in.
        resetRRuleFields();
        if (isSelectedArray[index]) {
          mRecurEnabled = true;
          switch (index) {
            case FREQ_INDEX_DAILY:
              mRRule.setFreq(Frequency.DAILY);
              if (isIntervalEnabled()) {
                mRRule.setInterval(mDailyInterval);
              }
              break;
            case FREQ_INDEX_WEEKLY:
              mRRule.setFreq(Frequency.WEEKLY);
              mRRule.setByDay(mWeekByDay);
              if (isIntervalEnabled()) {
                mRRule.setInterval(mWeeklyInterval);
              }
              break;
            case FREQ_INDEX_MONTHLY:
              // Monthly restores whichever of by-day or month day was cached; setRRule and the two
              // monthly selectors leave one of the two empty.
              mRRule.setByDay(mMonthByDay);
              mRRule.setByMonthDay(mByMonthDay);
              mRRule.setFreq(Frequency.MONTHLY);
              break;
            case FREQ_INDEX_YEARLY:
              mRRule.setFreq(Frequency.YEARLY);
              break;
            default:
              break;
          }
          // A default until is cached for the new frequency if it has none. The rule's until is
          // replaced only when one was already set, so an unchecked until stays unset.
          putDefaultUntil();
          if (mRRule.getUntil() != null) {
            mRRule.setUntil(mUntilMap.get(mRRule.getFreq()));
          }
        } else {
          mRecurEnabled = false;
        }
        updateView();
      }
    });
  }

  private void resetRRuleFields() {
    mRRule.setByDay(new ArrayList<WeekdayNum>());
    mRRule.setByMonthDay(new int[]{});
    mRRule.setInterval(0);
  }

  private void setupWeekdaySelector() {
    mWeekdayInfoMap = new SparseArray<>();
    // Starting at mFirstDayOfWeek, the day number steps by one and wraps from Calendar.SATURDAY
    // (7) to Calendar.SUNDAY (1). Each of the seven positions gets the WeekdayInfo with that ISO
    // number.
    int weekday = mFirstDayOfWeek;
    for (int i=0; i<WeekdayInfo.values().length; i++) {
      WeekdayInfo weekdayInfo = WeekdayInfo.get(weekday);
      mWeekdayInfoMap.put(i, weekdayInfo);
      if (weekday == Calendar.SATURDAY) {
        weekday = Calendar.SUNDAY;
      } else {
        weekday++;
      }
    }
    mWeekdaySelector.setFirstDayOfWeek(mFirstDayOfWeek);
    mWeekdaySelector.init();
    mWeekdaySelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
      @Override
      public void onMenuSelected(int index, boolean[] isSelectedArray) {
        // Rebuilds the weekday list from every selected position, using ordinal 0, meaning no week
        // number. The list reaches the rule only while the frequency is weekly; otherwise it is
        // just cached.
        mWeekByDay = new ArrayList<>();
        for (int i = 0; i < isSelectedArray.length; i++) {
          if (isSelectedArray[i]) {
            WeekdayInfo w = mWeekdayInfoMap.get(i);
            mWeekByDay.add(new WeekdayNum(0, w.getIcalWeekday()));
          }
        }
        if (mRRule.getFreq() == Frequency.WEEKLY) {
          mRRule.setByDay(mWeekByDay);
        }
        updateView();
      }
    });
  }

  @Override
  public void setBaseColor(int color) {
    super.setBaseColor(color);
    mFreqSelector.setBaseColor(color);
    mMoreIcon.setTextColor(color);
    mMoreText.setTextColor(color);

    mUntilCheck.setBaseColor(color);
    mWeekdaySelector.setBaseColor(color);

    mMonthDayCheck.setBaseColor(color);
    mMonthWeekdayCheck.setBaseColor(color);

    Resources res = getContext().getResources();
    Drawable unselectedBg = AndroidCompatUtils.getResourceDrawable(getContext(), R.drawable.rect_gray_stroke_white);
    Drawable selectedBg = AndroidCompatUtils.getResourceDrawable(getContext(), R.drawable.rect_fill);
    // SRC_ATOP keeps the fill drawable's shape and recolors it with the base color.
    selectedBg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    StateListDrawable intervalBg = new StateListDrawable();
    // The negated attribute matches any state that lacks selected, so the plain gray-outlined
    // background shows until setSelected(true).
    intervalBg.addState(new int[]{-android.R.attr.state_selected}, unselectedBg);
    intervalBg.addState(new int[]{android.R.attr.state_selected}, selectedBg);
    AndroidCompatUtils.setBackground(mIntervalNum, intervalBg);

    Drawable unselectedUntilBg = AndroidCompatUtils.getResourceDrawable(getContext(), R.drawable.rect_gray_stroke_white);
    Drawable selectedUntilBg = AndroidCompatUtils.getResourceDrawable(getContext(), R.drawable.rect_fill);
    selectedUntilBg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    StateListDrawable untilBg = ColorUtils.getSelectStateListDrawable(unselectedUntilBg, selectedUntilBg);
    AndroidCompatUtils.setBackground(mUntilDateView, untilBg);

    // These labels switch color on their selected state, which updateView, setIntervalValue and
    // the until toggle set.
    for (TextView tv : new TextView[]{mUntilCheckText, mUntilDateText, mMonthDayText, mMonthWeekdayText, mIntervalText}) {
      tv.setTextColor(ColorUtils.getSelectColorStateList(AndroidCompatUtils.getResourceColor(getContext(), R.color.black), color));
    }
    for (TextView text : new TextView[]{mIntervalNum, mUntilDateView}) {
      text.setTextColor(ColorUtils.getSelectColorStateList(AndroidCompatUtils.getResourceColor(getContext(), R.color.gray),
          AndroidCompatUtils.getResourceColor(getContext(), R.color.white)));
    }
  }

  /**
   * Redraws everything from mRRule and the caches; every handler ends by calling this method.
   */
  private void updateView() {
    if (!mRecurEnabled) {
      mFreqSelector.clearSelected();
      mMoreButton.setVisibility(View.GONE);
      mMoreContainer.setVisibility(View.GONE);
      mInformationText.setText(getContext().getString(R.string.No_recurence));
      return;
    }

    List<WeekdayNum> byDay = null;
    // The summary uses the cached by-day list for the shown frequency rather than the rule's:
    // weekly uses mWeekByDay, and every other frequency uses the monthly list.
    if (mRRule.getFreq() == Frequency.WEEKLY) {
      byDay = mWeekByDay;
    } else {
      byDay = mMonthByDay;
    }
    String recurDescText = RecurUtils.formatDisplayText(getContext(), mRRule.getFreq(), mRRule.getInterval(),
        byDay, mRRule.getByMonthDay(), mStartAt, mRRule.getUntil(), true);
    mInformationText.setText(recurDescText);

    // Once the settings are expanded, or when the rule already uses an interval, by-day or until,
    // the extra settings stay open and the more button hides.
    if (mMoreSettingExpanded || isMoreSettingNeeded()) {
      mMoreButton.setVisibility(View.GONE);
      mMoreContainer.setVisibility(View.VISIBLE);
    } else {
      mMoreButton.setVisibility(View.VISIBLE);
      mMoreContainer.setVisibility(View.GONE);
    }

    switch (mRRule.getFreq()) {
      case DAILY:
        mFreqSelector.setSelected(FREQ_INDEX_DAILY, true);
        setVisibleSettings(new View[] {mIntervalSetting});
        mIntervalText.setText(R.string.recur_interval_daily);
        setIntervalValue(mDailyInterval);
        break;
      case WEEKLY:
        mFreqSelector.setSelected(FREQ_INDEX_WEEKLY, true);
        setVisibleSettings(new View[] {mIntervalSetting, mWeekdaySelector});
        mIntervalText.setText(R.string.recur_interval_weekly);
        setIntervalValue(mWeeklyInterval);
        break;
      case MONTHLY:
        mFreqSelector.setSelected(FREQ_INDEX_MONTHLY, true);
        setVisibleSettings(new View[] {mMonthDaySetting, mMonthWeekdaySetting});
        break;
      case YEARLY:
        mFreqSelector.setSelected(FREQ_INDEX_YEARLY, true);
        setVisibleSettings(new View[] {});
        break;
    }

    // Each weekly by-day becomes a selector position: indexOfValue finds the entry and keyAt
    // returns its position key. This only sets selections; days missing from the list are not
    // deselected here.
    for (WeekdayNum rd : mWeekByDay) {
      WeekdayInfo weekday = WeekdayInfo.get(rd.wday);
      // Find view index
      int index = mWeekdayInfoMap.indexOfValue(weekday);
      // Find selection/view index mapping
      index = mWeekdayInfoMap.keyAt(index);
      mWeekdaySelector.setSelected(index, true);
    }

    if (mRRule.getUntil() == null) {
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

    // The until cache holds an entry for the current frequency by now, because setRRule, the
    // frequency listener and the picker fill it. The date is set at UTC start of day before
    // formatting.
    DateValue date = mUntilMap.get(mRRule.getFreq());
    DateTime dt = new DateTime(DateTimeZone.UTC).withDate(date.year(), date.month(), date.day()).withTimeAtStartOfDay();
    mUntilDateView.setText(CalendarUtils.formatShortDate(getContext(), dt.getMillis()));
    mMonthDayText.setText(getContext().getString(R.string.recur_monthly_day, CalendarUtils.formatDay(mStartAt)));
    String recurMonthlyWeekday = RecurUtils.formatByDayForMonthly(getContext(), mStartAt);
    mMonthWeekdayText.setText(getContext().getString(R.string.recur_monthly_week, recurMonthlyWeekday));
    // The monthly radio state follows whether the rule has any by-day, whatever the frequency.
    if (mRRule.getByDay().size() > 0) {
      mMonthDayCheck.setSelected(false);
      mMonthWeekdayCheck.setSelected(true);
    } else {
      mMonthDayCheck.setSelected(true);
      mMonthWeekdayCheck.setSelected(false);
    }
  }

  /**
   * "more" button should be hidden if one of below is true:
   *   - interval is enabled
   *   - by-day is set
   *   - until date is defined
   */
  private boolean isMoreSettingNeeded() {
    return isIntervalEnabled() || mRRule.getByDay().size() > 0 || mRRule.getUntil() != null;
  }

  /**
   * Shows exactly the given views among the four frequency-specific setting rows and hides the
   * rest; an empty array hides all four.
   */
  private void setVisibleSettings(View[] targetViews) {
    final View[] sEditViews = new View[]{mIntervalSetting, mMonthDaySetting, mMonthWeekdaySetting, mWeekdaySelector};
    for (View v : sEditViews) {
      boolean isVisible = false;
      for (View target : targetViews) {
        if (v == target) {
          isVisible = true;
          break;
        }
      }
      v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void showMoreSetting() {
    mMoreSettingExpanded = true;
    updateView();
  }

  public void toggleUntilSetting() {
    // The checkbox's selected state is what decides whether until is on.
    setUntilSettingEnabled(!mUntilCheck.isSelected());
  }

  /**
   * Turning until on copies this frequency's cached date into the rule. Turning it off clears the
   * rule's until but keeps the cached date for later.
   */
  public void setUntilSettingEnabled(boolean isSelected) {
    mUntilCheck.setSelected(isSelected);
    mUntilCheckText.setSelected(isSelected);
    if (isSelected) {
      mRRule.setUntil(mUntilMap.get(mRRule.getFreq()));
    } else {
      mRRule.setUntil(null);
    }
    updateView();
  }

  public void showUntilDatePicker() {
    // The picker opens on this frequency's cached until and cannot go earlier than the start day.
    DateValue current = mUntilMap.get(mRRule.getFreq());

    int year = current.year();
    int month = current.month();
    int day = current.day();

    // Start UNTIL selection from DTSTART
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.setTimeInMillis(mStartAt);
    c.clear(Calendar.HOUR_OF_DAY);
    c.clear(Calendar.MINUTE);
    c.clear(Calendar.SECOND);
    c.clear(Calendar.MILLISECOND);
    long startMillis = c.getTimeInMillis();
    long maxMillis = 4102531199999L; // 2100/01/01 23:59:59.999 in UTC

    DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(
        year, month, day, R.string.Final_recurence, startMillis, maxMillis);
    dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picked date becomes both this frequency's cached until and the rule's until, so the
        // next updateView shows the until checkbox as on.
        DateValueImpl date = new DateValueImpl(year, month, day);
        mUntilMap.put(mRRule.getFreq(), date);
        mRRule.setUntil(date);
        updateView();
      }
    });
    dialog.show(mFragmentManager, "untilPicker");
  }
}

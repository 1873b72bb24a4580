/*
 * Binds the recurrence picker dialog layout to its 21 child views: a frequency selector, a weekday
 * selector, an information text, and groups of views named for interval, month day, month weekday,
 * more and until. Both inflate overloads end in bind, which resolves every child by id in the
 * order the fields are declared and stops at the first one that is absent. The LinearLayout root
 * is reachable only through getRoot; every other view is a public final field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventedit.RecurSelectionView;
import works.jubilee.timetree.ui.eventedit.WeekdaySelectionView;

public final class RecurPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecurSelectionView freqSelector;

  @NonNull
  public final TextView information;

  /**
   * An EditText, unlike the other text fields, so its content is editable; any number read from it
   * is neither parsed nor checked here.
   */
  @NonNull
  public final EditText intervalNum;

  @NonNull
  public final LinearLayout intervalSetting;

  @NonNull
  public final TextView intervalText;

  /**
   * monthDayCheck and monthWeekdayCheck are separate ColorfulCheckBox instances, and nothing in
   * this class links their checked states.
   */
  @NonNull
  public final ColorfulCheckBox monthDayCheck;

  @NonNull
  public final LinearLayout monthDaySetting;

  @NonNull
  public final TextView monthDayText;

  @NonNull
  public final ColorfulCheckBox monthWeekdayCheck;

  @NonNull
  public final LinearLayout monthWeekdaySetting;

  @NonNull
  public final TextView monthWeekdayText;

  /**
   * A LinearLayout rather than a button widget; this class attaches no click handling to it.
   */
  @NonNull
  public final LinearLayout moreButton;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final IconTextView moreIcon;

  @NonNull
  public final TextView moreText;

  /**
   * untilCheck, untilDate and their texts are only held here; no date value is stored or
   * validated.
   */
  @NonNull
  public final ColorfulCheckBox untilCheck;

  @NonNull
  public final TextView untilCheckText;

  @NonNull
  public final TextView untilDate;

  @NonNull
  public final TextView untilDateText;

  @NonNull
  public final LinearLayout untilSetting;

  /**
   * weekdaySelector is the last view checked in bind, after all the until views.
   */
  @NonNull
  public final WeekdaySelectionView weekdaySelector;

  /**
   * Private, so instances come only from bind, which ensures each argument is non-null and of its
   * declared type.
   */
  private RecurPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecurSelectionView freqSelector, @NonNull TextView information,
      @NonNull EditText intervalNum, @NonNull LinearLayout intervalSetting,
      @NonNull TextView intervalText, @NonNull ColorfulCheckBox monthDayCheck,
      @NonNull LinearLayout monthDaySetting, @NonNull TextView monthDayText,
      @NonNull ColorfulCheckBox monthWeekdayCheck, @NonNull LinearLayout monthWeekdaySetting,
      @NonNull TextView monthWeekdayText, @NonNull LinearLayout moreButton,
      @NonNull LinearLayout moreContainer, @NonNull IconTextView moreIcon,
      @NonNull TextView moreText, @NonNull ColorfulCheckBox untilCheck,
      @NonNull TextView untilCheckText, @NonNull TextView untilDate,
      @NonNull TextView untilDateText, @NonNull LinearLayout untilSetting,
      @NonNull WeekdaySelectionView weekdaySelector) {
    this.rootView = rootView;
    this.freqSelector = freqSelector;
    this.information = information;
    this.intervalNum = intervalNum;
    this.intervalSetting = intervalSetting;
    this.intervalText = intervalText;
    this.monthDayCheck = monthDayCheck;
    this.monthDaySetting = monthDaySetting;
    this.monthDayText = monthDayText;
    this.monthWeekdayCheck = monthWeekdayCheck;
    this.monthWeekdaySetting = monthWeekdaySetting;
    this.monthWeekdayText = monthWeekdayText;
    this.moreButton = moreButton;
    this.moreContainer = moreContainer;
    this.moreIcon = moreIcon;
    this.moreText = moreText;
    this.untilCheck = untilCheck;
    this.untilCheckText = untilCheckText;
    this.untilDate = untilDate;
    this.untilDateText = untilDateText;
    this.untilSetting = untilSetting;
    this.weekdaySelector = weekdaySelector;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it was given; it is never null once the
   * binding is built.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.dialog_recur_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so whichever check breaks out leaves id set to
      // the view that was not found.
      id = ViewIds.freq_selector;
      RecurSelectionView freqSelector = ViewBindings.findChildViewById(rootView, id);
      if (freqSelector == null) {
        break missingId;
      }

      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // For example, if interval_num and until_date are both absent, the break here fires first
      // and interval_num is the name reported; until_date is never looked up.
      id = ViewIds.interval_num;
      EditText intervalNum = ViewBindings.findChildViewById(rootView, id);
      if (intervalNum == null) {
        break missingId;
      }

      id = ViewIds.interval_setting;
      LinearLayout intervalSetting = ViewBindings.findChildViewById(rootView, id);
      if (intervalSetting == null) {
        break missingId;
      }

      id = ViewIds.interval_text;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      // monthDayCheck is looked up before monthWeekdayCheck, following the field order.
      id = ViewIds.month_day_check;
      ColorfulCheckBox monthDayCheck = ViewBindings.findChildViewById(rootView, id);
      if (monthDayCheck == null) {
        break missingId;
      }

      id = ViewIds.month_day_setting;
      LinearLayout monthDaySetting = ViewBindings.findChildViewById(rootView, id);
      if (monthDaySetting == null) {
        break missingId;
      }

      id = ViewIds.month_day_text;
      TextView monthDayText = ViewBindings.findChildViewById(rootView, id);
      if (monthDayText == null) {
        break missingId;
      }

      id = ViewIds.month_weekday_check;
      ColorfulCheckBox monthWeekdayCheck = ViewBindings.findChildViewById(rootView, id);
      if (monthWeekdayCheck == null) {
        break missingId;
      }

      id = ViewIds.month_weekday_setting;
      LinearLayout monthWeekdaySetting = ViewBindings.findChildViewById(rootView, id);
      if (monthWeekdaySetting == null) {
        break missingId;
      }

      id = ViewIds.month_weekday_text;
      TextView monthWeekdayText = ViewBindings.findChildViewById(rootView, id);
      if (monthWeekdayText == null) {
        break missingId;
      }

      // more_button, more_container, more_icon and more_text are all required, so a layout without
      // them cannot be bound.
      id = ViewIds.more_button;
      LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ViewIds.more_container;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = ViewIds.more_icon;
      IconTextView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // untilCheck is looked up before untilDate, so the checkbox is the one reported when both
      // are missing.
      id = ViewIds.until_check;
      ColorfulCheckBox untilCheck = ViewBindings.findChildViewById(rootView, id);
      if (untilCheck == null) {
        break missingId;
      }

      id = ViewIds.until_check_text;
      TextView untilCheckText = ViewBindings.findChildViewById(rootView, id);
      if (untilCheckText == null) {
        break missingId;
      }

      id = ViewIds.until_date;
      TextView untilDate = ViewBindings.findChildViewById(rootView, id);
      if (untilDate == null) {
        break missingId;
      }

      id = ViewIds.until_date_text;
      TextView untilDateText = ViewBindings.findChildViewById(rootView, id);
      if (untilDateText == null) {
        break missingId;
      }

      id = ViewIds.until_setting;
      LinearLayout untilSetting = ViewBindings.findChildViewById(rootView, id);
      if (untilSetting == null) {
        break missingId;
      }

      // This is the last lookup: reaching the constructor means all 21 views were found.
      id = ViewIds.weekday_selector;
      WeekdaySelectionView weekdaySelector = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySelector == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so swapping
      // two TextViews would compile but bind the wrong views.
      return new RecurPickerBinding((LinearLayout) rootView, freqSelector, information,
        intervalNum, intervalSetting, intervalText, monthDayCheck, monthDaySetting, monthDayText,
        monthWeekdayCheck, monthWeekdaySetting, monthWeekdayText, moreButton, moreContainer,
        moreIcon, moreText, untilCheck, untilCheckText, untilDate, untilDateText, untilSetting,
        weekdaySelector);
    }
    // Reached only through a break; if id is unknown to the resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows a row of weekday cells on top of SelectionLayout, where several days can be selected at
 * once. configure fills seven uppercase short labels starting from Sunday. init then hands that
 * label array to a WeekdayAdapter that draws each label as a centred text view. onMeasure sizes
 * every cell to a fixed square and spreads the leftover width as equal gaps, and setBaseColor sets
 * the tint of the selected-cell background.
 */
package works.jubilee.timetree.ui.eventedit;

import app.resource.DimensionRes;
import app.resources3.DrawableIds;
import app.res.ThemeColorResources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.icu.text.CaseMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import designsystem.ContextCompatKt;
import designsystem.ThemeKt;


import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.DayOfWeek;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SelectionLayout;
import works.jubilee.timetree.util.ColorHelper;
import works.jubilee.timetree.util.RecurrenceUtils;
import works.jubilee.timetree.util.TimeTreeDateUtils;

public class WeekdaySelectionView extends SelectionLayout {
  private int mBackgroundColor;
  private int mCellSize;
  /**
   * One slot per day of the week, in display order; setFirstDayOfWeek fills it and init passes it
   * to the adapter.
   */
  private final String[] mLabels = new String[7];

  public WeekdaySelectionView(Context context) {
    super(context);
    configure();
  }

  public WeekdaySelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    configure();
  }

  public WeekdaySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    configure();
  }

  private void configure() {
    // Toggle plus multi-select lets the user pick and unpick any set of days; seven columns keep a
    // whole week on one row.
    setCanToggle(true);
    setCanMultiSelect(true);
    setDrawBorder(false);
    setMaxColumn(7);
    setCellSize(getResources().getDimensionPixelSize(DimensionRes.icon_size_28dp));
    setBackground(null);
    // This runs before init can be called, so the label array is already filled when the adapter
    // is built.
    setFirstDayOfWeek(DayOfWeek.SUNDAY);
  }

  @Override
  protected Drawable getItemBackground(int position) {
    // A new drawable is built and tinted on each call, so it takes mBackgroundColor as it is at
    // that moment; this is why setBaseColor reapplies the item backgrounds.
    final Drawable drawable = ContextCompat.getDrawable(getContext(), DrawableIds.round_rect_solid_2dp);
    drawable.setColorFilter(new PorterDuffColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_ATOP));
    return ColorHelper.getSelectStateListDrawable(ContextCompat.getDrawable(getContext(), DrawableIds.empty_box), drawable);
  }

  public void init() {
    // The adapter is given mLabels, so call this after setFirstDayOfWeek when a first day other
    // than Sunday is wanted.
    setAdapter(new WeekdayAdapter(getContext(), mLabels));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int childCount = getChildCount();
    // With no cells yet, the view takes the full width and zero height.
    if (childCount == 0) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
      return;
    }
    final int sizeSpec = View.MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      child.measure(sizeSpec, sizeSpec);
    }

    // Spread the fixed-size cells evenly over the available width.
    setCellMargin((MeasureSpec.getSize(widthMeasureSpec) - getColumn() * mCellSize) / (getColumn() - 1));
    // Example: width 400 px, 28 px cells and 7 columns give a margin of (400 - 196) / 6 = 34; with
    // one row the height is (28 + 34) * 1 - 34 = 28, since no gap follows the last row. Integer
    // division drops any leftover pixels.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (mCellSize + getCellMargin()) * getRow() - getCellMargin());
  }

  @Override
  public void setBaseColor(int color) {
    mBackgroundColor = color;
    applyItemBackgrounds();
  }

  public void setCellSize(int size) {
    mCellSize = size;
  }

  public void setFirstDayOfWeek(@NonNull DayOfWeek value) {
    final Map<DayOfWeek, String> weekDays = RecurrenceUtils.getWeekdayShortLabels(getContext());
    final List<DayOfWeek> daysOfWeek = TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek(value);

    for (int i = 0; i < daysOfWeek.size(); i++) {
      final DayOfWeek itemDayOfWeekIndex = daysOfWeek.get(i);
      // Labels are uppercased with ICU case mapping for the default locale; with MONDAY as first
      // day, slot 0 holds Monday's short label.
      mLabels[i] = CaseMap.toUpper().apply(Locale.getDefault(), weekDays.get(itemDayOfWeekIndex));
    }
  }

  private static class WeekdayAdapter extends MenuAdapter {
    private final Context mContext;

    public WeekdayAdapter(@NonNull Context context, @NonNull String[] objects) {
      super(context, objects);
      mContext = context;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
      final Resources resources = mContext.getResources();
      // A new view is created for every position and convertView is never reused; the text colour
      // switches between the secondary and light theme colours by selection state.
      final IconTextView textView = new IconTextView(mContext);

      textView.setText(getItem(position));
      textView.setTextColor(ColorHelper.getSelectColorStateList(mContext,
          ThemeKt.obtainThemeColor(mContext, ThemeColorResources.textColorSecondary),
          ThemeKt.obtainThemeColor(mContext, ThemeColorResources.textColorLight)));
      textView.setIncludeFontPadding(false);
      textView.setForeground(ContextCompatKt.compatDrawable(mContext, ThemeKt.resolveAttribute(mContext, androidx.appcompat.R.attr.selectableItemBackground).resourceId));
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimensionRes.icon_text_12dp));

      return textView;
    }
  }
}

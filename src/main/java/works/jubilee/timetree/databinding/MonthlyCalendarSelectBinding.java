/*
 * Gives typed access to five views of the fragment_appwidget_monthly_setting_calendar_select
 * layout. These are three ToggleButtons for the appearanceLunar, appearanceRokuyo and
 * appearanceWeeknum selectors, a RecyclerView for calendarList and the NestedScrollView
 * rootContainer. A subclass fills the fields through the protected constructor. Callers obtain
 * instances through the static inflate and bind methods, whose plain overloads add the default
 * component and hand off to the deprecated ones.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.widget.togglebutton.ToggleButton;

public abstract class MonthlyCalendarSelectBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton appearanceLunarSelector;

  @NonNull
  public final ToggleButton appearanceRokuyoSelector;

  @NonNull
  public final ToggleButton appearanceWeeknumSelector;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final NestedScrollView rootContainer;

  /**
   * Parameter order is alphabetical by field name, matching the field list; the views are kept as
   * given.
   */
  protected MonthlyCalendarSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton appearanceLunarSelector, ToggleButton appearanceRokuyoSelector,
      ToggleButton appearanceWeeknumSelector, RecyclerView calendarList,
      NestedScrollView rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appearanceLunarSelector = appearanceLunarSelector;
    this.appearanceRokuyoSelector = appearanceRokuyoSelector;
    this.appearanceWeeknumSelector = appearanceWeeknumSelector;
    this.calendarList = calendarList;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static MonthlyCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot pass straight through to the
    // layout inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthlyCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // view stays detached.
    return ViewDataBinding.<MonthlyCalendarSelectBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_appwidget_monthly_setting_calendar_select, root, attachToRoot, component);
  }

  @NonNull
  public static MonthlyCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Both no-parent overloads share one path, so this one and the deprecated variant inflate
    // identically.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthlyCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MonthlyCalendarSelectBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_appwidget_monthly_setting_calendar_select, null, false, component);
  }

  public static MonthlyCalendarSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthlyCalendarSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree that was already inflated from this layout; the cast narrows the base
    // result.
    return (MonthlyCalendarSelectBinding)bind(component, view, works.jubilee.timetree.LayoutIds.fragment_appwidget_monthly_setting_calendar_select);
  }
}

/*
 * Inflates the weather layout used when no location is set, and keeps a reference to its
 * location_select view, found by id. The protected constructor is reached through inflate(), with
 * the default DataBindingComponent and zero observed fields. The layout binds no variables, so
 * executeBindings and invalidateAll are empty, and the query hooks return false.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

/**
 * Binding of view_today_weather_location_setting, the Today sheet's weather without a location: the button that opens the location setting; it binds nothing.
 */
public class ViewTodayWeatherLocationSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View locationSelect;

  protected ViewTodayWeatherLocationSettingBinding(@NonNull View root) {
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    // The lookup runs once here, and its result is final. A layout without location_select leaves
    // this field null despite the annotation.
    locationSelect = root.findViewById(R.id.location_select);
  }

  @NonNull
  public static ViewTodayWeatherLocationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a parent given, the inflater returns the parent, so the lookup
    // covers the parent's whole tree rather than only this layout.
    return new ViewTodayWeatherLocationSettingBinding(inflater.inflate(R.layout.view_today_weather_location_setting, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

/*
 * Wraps the Today sheet's fortune card for a user without a birthday, exposing only the button
 * that opens the birthday setting. The caller attaches the click handler to the button; the layout
 * binds nothing, so the data binding hooks do nothing.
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
 * Binding of view_today_fortune_birthday_setting, the Today sheet's fortune without a birthday: a button to set it; it binds nothing.
 */
public class TodayFortuneBirthdaySettingBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View birthdaySettingButton;

  protected TodayFortuneBirthdaySettingBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    birthdaySettingButton = root.findViewById(R.id.birthday_setting_button);
  }

  @NonNull
  public static TodayFortuneBirthdaySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the card: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookup then searches the parent.
    return new TodayFortuneBirthdaySettingBinding(inflater.inflate(R.layout.view_today_fortune_birthday_setting, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Never pending, because the card has no expressions.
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

/*
 * Observable field that remembers a default value and reports whether the current value differs
 * from it; setDefault records the default and also sets it as the current value.
 */
package works.jubilee.timetree.util;

import androidx.databinding.ObservableField;
import android.text.TextUtils;

public class ObservableFieldWithDefault<T> extends ObservableField<T> {
  private T defaultValue;

  @Override
  public void set(T value) {
    super.set(value);
  }

  public void setDefault(T defaultValue) {
    this.defaultValue = defaultValue;
    super.set(defaultValue);
  }

  public T getDefaultValue() {
    return defaultValue;
  }

  /**
   * valueが変わった時 true を返す。
   * @return boolean
   */
  public boolean isValueChanged() {
    if (get() instanceof String) {
      // Strings compare by content, with two nulls counting as equal.
      return !TextUtils.equals((CharSequence) get(), (CharSequence) getDefaultValue());
    }
    // Other types compare by reference identity.
    return get() != getDefaultValue();
  }
}

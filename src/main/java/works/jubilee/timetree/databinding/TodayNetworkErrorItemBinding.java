/*
 * Wraps the Today sheet's network error row, exposing only its reload control, which is found by
 * id after inflation. The caller wires the reload click; the data binding hooks do nothing.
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
 * Binding of view_today_network_error_item, the Today sheet's load error: a message and its reload button; it binds nothing.
 */
public class TodayNetworkErrorItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View reload;

  protected TodayNetworkErrorItemBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    reload = root.findViewById(R.id.reload);
  }

  @NonNull
  public static TodayNetworkErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the row: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookup then searches the parent.
    return new TodayNetworkErrorItemBinding(inflater.inflate(R.layout.view_today_network_error_item, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Never pending, because the row binds nothing.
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

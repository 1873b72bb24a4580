/*
 * Wraps the Today sheet's layout, exposing its root container, toolbar and module list, and holds
 * the sheet's view model for callers to read back. Nothing in the layout is bound, so setting the
 * view model triggers no rebind, and the data binding hooks report nothing pending.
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
 * Binding of today_fragment, the Today sheet: its toolbar over the list of modules; it keeps the sheet's view model.
 */
public class TodayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View rootContainer;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected TodayFragmentBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    // The three views are looked up anywhere under root.
    rootContainer = root.findViewById(R.id.root_container);
    toolbar = root.findViewById(R.id.toolbar);
    list = root.findViewById(R.id.list);
  }

  @NonNull
  public static TodayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the sheet: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookups then search the parent.
    return new TodayFragmentBinding(inflater.inflate(R.layout.today_fragment, root, attachToRoot));
  }

  /** The sheet's view model; the layout binds nothing of it. */
  @Nullable
  private works.jubilee.timetree.ui.today.TodayViewModel viewModel;

  /**
   * Only stores the reference, with no invalidation or rebind; a null value clears it.
   */
  public void setViewModel(@Nullable works.jubilee.timetree.ui.today.TodayViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public works.jubilee.timetree.ui.today.TodayViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never set.
    return viewModel;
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
    // Always false, so the view model can be set only through setViewModel and not by variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

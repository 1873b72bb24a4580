/*
 * Declares the typed binding for the view_public_calendar_manager_list_item row. It exposes the
 * leave TextView and holds the row's view model and position; the concrete subclass implements
 * their setters to schedule a rebind. The inflate overloads create the view from the layout, and
 * the bind overloads wrap a view that already exists. Overloads without a DataBindingComponent
 * pass DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel;

public abstract class ViewNorroTiaManagerListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView leave;

  /**
   * The view model whose managerList supplies the row's data; it is read back unchanged by
   * getViewModel.
   */
  protected NorroTiaManagerListFragmentViewModel mViewModel;

  /**
   * Index of this row's entry in the view model's managerList, used both to pick the displayed
   * item and to report which row was acted on.
   */
  protected int mPosition;

  protected ViewNorroTiaManagerListItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView leave) {
    super(bindingComponent, root_, localFieldCount);
    this.leave = leave;
  }

  public NorroTiaManagerListFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(NorroTiaManagerListFragmentViewModel viewModel);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setPosition(int position);

  @NonNull
  public static ViewNorroTiaManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent and attachToRoot true, the new view is added to that parent; with false, the
   * parent is used only for layout parameters.
   */
  @NonNull
  public static ViewNorroTiaManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewNorroTiaManagerListItemBinding>inflate(inflater, R.layout.view_public_calendar_manager_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNorroTiaManagerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return DataBindingUtil.<ViewNorroTiaManagerListItemBinding>inflate(inflater, R.layout.view_public_calendar_manager_list_item, null, false, bindingComponent);
  }

  @NonNull
  public static ViewNorroTiaManagerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaManagerListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells DataBindingUtil which binding to produce for the view, and the cast
    // relies on that binding being this type.
    return (ViewNorroTiaManagerListItemBinding)bind(bindingComponent, view, R.layout.view_public_calendar_manager_list_item);
  }
}

/*
 * Declares the typed binding for the view_public_calendar_menu_item layout. It exposes the check
 * ColorSwitch and holds a NorroTiaMenuItemViewModel whose setter a concrete subclass implements.
 * The inflate overloads create the view from that layout, either under a given parent or detached
 * with attachToRoot false. The bind overloads wrap a view that already exists, and overloads
 * without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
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

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuItemViewModel;

public abstract class ViewNorroTiaMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorSwitch check;

  /**
   * Stored by the subclass's setViewModel and returned unchanged by getViewModel.
   */
  protected NorroTiaMenuItemViewModel mViewModel;

  /**
   * check is the switch view located in the layout; localFieldCount is passed through to
   * ViewDataBinding as the number of observables the binding may track.
   */
  protected ViewNorroTiaMenuItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ColorSwitch check) {
    super(bindingComponent, root_, localFieldCount);
    this.check = check;
  }

  public NorroTiaMenuItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(NorroTiaMenuItemViewModel viewModel);

  @NonNull
  public static ViewNorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewNorroTiaMenuItemBinding>inflate(inflater, R.layout.view_public_calendar_menu_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // caller must attach the returned view itself.
    return DataBindingUtil.<ViewNorroTiaMenuItemBinding>inflate(inflater, R.layout.view_public_calendar_menu_item, null, false, bindingComponent);
  }

  @NonNull
  public static ViewNorroTiaMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaMenuItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells DataBindingUtil which binding to produce for the view, and the cast
    // relies on that binding being this type.
    return (ViewNorroTiaMenuItemBinding)bind(bindingComponent, view, R.layout.view_public_calendar_menu_item);
  }
}

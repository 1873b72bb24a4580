/*
 * Binds one gender choice row to a GenderCheckViewModel. It exposes the label, the radio indicator
 * view and the ConstraintLayout that wraps the row. Inflation always targets
 * view_gender_select_item through ViewDataBinding.inflateInternal, and the overloads without a
 * component pass the default one. bind attaches to a row that is already inflated. The view model
 * is stored by the subclass setter and returned by getViewModel.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.GenderCheckViewModel;

public abstract class GenderSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Typed as a plain View rather than a RadioButton, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View radio;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * getViewModel returns this field as it stands. It changes only through what the subclass setter
   * writes.
   */
  protected GenderCheckViewModel mViewModel;

  protected GenderSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, View radio, ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.radio = radio;
    this.rootContainer = rootContainer;
  }

  public abstract void setViewModel(GenderCheckViewModel viewModel);

  public GenderCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GenderSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenderSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenderSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passing attachToRoot true adds the row to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<GenderSelectItemBinding>inflateInternal(inflater, LayoutIds.view_gender_select_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GenderSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the row has no layout parameters from a container until the caller
    // adds it.
    return ViewDataBinding.<GenderSelectItemBinding>inflateInternal(inflater, LayoutIds.view_gender_select_item, null, false, component);
  }

  public static GenderSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenderSelectItemBinding bind(@NonNull View view, Object component) {
    // The layout id tells bind which binding to build. The cast fails if the view belongs to a
    // different layout.
    return (GenderSelectItemBinding)bind(component, view, LayoutIds.view_gender_select_item);
  }
}

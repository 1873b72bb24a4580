/*
 * Declares the view handle for the view_gender_text_item layout: four views fixed at construction,
 * a GenderCheckViewModel slot that a subclass fills through setViewModel, and static bind and
 * inflate helpers. Each helper either wraps an existing view or inflates the layout, using the
 * default binding component when none is given, and casts the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.GenderCheckViewModel;

public abstract class GenderTextItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText name;

  @NonNull
  public final View radio;

  @NonNull
  public final LinearLayout radioContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Read back by getViewModel; only a subclass's setViewModel assigns it, so it is null until that
   * runs.
   */
  protected GenderCheckViewModel mViewModel;

  protected GenderTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText name, View radio, LinearLayout radioContainer, ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.radio = radio;
    this.radioContainer = radioContainer;
    this.rootContainer = rootContainer;
  }

  public abstract void setViewModel(GenderCheckViewModel viewModel);

  public GenderCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps a view that was already inflated; the cast in the two-argument form assumes that view
   * came from view_gender_text_item.
   */
  public static GenderTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenderTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenderTextItemBinding bind(@NonNull View view, Object component) {
    return (GenderTextItemBinding)bind(component, view, LayoutIds.view_gender_text_item);
  }

  @Deprecated
  @NonNull
  public static GenderTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (GenderTextItemBinding)inflateInternal(inflater, LayoutIds.view_gender_text_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static GenderTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenderTextItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return (GenderTextItemBinding)inflateInternal(inflater, LayoutIds.view_gender_text_item, null, false, component);
  }
}

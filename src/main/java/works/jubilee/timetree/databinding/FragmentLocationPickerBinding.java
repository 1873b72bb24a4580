/*
 * Typed view holder and factory for the location picker layout: a handle view, a clearable text
 * input, a results list and a toolbar. getViewModel only reads mViewModel, so the abstract
 * setViewModel must assign that field for the getter to return the model. Every factory ends in
 * bind or inflateInternal with the fragment_location_picker id. The overloads without a component
 * use DataBindingUtil's default one.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel;

public abstract class FragmentLocationPickerBinding extends ViewDataBinding {
  /**
   * Null until an implementation of setViewModel assigns it.
   */
  protected LocationPickerViewModel mViewModel;

  @NonNull
  public final View handle;

  @NonNull
  public final ClearableEditText input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialToolbar toolbar;

  protected FragmentLocationPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View handle, ClearableEditText input, RecyclerView list,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handle = handle;
    this.input = input;
    this.list = list;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(LocationPickerViewModel viewModel);

  public LocationPickerViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentLocationPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationPickerBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes the view's root was inflated from fragment_location_picker.
    return (FragmentLocationPickerBinding)bind(_bindingComponent, view, LayoutIds.fragment_location_picker);
  }

  @Deprecated
  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return (FragmentLocationPickerBinding)inflateInternal(inflater, LayoutIds.fragment_location_picker, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Uses a null parent and does not attach, so the caller must add the returned root to a
    // hierarchy.
    return (FragmentLocationPickerBinding)inflateInternal(inflater, LayoutIds.fragment_location_picker, null, false, _bindingComponent);
  }
}

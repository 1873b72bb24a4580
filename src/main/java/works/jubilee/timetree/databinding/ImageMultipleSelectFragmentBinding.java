/*
 * Declares the binding for the fragment_image_multiple_select layout: public handles to its image
 * list, a title button and the toolbar, plus slots for the fragment and view model it is bound to.
 * Subclasses implement the two setters and store the values in mFragment and mViewModel, which the
 * getters return. The static inflate and bind methods all end in ViewDataBinding calls keyed to
 * that layout id, and the shorter overloads fill in the default binding component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;

public abstract class ImageMultipleSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final MaterialButton title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until a subclass's setFragment stores a fragment; read back by getFragment.
   */
  protected ImageMultipleSelectFragment mFragment;

  protected ImageMultipleSelectViewModel mViewModel;

  /**
   * The views arrive already located in the inflated layout; _localFieldCount sets how many
   * observable slots ViewDataBinding keeps.
   */
  protected ImageMultipleSelectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView imageList, MaterialButton title,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageList = imageList;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setFragment(@Nullable ImageMultipleSelectFragment fragment);

  @Nullable
  public ImageMultipleSelectFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ImageMultipleSelectViewModel viewModel);

  @Nullable
  public ImageMultipleSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageMultipleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageMultipleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageMultipleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot true the new view is added to
    // root.
    return ViewDataBinding.<ImageMultipleSelectFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_image_multiple_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageMultipleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view comes back detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ImageMultipleSelectFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_image_multiple_select, null, false, component);
  }

  public static ImageMultipleSelectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageMultipleSelectFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call binds the given view for this layout id, and the cast narrows its result
    // to this type.
    return (ImageMultipleSelectFragmentBinding)bind(component, view, LayoutIds.fragment_image_multiple_select);
  }
}

/*
 * Gives typed access to the single image view of a preset background image list item. It also
 * holds three bound variables: the item view model, the adapter and the item's position. Each
 * variable has an abstract setter for the concrete binding and a getter that returns the protected
 * field as stored. The static inflate and bind overloads build the binding from layout
 * view_background_color_image_list_item, and overloads without a component pass the default one.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel;
import works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter;
import works.jubilee.timetree.ui.common.OvenGlideImageView;

public abstract class ViewBackgroundColorImageListItemBinding extends ViewDataBinding {
  @NonNull
  public final OvenGlideImageView image;

  /**
   * Read back by getViewModel; null until a subclass assigns it.
   */
  protected PresetImageItemViewModel mViewModel;

  protected PresetImageAdapter mAdapter;

  /**
   * Boxed, so null means no position has been set; getPosition returns it without unboxing.
   */
  protected Integer mPosition;

  /**
   * The image view is found before this runs and stays fixed for the life of the binding.
   */
  protected ViewBackgroundColorImageListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OvenGlideImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setViewModel(PresetImageItemViewModel viewModel);

  public abstract void setAdapter(PresetImageAdapter adapter);

  public abstract void setPosition(Integer position);

  public PresetImageItemViewModel getViewModel() {
    return mViewModel;
  }

  public PresetImageAdapter getAdapter() {
    return mAdapter;
  }

  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ViewBackgroundColorImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot go straight on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBackgroundColorImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return new CalendarSettingItemBinding(null, inflater.inflate(LayoutIds.view_background_color_image_list_item, root, attachToRoot));
  }

  @NonNull
  public static ViewBackgroundColorImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBackgroundColorImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, through the data binding library.
    return ViewDataBinding.<ViewBackgroundColorImageListItemBinding>inflateInternal(inflater, LayoutIds.view_background_color_image_list_item, null, false, component);
  }

  public static ViewBackgroundColorImageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBackgroundColorImageListItemBinding bind(@NonNull View view,
      Object component) {
    // Narrows the library's general result to this type.
    return (ViewBackgroundColorImageListItemBinding)bind(component, view, LayoutIds.view_background_color_image_list_item);
  }
}

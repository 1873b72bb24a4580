/*
 * Binds one item of a multiple image selection list. It holds the four views of the
 * view_image_multiple_select_list_item layout and two variables: the item's ImageSelectItem and
 * the shared ImageMultipleSelectViewModel. Callers obtain an instance through inflate or bind,
 * each of which hands the same layout id to ViewDataBinding. They then supply both variables
 * through the abstract setters that a concrete subclass implements.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;
import works.jubilee.timetree.ui.publicevent.SquareFrameLayout;

public abstract class ImageMultipleSelectItemBinding extends ViewDataBinding {

  @NonNull
  public final OvenGlideImageView image;

  @NonNull
  public final TextView number;

  @NonNull
  public final SquareFrameLayout rootContainer;

  @NonNull
  public final View selected;

  /**
   * Returned as is by getItemViewModel, and nothing in this class assigns it, so it is null unless
   * a subclass setter writes it.
   */
  protected works.jubilee.timetree.ui.imageselect.ImageSelectItem mItemViewModel;

  protected ImageMultipleSelectViewModel mFragmentViewModel;

  /**
   * Receives the views the subclass located in the inflated layout and keeps each in a final
   * public field, so callers reach them without findViewById.
   */
  protected ImageMultipleSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OvenGlideImageView image, TextView number, SquareFrameLayout rootContainer, View selected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.number = number;
    this.rootContainer = rootContainer;
    this.selected = selected;
  }

  /**
   * Abstract so that the layout-specific subclass decides how the item is stored and the views are
   * refreshed; null is accepted.
   */
  public abstract void setItemViewModel(@Nullable works.jubilee.timetree.ui.imageselect.ImageSelectItem itemViewModel);

  public works.jubilee.timetree.ui.imageselect.ImageSelectItem getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setFragmentViewModel(@Nullable ImageMultipleSelectViewModel fragmentViewModel);

  public ImageMultipleSelectViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the new item view is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ImageMultipleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageMultipleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_image_multiple_select_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, the same as the four-argument overload with root null and
   * attachToRoot false.
   */
  @NonNull
  public static ImageMultipleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageMultipleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_image_multiple_select_list_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_image_multiple_select_list_item; the cast in the
   * two-argument overload assumes the view came from that layout.
   */
  public static ImageMultipleSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageMultipleSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageMultipleSelectItemBinding)ViewDataBinding.bind(component, view, works.jubilee.timetree.LayoutIds.view_image_multiple_select_list_item);
  }
}

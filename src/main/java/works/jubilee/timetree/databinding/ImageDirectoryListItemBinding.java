/*
 * Binds the view_image_directory_list_item layout and holds a container and a radio dot view as
 * fields. It also declares three bound variables: the dialog, a directory item from the image
 * multi-select view model, and a color int. The setters are abstract, so storing each value in its
 * protected field is left to a subclass, and the getters here only return what is stored. Before
 * any setter runs, the getters return null, or 0 for the color.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;

public abstract class ImageDirectoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView radioDot;

  /**
   * No code in this class writes this field, so it stays null unless a subclass setter assigns it.
   */
  protected ImageDirectoryDialog mDialog;

  /**
   * The directory item type is nested in ImageMultipleSelectViewModel, which ties this row to that
   * view model's items.
   */
  protected ImageMultipleSelectViewModel.ImageDirectoryItem mDirectoryItem;

  /**
   * A plain int, so getColor returns 0 before setColor runs, and that cannot be told apart from a
   * color explicitly set to 0.
   */
  protected int mColor;

  protected ImageDirectoryListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ImageView radioDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioDot = radioDot;
  }

  /**
   * Implementations decide how a new dialog is stored and applied to the views.
   */
  public abstract void setDialog(ImageDirectoryDialog dialog);

  public ImageDirectoryDialog getDialog() {
    return mDialog;
  }

  public abstract void setDirectoryItem(
      ImageMultipleSelectViewModel.ImageDirectoryItem directoryItem);

  public ImageMultipleSelectViewModel.ImageDirectoryItem getDirectoryItem() {
    return mDirectoryItem;
  }

  /**
   * Takes the color as a raw int with no validation here.
   */
  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  @NonNull
  public static ImageDirectoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageDirectoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageDirectoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passing attachToRoot true adds the row to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ImageDirectoryListItemBinding>inflateInternal(inflater, LayoutIds.view_image_directory_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageDirectoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ImageDirectoryListItemBinding>inflateInternal(inflater, LayoutIds.view_image_directory_list_item, null, false, component);
  }

  public static ImageDirectoryListItemBinding bind(@NonNull View view) {
    // Adds DataBindingUtil's default component and uses the id-based lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageDirectoryListItemBinding bind(@NonNull View view, Object component) {
    return (ImageDirectoryListItemBinding)bind(component, view, LayoutIds.view_image_directory_list_item);
  }
}

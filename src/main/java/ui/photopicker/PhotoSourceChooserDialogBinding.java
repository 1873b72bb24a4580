/*
 * Data binding for the photo source chooser dialog layout, exposing a handle view and camera,
 * delete and photo buttons. Each inflate overload passes either the default component or one from
 * the caller to ViewDataBinding.inflate, together with the dialog_photo_source_chooser id.
 * bind(View) forwards to bind(View, Object) with the default component. That overload resolves the
 * binding by layout id and casts the result.
 */
package ui.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("deprecation")
public abstract class PhotoSourceChooserDialogBinding extends ViewDataBinding {
  @NonNull
  public final View handle;

  @NonNull
  public final MaterialButton menuCamera;

  @NonNull
  public final MaterialButton menuDelete;

  @NonNull
  public final MaterialButton menuPhoto;

  /**
   * Only subclasses call this, passing the views already located in the inflated layout.
   */
  protected PhotoSourceChooserDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View handle, MaterialButton menuCamera, MaterialButton menuDelete, MaterialButton menuPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handle = handle;
    this.menuCamera = menuCamera;
    this.menuDelete = menuDelete;
    this.menuPhoto = menuPhoto;
  }

  @NonNull
  public static PhotoSourceChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoSourceChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated views are added to root.
    return ViewDataBinding.<PhotoSourceChooserDialogBinding>inflate(inflater, works.jubilee.timetree.features.photopicker.PhotoPickerLayoutIds.dialog_photo_source_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoSourceChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoSourceChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<PhotoSourceChooserDialogBinding>inflate(inflater, works.jubilee.timetree.features.photopicker.PhotoPickerLayoutIds.dialog_photo_source_chooser, null, false, component);
  }

  public static PhotoSourceChooserDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoSourceChooserDialogBinding bind(@NonNull View view, Object component) {
    // A null result passes through the cast unchanged.
    return (PhotoSourceChooserDialogBinding)bind(component, view, works.jubilee.timetree.features.photopicker.PhotoPickerLayoutIds.dialog_photo_source_chooser);
  }
}

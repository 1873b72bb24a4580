/*
 * Gives typed access to the image-source dialog's three option rows (album, delete, preset) and
 * their icon views through Android data binding. Every static factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this dialog's layout id and casts
 * the result to this type. The overloads without a binding component pass
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Abstract, so instances come only from the static inflate and bind methods, which cast whatever
 * binding the library builds for this layout to this type; a binding of another type fails that
 * cast with ClassCastException.
 */
public abstract class DialogPublicEventMainImageSourceSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout album;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final IconTextView iconAlbum;

  @NonNull
  public final IconTextView iconDelete;

  @NonNull
  public final IconTextView iconPreset;

  @NonNull
  public final LinearLayout preset;

  protected DialogPublicEventMainImageSourceSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout album, LinearLayout delete, IconTextView iconAlbum,
      IconTextView iconDelete, IconTextView iconPreset, LinearLayout preset) {
    // The base class keeps the binding component, the root view and the count of observable fields
    // the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.album = album;
    this.delete = delete;
    this.iconAlbum = iconAlbum;
    this.iconDelete = iconDelete;
    this.iconPreset = iconPreset;
    this.preset = preset;
  }

  @NonNull
  public static DialogPublicEventMainImageSourceSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPublicEventMainImageSourceSelectBinding inflate(
      @NonNull LayoutInflater inflater, Object bindingComponent) {
    return (DialogPublicEventMainImageSourceSelectBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_public_event_main_image_source_select, null, false, bindingComponent);
  }

  @NonNull
  public static DialogPublicEventMainImageSourceSelectBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // A non-null root also supplies LayoutParams for the inflated layout's root, even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPublicEventMainImageSourceSelectBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (DialogPublicEventMainImageSourceSelectBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_public_event_main_image_source_select, root, attachToRoot, bindingComponent);
  }

  public static DialogPublicEventMainImageSourceSelectBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPublicEventMainImageSourceSelectBinding bind(@NonNull View view,
      Object bindingComponent) {
    return (DialogPublicEventMainImageSourceSelectBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.dialog_public_event_main_image_source_select);
  }
}

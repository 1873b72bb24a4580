/*
 * Declares the typed view references of the dialog_background_image_source_select layout and the
 * static factories that produce a binding for it. Each inflate and bind overload without a
 * component fills in DataBindingUtil's default component. It then delegates to the overload that
 * takes one, which asks ViewDataBinding to inflate or bind this single layout id. A concrete
 * subclass supplied by the data binding runtime passes the found views to the protected
 * constructor, which stores each in a final field once.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class DialogBackgroundImageSourceSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout album;

  @NonNull
  public final LinearLayout colorPallet;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final View handle;

  @NonNull
  public final IconTextView iconAlbum;

  @NonNull
  public final IconTextView iconColorPallet;

  @NonNull
  public final IconTextView iconDelete;

  @NonNull
  public final IconTextView iconPreset;

  @NonNull
  public final LinearLayout preset;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its field-observer slots from it. The
   * view arguments are stored in the same order they arrive.
   */
  protected DialogBackgroundImageSourceSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout album, LinearLayout colorPallet, LinearLayout delete,
      View handle, IconTextView iconAlbum, IconTextView iconColorPallet, IconTextView iconDelete,
      IconTextView iconPreset, LinearLayout preset, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.album = album;
    this.colorPallet = colorPallet;
    this.delete = delete;
    this.handle = handle;
    this.iconAlbum = iconAlbum;
    this.iconColorPallet = iconColorPallet;
    this.iconDelete = iconDelete;
    this.iconPreset = iconPreset;
    this.preset = preset;
    this.title = title;
  }

  @NonNull
  public static DialogBackgroundImageSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so callers never need the deprecated
    // component-taking overloads.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBackgroundImageSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundImageSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it, following LayoutInflater's rules.
    return ViewDataBinding.<DialogBackgroundImageSourceSelectBinding>inflateInternal(inflater, LayoutIds.dialog_background_image_source_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundImageSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated root gets no container layout
    // parameters and is left unattached.
    return ViewDataBinding.<DialogBackgroundImageSourceSelectBinding>inflateInternal(inflater, LayoutIds.dialog_background_image_source_select, null, false, component);
  }

  @NonNull
  public static DialogBackgroundImageSourceSelectBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBackgroundImageSourceSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the runtime which generated binding to build for view. The cast relies
    // on that binding being a subclass of this type.
    return (DialogBackgroundImageSourceSelectBinding)bind(component, view, LayoutIds.dialog_background_image_source_select);
  }
}

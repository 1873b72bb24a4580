/*
 * Abstract data-binding base for the view_global_menu_public_calendar_list_header layout, holding
 * its label text and root container as fields that a subclass sets once. inflate and bind delegate
 * to ViewDataBinding with that layout id. The overloads without a component use DataBindingUtil's
 * default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class NorroTiaListHeaderBinding extends ViewDataBinding {

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * label and rootContainer are stored as given, and the calling subclass supplies them from its
   * mapped views.
   */
  protected NorroTiaListHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView label, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static NorroTiaListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NorroTiaListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so no parent layout params are applied to the inflated header.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NorroTiaListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<NorroTiaListHeaderBinding>inflateInternal(inflater, LayoutIds.view_global_menu_public_calendar_list_header, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static NorroTiaListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<NorroTiaListHeaderBinding>inflateInternal(inflater, LayoutIds.view_global_menu_public_calendar_list_header, null, false, bindingComponent);
  }

  public static NorroTiaListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NorroTiaListHeaderBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The cast holds only for a view inflated from this header layout.
    return (NorroTiaListHeaderBinding)bind(bindingComponent, view, LayoutIds.view_global_menu_public_calendar_list_header);
  }
}

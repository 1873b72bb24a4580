/*
 * Binds the button_icon_text layout and exposes its icon view and its text view as typed fields.
 * Callers either inflate the layout through an inflate overload or wrap a view that is already
 * inflated through bind. The overloads without a component argument add DataBindingUtil's default
 * component and forward to the deprecated overloads, which pass the layout id to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ButtonIconTextBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView iconTextButtonIcon;

  @NonNull
  public final TextView iconTextButtonText;

  protected ButtonIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView iconTextButtonIcon, TextView iconTextButtonText) {
    // The superclass call stores the component and root first, and the two view references are
    // assigned only after it returns, so they are still unset while the superclass constructor
    // runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconTextButtonIcon = iconTextButtonIcon;
    this.iconTextButtonText = iconTextButtonText;
  }

  @NonNull
  public static ButtonIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ButtonIconTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonIconTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ButtonIconTextBinding>inflateInternal(inflater, LayoutIds.button_icon_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ButtonIconTextBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ButtonIconTextBinding>inflateInternal(inflater, LayoutIds.button_icon_text, null, false, component);
  }

  /**
   * The view must be the root of this layout for the id-based lookup to return a binding of this
   * type.
   */
  public static ButtonIconTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonIconTextBinding bind(@NonNull View view, Object component) {
    return (ButtonIconTextBinding)bind(component, view, LayoutIds.button_icon_text);
  }
}

/*
 * Binding for the dialog_public_calendar_no_event layout. It exposes no view fields and offers
 * only bind and inflate factories. The factories without a component add DataBindingUtil's default
 * component and forward to the overloads that take one. Those overloads pass this layout id to
 * ViewDataBinding and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class DialogNorroTiaNoEventBinding extends ViewDataBinding {
  /**
   * There are no views to store; only the component, the root and the local field count reach
   * ViewDataBinding.
   */
  protected DialogNorroTiaNoEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static DialogNorroTiaNoEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNorroTiaNoEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // A null viewGroup makes attachToRoot ineffective.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNorroTiaNoEventBinding bind(@NonNull View view, Object _bindingComponent) {
    return (DialogNorroTiaNoEventBinding)bind(_bindingComponent, view, LayoutIds.dialog_public_calendar_no_event);
  }

  @Deprecated
  @NonNull
  public static DialogNorroTiaNoEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot, Object _bindingComponent) {
    return (DialogNorroTiaNoEventBinding)inflateInternal(inflater, LayoutIds.dialog_public_calendar_no_event, viewGroup, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static DialogNorroTiaNoEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNorroTiaNoEventBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates detached: no parent and no attachment, so the root gets no parent layout params.
    return (DialogNorroTiaNoEventBinding)inflateInternal(inflater, LayoutIds.dialog_public_calendar_no_event, null, false, _bindingComponent);
  }
}

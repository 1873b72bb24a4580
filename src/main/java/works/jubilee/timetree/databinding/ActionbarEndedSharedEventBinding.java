/*
 * Holds typed references to the close icon, switch text and title text of the
 * actionbar_ended_shared_event layout, and provides the factory methods that create them. Every
 * inflate overload ends in DataBindingUtil.inflate with that layout id. The shorter overloads fill
 * in the default component, a null parent or attachToRoot false. The bind overloads wrap a view
 * that is already inflated: the one-argument form builds the Impl subclass directly, while the
 * two-argument form goes through ViewDataBinding.bind with the layout id.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarEndedSharedEventBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionClose;

  @NonNull
  public final TextView actionSwitch;

  @NonNull
  public final TextView actionTitle;

  /**
   * The Impl subclass looks up and casts the three views before passing them in. The fields are
   * final, so they refer to the same views for the whole life of the binding.
   */
  protected ActionbarEndedSharedEventBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, IconTextView actionClose, TextView actionSwitch, TextView actionTitle) {
    super(bindingComponent, root, localFieldCount);
    this.actionClose = actionClose;
    this.actionSwitch = actionSwitch;
    this.actionTitle = actionTitle;
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this returns the same as the four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActionbarEndedSharedEventBinding>inflate(inflater, R.layout.actionbar_ended_shared_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and attachToRoot is false, so the returned root view is not in any
    // hierarchy until the caller adds it.
    return DataBindingUtil.<ActionbarEndedSharedEventBinding>inflate(inflater, R.layout.actionbar_ended_shared_event, null, false, component);
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new ActionbarEndedSharedEventBindingImpl(null, view);
  }

  @NonNull
  public static ActionbarEndedSharedEventBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Unlike bind(View), this path gives the component to ViewDataBinding.bind, which resolves the
    // layout id to a binding. The cast assumes the result is this type.
    return (ActionbarEndedSharedEventBinding)bind(component, view, R.layout.actionbar_ended_shared_event);
  }
}

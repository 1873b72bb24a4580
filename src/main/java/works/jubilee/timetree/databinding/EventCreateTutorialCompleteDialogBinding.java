/*
 * Gives typed access to the tutorial-complete dialog's message TextView and start MaterialButton,
 * and creates instances by inflating that layout or by binding a view already inflated from it.
 * Each overload without a component argument passes DataBindingUtil's default component to a
 * deprecated overload, which hands this class's layout id to ViewDataBinding.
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

import com.google.android.material.button.MaterialButton;

public abstract class EventCreateTutorialCompleteDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton startButton;

  /**
   * Subclasses pass in the views they located in the hierarchy, and the final fields keep those
   * references fixed for the binding's lifetime.
   */
  protected EventCreateTutorialCompleteDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView message, MaterialButton startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.startButton = startButton;
  }

  @NonNull
  public static EventCreateTutorialCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventCreateTutorialCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventCreateTutorialCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the new hierarchy is added to root. When it is false, root, if
    // non-null, only supplies layout parameters.
    return ViewDataBinding.<EventCreateTutorialCompleteDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_event_create_tutorial_complete, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EventCreateTutorialCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false inflates a detached view, so no parent layout parameters are
    // applied.
    return ViewDataBinding.<EventCreateTutorialCompleteDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_event_create_tutorial_complete, null, false, component);
  }

  public static EventCreateTutorialCompleteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventCreateTutorialCompleteDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, which assumes the view came from the
    // dialog_event_create_tutorial_complete layout.
    return (EventCreateTutorialCompleteDialogBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_event_create_tutorial_complete);
  }
}

/*
 * Abstract data-binding base for the dialog_event_create_tutorial_start layout, holding its cancel
 * button, message text and start button. The static bind and inflate methods return a concrete
 * subclass produced by the data-binding library. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one explicitly.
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

import works.jubilee.timetree.LayoutIds;

public abstract class EventCreateTutorialStartBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton startButton;

  protected EventCreateTutorialStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton cancelButton, TextView message, MaterialButton startButton) {
    // _localFieldCount is the number of observable fields the subclass tracks, passed through
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.message = message;
    this.startButton = startButton;
  }

  /**
   * Binds to a view already inflated from this layout rather than inflating a new one.
   */
  public static EventCreateTutorialStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventCreateTutorialStartBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for the given view under this layout's ID and casts it to this type.
    return (EventCreateTutorialStartBinding)bind(bindingComponent, view, LayoutIds.dialog_event_create_tutorial_start);
  }

  @Deprecated
  @NonNull
  public static EventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout under root and attaches it only when attachToRoot is true. The binding
    // created for it is then returned.
    return (EventCreateTutorialStartBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_event_create_tutorial_start, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null parent and false means the inflated view is returned unattached.
    return (EventCreateTutorialStartBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_event_create_tutorial_start, null, false, bindingComponent);
  }
}

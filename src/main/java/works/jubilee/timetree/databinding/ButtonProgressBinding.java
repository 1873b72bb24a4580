/*
 * Exposes the progress and text views of the button_progress layout as final fields and offers
 * static ways to inflate or bind that layout. Every inflate overload reaches
 * DataBindingUtil.inflate with the layout id, and both bind overloads reach the protected bind
 * with it. Omitted arguments become the default component, a null parent or no attaching, and each
 * result is cast to this abstract type.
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
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ButtonProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  /**
   * Called by a concrete subclass, which must pass the two views in this order.
   */
  protected ButtonProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progress, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.text = text;
  }

  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null when no default component has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters. The cast throws
    // ClassCastException if another binding type is returned.
    return (ButtonProgressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.button_progress, root, attachToRoot, component);
  }

  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the tree comes back detached.
    return (ButtonProgressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.button_progress, null, false, component);
  }

  public static ButtonProgressBinding bind(@NonNull View view) {
    // Uses the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ButtonProgressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view is looked up against button_progress, and the cast assumes that the binding found
    // is of this type.
    return (ButtonProgressBinding)bind(component, view, works.jubilee.timetree.R.layout.button_progress);
  }
}

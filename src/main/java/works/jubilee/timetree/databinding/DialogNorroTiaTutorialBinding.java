/*
 * Data-binding class for the dialog_public_calendar_tutorial layout. It exposes an ImageView, a
 * title TextView and a tutorialNextButton MaterialButton. Overloads without a component argument
 * supply DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding's inflateInternal or bind.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogNorroTiaTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton tutorialNextButton;

  protected DialogNorroTiaTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView title, MaterialButton tutorialNextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.tutorialNextButton = tutorialNextButton;
  }

  @NonNull
  public static DialogNorroTiaTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNorroTiaTutorialBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload so that attached inflation has only one call to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNorroTiaTutorialBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate and bind path in this class uses dialog_public_calendar_tutorial as the layout
    // ID, so a change to that layout ID must be made in all three references.
    return ViewDataBinding.<DialogNorroTiaTutorialBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_public_calendar_tutorial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNorroTiaTutorialBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null root with attach set to false returns a detached view; the caller must add it to a
    // parent.
    return ViewDataBinding.<DialogNorroTiaTutorialBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_public_calendar_tutorial, null, false, component);
  }

  public static DialogNorroTiaTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNorroTiaTutorialBinding bind(@NonNull View view,
      Object component) {
    // The inherited bind chooses the binding from this layout ID, and the cast narrows its result
    // to this class.
    return (DialogNorroTiaTutorialBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_public_calendar_tutorial);
  }
}

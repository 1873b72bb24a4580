/*
 * Declares typed view fields for a dialog layout: an outer LinearLayout, a container FrameLayout,
 * a contents FrameLayout, and negative and positive MaterialButtons. A concrete subclass maps the
 * views and passes them to the protected constructor, which stores each in a final field, so the
 * references stay fixed for the life of the binding. The bind and inflate overloads that take no
 * component fetch DataBindingUtil's default component. They forward to the deprecated overloads,
 * which call ViewDataBinding.bind or inflateInternal with the dialog_base layout id and cast the
 * result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final LinearLayout dialogBase;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contents, LinearLayout dialogBase, FrameLayout dialogContainer,
      MaterialButton negativeButton, MaterialButton positiveButton) {
    // _localFieldCount is the number of observable fields the subclass watches, and it is passed
    // straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.contents = contents;
    this.dialogBase = dialogBase;
    this.dialogContainer = dialogContainer;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public static DialogBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBaseBinding bind(@NonNull View view, Object component) {
    // Binds a view hierarchy that already exists; the cast assumes the view was inflated from
    // dialog_base.
    return (DialogBaseBinding)ViewDataBinding.bind(component, view, works.jubilee.timetree.LayoutIds.dialog_base);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and attachToRoot false, the tree is inflated detached, and the root's
    // layout_ attributes are not turned into layout params.
    return (DialogBaseBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_base, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return (DialogBaseBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_base, root, attachToRoot, component);
  }
}

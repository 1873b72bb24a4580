/*
 * Typed handle on the fragment_memo_edit layout, exposing its edit text, a plain handle view and a
 * toolbar as final fields. Every inflate and bind overload ends in a deprecated variant that takes
 * an explicit component; the short ones pass DataBindingUtil's default. The class is abstract and
 * declares no variables or binding logic, so a concrete subclass has to supply them.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import works.jubilee.timetree.LayoutIds;

public abstract class MemoEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText edittext;

  @NonNull
  public final View handle;

  @NonNull
  public final MaterialToolbar toolbar;

  protected MemoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edittext, View handle, MaterialToolbar toolbar) {
    // The superclass records component, root and observed-field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.edittext = edittext;
    this.handle = handle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MemoEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree joins root or only takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MemoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemoEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding for this layout id, typed by inference from the return
    // type.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_memo_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemoEditBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_memo_edit, null, false, component);
  }

  @Deprecated
  public static MemoEditBinding bind(@NonNull View view, Object component) {
    // The cast assumes the binding registered for fragment_memo_edit is a MemoEditBinding.
    return (MemoEditBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_memo_edit);
  }
}

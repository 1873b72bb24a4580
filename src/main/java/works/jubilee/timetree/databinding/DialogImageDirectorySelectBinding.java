/*
 * Data-binding class for the dialog_image_directory_select layout, whose only exposed child is a
 * RecyclerView named list. The inflate and bind overloads without a component argument add
 * DataBindingUtil's default component. All of them then hand this layout ID to ViewDataBinding's
 * inflateInternal or bind, which return the concrete subclass.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogImageDirectorySelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  protected DialogImageDirectorySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static DialogImageDirectorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogImageDirectorySelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged along with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageDirectorySelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogImageDirectorySelectBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_image_directory_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogImageDirectorySelectBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogImageDirectorySelectBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_image_directory_select, null, false, component);
  }

  public static DialogImageDirectorySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogImageDirectorySelectBinding bind(@NonNull View view,
      Object component) {
    // The cast narrows the ViewDataBinding that bind returns for this layout ID to this class.
    return (DialogImageDirectorySelectBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_image_directory_select);
  }
}

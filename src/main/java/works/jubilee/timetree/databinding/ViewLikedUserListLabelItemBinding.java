/*
 * Wraps the label item layout of the liked-user list, exposing its single name TextView. Factories
 * inflate the layout or bind an existing view. There are no variables or view model. Overloads
 * without a component fill in DataBindingUtil's default and delegate to the deprecated forms,
 * which pass view_liked_user_list_label_item to bind or inflateInternal.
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

public abstract class ViewLikedUserListLabelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  protected ViewLikedUserListLabelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * The view must be a root inflated from this layout, or the cast in the delegate fails.
   */
  public static ViewLikedUserListLabelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLikedUserListLabelItemBinding bind(@NonNull View view, Object _bindingComponent) {
    return (ViewLikedUserListLabelItemBinding)bind(_bindingComponent, view, LayoutIds.view_liked_user_list_label_item);
  }

  @Deprecated
  @NonNull
  public static ViewLikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return (ViewLikedUserListLabelItemBinding)inflateInternal(inflater, LayoutIds.view_liked_user_list_label_item, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ViewLikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Null parent and not attached, so the caller places the returned root itself.
    return (ViewLikedUserListLabelItemBinding)inflateInternal(inflater, LayoutIds.view_liked_user_list_label_item, null, false, _bindingComponent);
  }
}

/*
 * Binds the view_purpose_list_item layout and holds a FrameLayout container and a title view as
 * fields, plus one bound variable, a PurposeItem. setPurpose is abstract, so storing the item in
 * mPurpose is left to a subclass, and getPurpose only returns what is stored. Inflation and
 * binding use the same overload chain as the other data-binding classes, ending with the layout id
 * handed to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.diagnoseusage.PurposeItem;

public abstract class ViewPurposeListItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView title;

  /**
   * Nothing in this class writes the field, so it stays null until a subclass setter assigns it.
   */
  protected PurposeItem mPurpose;

  protected ViewPurposeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.title = title;
  }

  /**
   * Implementations decide how a new item is stored and applied to the views.
   */
  public abstract void setPurpose(PurposeItem purpose);

  public PurposeItem getPurpose() {
    return mPurpose;
  }

  @NonNull
  public static ViewPurposeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPurposeListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component before inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPurposeListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Passing attachToRoot true adds the row to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewPurposeListItemBinding>inflateInternal(inflater, LayoutIds.view_purpose_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewPurposeListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ViewPurposeListItemBinding>inflateInternal(inflater, LayoutIds.view_purpose_list_item, null, false, component);
  }

  public static ViewPurposeListItemBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the id-based lookup to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPurposeListItemBinding bind(@NonNull View view, Object component) {
    // The lookup result is cast to this binding type.
    return (ViewPurposeListItemBinding)bind(component, view, LayoutIds.view_purpose_list_item);
  }
}

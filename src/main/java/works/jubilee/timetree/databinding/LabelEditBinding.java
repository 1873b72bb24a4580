/*
 * Gives typed access to the label-edit layout's one RecyclerView, labelList, and creates that
 * binding either by inflating fragment_label_edit or by binding a view already inflated from it.
 * The overloads without a component take the default one from DataBindingUtil and forward to the
 * overloads that accept it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LabelEditBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView labelList;

  /**
   * labelList is the RecyclerView the subclass resolved from the layout.
   */
  protected LabelEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView labelList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelList = labelList;
  }

  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; otherwise root is used only as
    // the parent for inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LabelEditBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_label_edit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached, as with root null and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (LabelEditBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_label_edit, null, false, bindingComponent);
  }

  public static LabelEditBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelEditBinding bind(@NonNull View view, Object bindingComponent) {
    return (LabelEditBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.fragment_label_edit);
  }
}

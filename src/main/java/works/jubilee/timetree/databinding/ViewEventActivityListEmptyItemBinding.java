/*
 * Holds the two views of an empty-state item in the event activity list and offers inflate and
 * bind entry points. It declares no bound variables, so callers reach the item only through the
 * two final view fields. Overloads without a DataBindingComponent forward to DataBindingUtil's
 * default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewEventActivityListEmptyItemBinding extends ViewDataBinding {
  public final LinearLayout commentEmptyContainer;

  public final IconTextView commentEmptyIcon;

  protected ViewEventActivityListEmptyItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentEmptyContainer, IconTextView commentEmptyIcon) {
    // The views arrive already found in the inflated tree and stay fixed for the binding's
    // lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEmptyContainer = commentEmptyContainer;
    this.commentEmptyIcon = commentEmptyIcon;
  }

  public static ViewEventActivityListEmptyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListEmptyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Passing attachToRoot false lets root supply layout parameters while the caller adds the view
    // itself.
    return DataBindingUtil.<ViewEventActivityListEmptyItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_empty_item, root, attachToRoot, bindingComponent);
  }

  public static ViewEventActivityListEmptyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListEmptyItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // There is no parent here, so the view is built detached and without layout parameters taken
    // from a parent.
    return DataBindingUtil.<ViewEventActivityListEmptyItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_empty_item, null, false, bindingComponent);
  }

  public static ViewEventActivityListEmptyItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListEmptyItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast holds only when view came from the empty item layout.
    return (ViewEventActivityListEmptyItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_event_activity_list_empty_item);
  }
}

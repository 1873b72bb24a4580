/*
 * Holds the six views of the dialog_check_list layout as public fields and offers static ways to
 * get an instance: inflate builds the view tree from the layout, and bind attaches to a tree that
 * already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those do the work through
 * ViewDataBinding, so every path ends on the same layout ID.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import works.jubilee.timetree.ui.common.EditableCheckListView;

public abstract class CheckListDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditableCheckListView editableList;

  @NonNull
  public final View handle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CoordinatorLayout rootContainer;

  @NonNull
  public final View snackbar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The views are stored as given; _localFieldCount tells the base class how many observable
   * fields to watch.
   */
  protected CheckListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditableCheckListView editableList, View handle, NestedScrollView nestedScrollView,
      CoordinatorLayout rootContainer, View snackbar, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editableList = editableList;
    this.handle = handle;
    this.nestedScrollView = nestedScrollView;
    this.rootContainer = rootContainer;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CheckListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the result this class; with attachToRoot false, root only lends
    // layout parameters and the new tree stays detached.
    return ViewDataBinding.<CheckListDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_check_list, root, attachToRoot, component);
  }

  @NonNull
  public static CheckListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree, and the root element's layout
    // parameters are not applied until the tree is added somewhere.
    return ViewDataBinding.<CheckListDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_check_list, null, false, component);
  }

  public static CheckListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the view and layout ID, so the cast
    // narrows it to this type.
    return (CheckListDialogBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_check_list);
  }
}

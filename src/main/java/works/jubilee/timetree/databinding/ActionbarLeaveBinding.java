/*
 * Exposes the back icon and root container of the actionbar_leave layout. The inflate overloads
 * end in DataBindingUtil.inflate with that layout id. Both bind overloads go through
 * ViewDataBinding.bind, the one-argument form with the default component. The binding has no
 * variable and sets no click handling on the back icon.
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
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarLeaveBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionBack;

  @NonNull
  public final RelativeLayout actionRootContainer;

  /**
   * Both views are looked up and cast by the subclass. The fields are final, so they stay tied to
   * those views.
   */
  protected ActionbarLeaveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, IconTextView actionBack, RelativeLayout actionRootContainer) {
    super(bindingComponent, root, localFieldCount);
    this.actionBack = actionBack;
    this.actionRootContainer = actionRootContainer;
  }

  @NonNull
  public static ActionbarLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActionbarLeaveBinding>inflate(inflater, R.layout.actionbar_leave, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and attachToRoot false, so the root view comes back unattached.
    return DataBindingUtil.<ActionbarLeaveBinding>inflate(inflater, R.layout.actionbar_leave, null, false, component);
  }

  @NonNull
  public static ActionbarLeaveBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind forms resolve through the same lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarLeaveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActionbarLeaveBinding)bind(component, view, R.layout.actionbar_leave);
  }
}

/*
 * Gives typed access to the activity_account_registration layout, whose root LinearLayout is
 * exposed as rootContainer. Callers either inflate the layout through an inflate overload or wrap
 * an already inflated view with bind. Each path hands this layout's resource id to DataBindingUtil
 * or the base class and casts the result back to this type. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ActivityAccountRegistrationBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so it keeps pointing at the view the subclass passed
   * in.
   */
  public final LinearLayout rootContainer;

  protected ActivityAccountRegistrationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
  }

  public static ActivityAccountRegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountRegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (ActivityAccountRegistrationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_account_registration, root, attachToRoot, component);
  }

  public static ActivityAccountRegistrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountRegistrationBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // A null parent with attachToRoot false returns the inflated tree detached, so the caller must
    // add binding.getRoot() to a view or window itself.
    return (ActivityAccountRegistrationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_account_registration, null, false, component);
  }

  public static ActivityAccountRegistrationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountRegistrationBinding bind(View view,
      DataBindingComponent component) {
    return (ActivityAccountRegistrationBinding)bind(component, view, works.jubilee.timetree.R.layout.activity_account_registration);
  }
}

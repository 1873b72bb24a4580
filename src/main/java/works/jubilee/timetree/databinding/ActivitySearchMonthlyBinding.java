/*
 * Declares the typed view fields for the activity_search_monthly layout and the static entry
 * points that produce them. Every inflate overload ends in DataBindingUtil.inflate with that
 * layout id, and both bind overloads end in the protected bind with the same id. Where the caller
 * leaves an argument out, the overloads fill in the default component, a null parent or no
 * attaching. The result is cast to this abstract type, and the concrete subclass fills the fields
 * through the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActivitySearchMonthlyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final IconTextView actionBarClose;

  @NonNull
  public final TextView actionBarSubTitle;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final LinearLayout actionBarTitleContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * The fields are final and set only here, so a subclass must pass each view in this parameter
   * order. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivitySearchMonthlyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBar, IconTextView actionBarClose,
      TextView actionBarSubTitle, TextView actionBarTitle, LinearLayout actionBarTitleContainer,
      RelativeLayout mainContainer, RelativeLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.actionBarClose = actionBarClose;
    this.actionBarSubTitle = actionBarSubTitle;
    this.actionBarTitle = actionBarTitle;
    this.actionBarTitleContainer = actionBarTitleContainer;
    this.mainContainer = mainContainer;
    this.rootContainer = rootContainer;
  }

  public static ActivitySearchMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null when no default
    // component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySearchMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters. The cast throws ClassCastException if the returned binding is of another
    // type.
    return (ActivitySearchMonthlyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_search_monthly, root, attachToRoot, component);
  }

  public static ActivitySearchMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySearchMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses no parent and no attaching, so the tree comes back detached and without parent layout
    // parameters.
    return (ActivitySearchMonthlyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_search_monthly, null, false, component);
  }

  public static ActivitySearchMonthlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySearchMonthlyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes that the binding produced for this layout id is of this type.
    return (ActivitySearchMonthlyBinding)bind(component, view, works.jubilee.timetree.R.layout.activity_search_monthly);
  }
}

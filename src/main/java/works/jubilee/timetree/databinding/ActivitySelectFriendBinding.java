/*
 * Holds the views of the activity_select_friend layout as final typed fields and offers static
 * inflate and bind entry points for it. The inflate overloads and the two-argument bind pass the
 * layout id to the data-binding library and cast what comes back. The one-argument bind instead
 * builds ActivitySelectFriendBindingImpl directly on the given view. The fields are set only
 * through the protected constructor, in its parameter order.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActivitySelectFriendBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionClose;

  @NonNull
  public final RelativeLayout actionRootContainer;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FrameLayout rootContainer;

  /**
   * A subclass must supply the five views in this order. _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivitySelectFriendBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IconTextView actionClose, RelativeLayout actionRootContainer,
      TextView actionTitle, RelativeLayout mainContainer, FrameLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClose = actionClose;
    this.actionRootContainer = actionRootContainer;
    this.actionTitle = actionTitle;
    this.mainContainer = mainContainer;
    this.rootContainer = rootContainer;
  }

  public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null when no default component has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters. The cast throws
    // ClassCastException if another binding type is returned.
    return (ActivitySelectFriendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_select_friend, root, attachToRoot, component);
  }

  public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned tree is detached.
    return (ActivitySelectFriendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_select_friend, null, false, component);
  }

  /**
   * Unlike the two-argument overload, this one never consults the library lookup. It always
   * returns an ActivitySelectFriendBindingImpl with a null component, for whatever view it is
   * given.
   */
  public static ActivitySelectFriendBinding bind(@NonNull View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ActivitySelectFriendBindingImpl(null, view);
  }

  public static ActivitySelectFriendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Goes through the library lookup with the layout id, and the cast assumes that the binding
    // found is of this type.
    return (ActivitySelectFriendBinding)bind(component, view, works.jubilee.timetree.R.layout.activity_select_friend);
  }
}

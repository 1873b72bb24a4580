/*
 * Gives typed access to the close icon and edit-profile text of the actionbar_inbox layout, and
 * provides factory methods for the binding. The inflate overloads delegate to
 * DataBindingUtil.inflate with that layout id, filling in the default component, a null parent or
 * attachToRoot false where the caller gives none. bind(View) builds the Impl subclass directly,
 * and bind(View, component) resolves it through ViewDataBinding.bind. The root view is not exposed
 * as a field.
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
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarInboxBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionClose;

  @NonNull
  public final TextView actionEditProfile;

  /**
   * The subclass looks up the two views and passes them in. Final fields keep the same views for
   * the life of the binding.
   */
  protected ActionbarInboxBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, IconTextView actionClose, TextView actionEditProfile) {
    super(bindingComponent, root, localFieldCount);
    this.actionClose = actionClose;
    this.actionEditProfile = actionEditProfile;
  }

  @NonNull
  public static ActionbarInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActionbarInboxBinding>inflate(inflater, R.layout.actionbar_inbox, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy.
    return DataBindingUtil.<ActionbarInboxBinding>inflate(inflater, R.layout.actionbar_inbox, null, false, component);
  }

  @NonNull
  public static ActionbarInboxBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new ActionbarInboxBindingImpl(null, view);
  }

  @NonNull
  public static ActionbarInboxBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the component to ViewDataBinding.bind, which maps the layout id to a binding; the
    // cast assumes it is this type.
    return (ActionbarInboxBinding)bind(component, view, R.layout.actionbar_inbox);
  }
}

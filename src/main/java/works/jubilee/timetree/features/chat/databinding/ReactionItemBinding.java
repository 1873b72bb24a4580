/*
 * Typed view holder for a layout whose root is a single material button, exposed as the reaction
 * field. It has no variables. inflate creates the button and its binding together, bind wraps a
 * button already inflated, and the forms without a component argument pass the default binding
 * component on.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ReactionItemBinding extends ViewDataBinding {

  /**
   * This is the root view of the layout itself, not a child of it.
   */
  @NonNull
  public final MaterialButton reaction;

  protected ReactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton reaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reaction = reaction;
  }

  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A true attachToRoot adds the button to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, ChatLayouts.view_reaction_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With no parent, the button is not attached and gets no container's layout parameters.
    return ViewDataBinding.<ReactionItemBinding>inflateInternal(inflater, ChatLayouts.view_reaction_item, null, false, component);
  }

  public static ReactionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReactionItemBinding bind(@NonNull View view, Object component) {
    return (ReactionItemBinding)ViewDataBinding.bind(component, view, ChatLayouts.view_reaction_item);
  }
}

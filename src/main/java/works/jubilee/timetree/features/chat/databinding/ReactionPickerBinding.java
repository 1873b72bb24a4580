/*
 * Typed view holder for a layout whose root is a RecyclerView, exposed as reactionList. The layout
 * has no variables. inflate builds the list and its binding together, bind wraps a list already
 * inflated, and the overloads without a component use the default binding component.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ReactionPickerBinding extends ViewDataBinding {

  /**
   * This is the layout's root view. This binding sets nothing on it, so adapter and contents come
   * from elsewhere.
   */
  @NonNull
  public final RecyclerView reactionList;

  protected ReactionPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView reactionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reactionList = reactionList;
  }

  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A true attachToRoot adds the list to root; with false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, ChatLayouts.feature_chat_view_reaction_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With no parent, the list is not attached and is given no container's layout parameters.
    return ViewDataBinding.<ReactionPickerBinding>inflateInternal(inflater, ChatLayouts.feature_chat_view_reaction_picker, null, false, component);
  }

  public static ReactionPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReactionPickerBinding bind(@NonNull View view, Object component) {
    return (ReactionPickerBinding)ViewDataBinding.bind(component, view, ChatLayouts.feature_chat_view_reaction_picker);
  }
}

/*
 * Typed view holder for a picker list item layout whose root is a single material button, exposed
 * as the reaction field. It has no variables. inflate builds the button and its binding at once,
 * and bind wraps a button that is already inflated. Overloads without a component argument hand
 * the default binding component to the longer form.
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

public abstract class ReactionPickerListItemBinding extends ViewDataBinding {

  /**
   * This is the layout's root view, not a child inside it.
   */
  @NonNull
  public final MaterialButton reaction;

  protected ReactionPickerListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton reaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reaction = reaction;
  }

  @NonNull
  public static ReactionPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A true attachToRoot adds the button to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, ChatLayouts.feature_chat_view_reaction_picker_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReactionPickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReactionPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Without a parent, the button is not attached and gets no container's layout parameters.
    return ViewDataBinding.<ReactionPickerListItemBinding>inflateInternal(inflater, ChatLayouts.feature_chat_view_reaction_picker_list_item, null, false, component);
  }

  public static ReactionPickerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReactionPickerListItemBinding bind(@NonNull View view,
      Object component) {
    return (ReactionPickerListItemBinding)ViewDataBinding.bind(component, view, ChatLayouts.feature_chat_view_reaction_picker_list_item);
  }
}

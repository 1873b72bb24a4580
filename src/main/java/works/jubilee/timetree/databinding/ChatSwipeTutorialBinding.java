/*
 * Gives typed access to the three views of the chat swipe tutorial layout: an arrow icon, a drag
 * icon and a message text. Each inflate or bind path ends in a ViewDataBinding call keyed by
 * LayoutIds.view_chat_swipe_tutorial. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class ChatSwipeTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final TextView message;

  /**
   * Keeps the views a subclass found in the inflated layout. The references are final, so a
   * binding stays tied to one view tree for its whole life.
   */
  protected ChatSwipeTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, ImageView dragIcon, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.dragIcon = dragIcon;
    this.message = message;
  }

  @NonNull
  public static ChatSwipeTutorialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatSwipeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ChatSwipeTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatSwipeTutorialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // view to a parent itself.
    return ViewDataBinding.<ChatSwipeTutorialBinding>inflateInternal(inflater, LayoutIds.view_chat_swipe_tutorial, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ChatSwipeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // With a null parent and attachToRoot false, the root view gets no layout parameters until it
    // is added to a parent.
    return ViewDataBinding.<ChatSwipeTutorialBinding>inflateInternal(inflater, LayoutIds.view_chat_swipe_tutorial, null, false, bindingComponent);
  }

  @Deprecated
  public static ChatSwipeTutorialBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of the chat swipe tutorial layout, because the layout id picks the
    // binding and the cast relies on that.
    return (ChatSwipeTutorialBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_chat_swipe_tutorial);
  }
}

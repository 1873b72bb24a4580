/*
 * Gives typed access to the twelve views of the actionbar_friend_list layout: a FrameLayout root
 * and three RelativeLayout containers, named by the prefixes friend, find and recommend. Each
 * container has an icon and a title, and the friend and find containers also have a text action.
 * Nothing here switches between the containers. The inflate overloads go through DataBindingUtil
 * with the layout id. bind(View) builds the Impl directly, while bind(View, component) goes
 * through ViewDataBinding.bind.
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

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarFriendListBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionFindBack;

  @NonNull
  public final RelativeLayout actionFindContainer;

  @NonNull
  public final TextView actionFindOthers;

  @NonNull
  public final TextView actionFindTitle;

  @NonNull
  public final IconTextView actionFriendClose;

  @NonNull
  public final RelativeLayout actionFriendContainer;

  @NonNull
  public final TextView actionFriendFind;

  @NonNull
  public final TextView actionFriendTitle;

  @NonNull
  public final IconTextView actionRecommendBack;

  @NonNull
  public final RelativeLayout actionRecommendContainer;

  @NonNull
  public final TextView actionRecommendTitle;

  @NonNull
  public final FrameLayout actionRootContainer;

  /**
   * The parameters are in alphabetical order of field name, not layout order. Several share a
   * type, so passing two of them in swapped positions would still compile but would point fields
   * at the wrong views.
   */
  protected ActionbarFriendListBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, IconTextView actionFindBack, RelativeLayout actionFindContainer,
      TextView actionFindOthers, TextView actionFindTitle, IconTextView actionFriendClose,
      RelativeLayout actionFriendContainer, TextView actionFriendFind, TextView actionFriendTitle,
      IconTextView actionRecommendBack, RelativeLayout actionRecommendContainer,
      TextView actionRecommendTitle, FrameLayout actionRootContainer) {
    super(bindingComponent, root, localFieldCount);
    this.actionFindBack = actionFindBack;
    this.actionFindContainer = actionFindContainer;
    this.actionFindOthers = actionFindOthers;
    this.actionFindTitle = actionFindTitle;
    this.actionFriendClose = actionFriendClose;
    this.actionFriendContainer = actionFriendContainer;
    this.actionFriendFind = actionFriendFind;
    this.actionFriendTitle = actionFriendTitle;
    this.actionRecommendBack = actionRecommendBack;
    this.actionRecommendContainer = actionRecommendContainer;
    this.actionRecommendTitle = actionRecommendTitle;
    this.actionRootContainer = actionRootContainer;
  }

  @NonNull
  public static ActionbarFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise behaves as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActionbarFriendListBinding>inflate(inflater, R.layout.actionbar_friend_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // decides where it goes.
    return DataBindingUtil.<ActionbarFriendListBinding>inflate(inflater, R.layout.actionbar_friend_list, null, false, component);
  }

  @NonNull
  public static ActionbarFriendListBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new ActionbarFriendListBindingImpl(null, view);
  }

  @NonNull
  public static ActionbarFriendListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Goes through ViewDataBinding.bind with the given component, so the result is cast from
    // whatever that lookup returns for the layout id.
    return (ActionbarFriendListBinding)bind(component, view, R.layout.actionbar_friend_list);
  }
}

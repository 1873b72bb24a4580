/*
 * Typed view holder for a chat item layout whose fields are a date label, a read counter with its
 * icon, a button inside a card, and a constraint barrier. Two color values, one for the date and
 * one for the read indicator, are kept as fields. They are set through abstract setters that the
 * concrete subclass implements to recolor the views. The inflate methods create the tree and
 * binding together, bind wraps an existing tree, and the short forms use the default binding
 * component.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ChatMainUserChatUnknownItemBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView mainDate;

  @NonNull
  public final TextView readCount;

  @NonNull
  public final ImageView readIcon;

  @NonNull
  public final MaterialButton unknownButton;

  @NonNull
  public final MaterialCardView unknownContainer;

  /**
   * Color int last given to setDateColor; it is 0 until a value is set.
   */
  protected int mDateColor;

  /**
   * Color int last given to setReadColor. The subclass applies it to both the read count text and
   * the read icon, and it is 0 until set.
   */
  protected int mReadColor;

  protected ChatMainUserChatUnknownItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, TextView mainDate, TextView readCount,
      ImageView readIcon, MaterialButton unknownButton, MaterialCardView unknownContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.mainDate = mainDate;
    this.readCount = readCount;
    this.readIcon = readIcon;
    this.unknownButton = unknownButton;
    this.unknownContainer = unknownContainer;
  }

  public abstract void setDateColor(int dateColor);

  public int getDateColor() {
    return mDateColor;
  }

  public abstract void setReadColor(int readColor);

  public int getReadColor() {
    return mReadColor;
  }

  @NonNull
  public static ChatMainUserChatUnknownItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatMainUserChatUnknownItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A true attachToRoot adds the new view to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, ChatLayouts.view_chat_main_user_chat_unknown_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatMainUserChatUnknownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatMainUserChatUnknownItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // This inflates without a parent, so the root is not attached and is given no container's
    // layout parameters.
    return ViewDataBinding.<ChatMainUserChatUnknownItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_main_user_chat_unknown_item, null, false, component);
  }

  public static ChatMainUserChatUnknownItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMainUserChatUnknownItemBinding bind(@NonNull View view,
      Object component) {
    return (ChatMainUserChatUnknownItemBinding)ViewDataBinding.bind(component, view, ChatLayouts.view_chat_main_user_chat_unknown_item);
  }
}

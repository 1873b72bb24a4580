/*
 * Declares the typed view holder for the chat action dialog layout: a title, a reaction list, a
 * Flow of message menus, a divider and four menu buttons. The static inflate and bind methods all
 * reach ViewDataBinding's inflateInternal or bind with the dialog_chat_action layout, and they use
 * DataBindingUtil's default component when none is passed. The class is abstract;
 * DialogChatActionBindingImpl extends it and fills the fields from its bindings array.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class DialogChatActionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialButton menuCopy;

  @NonNull
  public final MaterialButton menuSaveToMemo;

  @NonNull
  public final MaterialButton menuShareToApp;

  @NonNull
  public final MaterialButton menuShareToCalendar;

  @NonNull
  public final Flow messageMenus;

  @NonNull
  public final RecyclerView reactionList;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored once in a final field, so a binding keeps referring to the views it was
   * built with.
   */
  protected DialogChatActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialDivider divider, MaterialButton menuCopy, MaterialButton menuSaveToMemo,
      MaterialButton menuShareToApp, MaterialButton menuShareToCalendar, Flow messageMenus,
      RecyclerView reactionList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.menuCopy = menuCopy;
    this.menuSaveToMemo = menuSaveToMemo;
    this.menuShareToApp = menuShareToApp;
    this.menuShareToCalendar = menuShareToCalendar;
    this.messageMenus = messageMenus;
    this.reactionList = reactionList;
    this.title = title;
  }

  @NonNull
  public static DialogChatActionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads only add the default component and delegate, so every inflation
    // path shares the two implementations below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatActionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Passing root with attachToRoot lets the inflater attach the dialog's view in the same step.
    return ViewDataBinding.<DialogChatActionBinding>inflateInternal(inflater, ChatLayouts.dialog_chat_action, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogChatActionBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DialogChatActionBinding>inflateInternal(inflater, ChatLayouts.dialog_chat_action, null, false, component);
  }

  public static DialogChatActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatActionBinding bind(@NonNull View view, Object component) {
    // The general binding returned for this layout is narrowed to this type by the cast.
    return (DialogChatActionBinding) bind(component, view, ChatLayouts.dialog_chat_action);
  }
}

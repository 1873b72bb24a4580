/*
 * Typed view holder for the chat main screen layout. It exposes the layout's container, message
 * list, included input bar and up button as fields, and it carries a ChatMainViewModel reference.
 * The static inflate methods build the view tree and its binding in one step, while bind wraps a
 * view tree that is already inflated. Each short form passes the default binding component on to
 * its longer form, and the concrete subclass fills the fields and decides what setViewModel does.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import works.jubilee.timetree.chat.ui.ChatMainViewModel;
import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ChatMainFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ChatInputBinding input;

  @NonNull
  public final FloatingActionButton upFab;

  /**
   * Holds the last value given to setViewModel, which getViewModel returns; it stays null until a
   * value is set.
   */
  protected ChatMainViewModel mViewModel;

  protected ChatMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout chatContainer, RecyclerView chatList, ChatInputBinding input,
      FloatingActionButton upFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatContainer = chatContainer;
    this.chatList = chatList;
    this.input = input;
    this.upFab = upFab;
  }

  public abstract void setViewModel(ChatMainViewModel viewModel);

  public ChatMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the new view to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, ChatLayouts.fragment_chat_main, root, attachToRoot, component);
  }

  @NonNull
  public static ChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With no parent, the inflated root is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ChatMainFragmentBinding>inflateInternal(inflater, ChatLayouts.fragment_chat_main, null, false, component);
  }

  public static ChatMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMainFragmentBinding bind(@NonNull View view, Object component) {
    // The view must be the root of an inflated fragment_chat_main tree, because the layout id
    // decides which binding is created for it.
    return (ChatMainFragmentBinding)ViewDataBinding.bind(component, view, ChatLayouts.fragment_chat_main);
  }
}

/*
 * Gives typed access to the views of the chat input layout. inflate creates the layout and hands
 * the root to bind, which finds the comment field and the option, reaction and send buttons by ID
 * and stores them, with the root, in final fields. The root view serves as both the root and
 * inputContainer, so the layout's top-level view must be a LinearLayout. A failed lookup stops
 * binding with an exception naming the missing ID.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.features.chat.ChatLayouts;
import works.jubilee.timetree.features.chat.ChatViewIds;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final MaterialButton optionButton;

  @NonNull
  public final MaterialButton reactionButton;

  @NonNull
  public final MaterialButton sendButton;

  private ChatInputBinding(@NonNull LinearLayout rootView, @NonNull EditText commentEditText,
      @NonNull LinearLayout inputContainer, @NonNull MaterialButton optionButton,
      @NonNull MaterialButton reactionButton, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.inputContainer = inputContainer;
    this.optionButton = optionButton;
    this.reactionButton = reactionButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters, then adds the view
    // only when asked; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(ChatLayouts.chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the ID that was
    // searched, and the code after the block turns it into the error message.
    missingId: {
      id = ChatViewIds.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root of another type fails here with ClassCastException
      // rather than the missing-view error.
      LinearLayout inputContainer = (LinearLayout) rootView;

      id = ChatViewIds.option_button;
      MaterialButton optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = ChatViewIds.reaction_button;
      MaterialButton reactionButton = ViewBindings.findChildViewById(rootView, id);
      if (reactionButton == null) {
        break missingId;
      }

      id = ChatViewIds.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ChatInputBinding((LinearLayout) rootView, commentEditText, inputContainer,
          optionButton, reactionButton, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

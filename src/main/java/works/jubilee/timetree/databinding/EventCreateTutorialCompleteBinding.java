/*
 * Gives typed access to the tutorial-complete dialog layout, whose root is a CardView holding a
 * message TextView and a MaterialButton start button. inflate builds the layout and forwards to
 * bind. bind resolves the two children and fails with a NullPointerException naming the first id
 * it cannot find.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class EventCreateTutorialCompleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton startButton;

  private EventCreateTutorialCompleteBinding(@NonNull CardView rootView, @NonNull TextView message,
      @NonNull MaterialButton startButton) {
    this.rootView = rootView;
    this.message = message;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCreateTutorialCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCreateTutorialCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CardView itself and can be passed to
    // bind. Attaching to the parent is done separately below.
    View root = inflater.inflate(LayoutIds.dialog_event_create_tutorial_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCreateTutorialCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // message is checked first, so if both children are missing the error names message.
    missingId: {
      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The root is cast to CardView, matching the return type of getRoot; a root of another type
      // throws ClassCastException.
      return new EventCreateTutorialCompleteBinding((CardView) rootView, message, startButton);
    }
    // getResourceName resolves the failed id through the root's Resources to build the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

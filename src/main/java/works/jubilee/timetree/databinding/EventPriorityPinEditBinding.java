/*
 * Binds activity_event_priority_pin_edit, a LinearLayout screen with a today action button, a
 * FrameLayout main container and a MaterialToolbar. inflate creates the hierarchy and passes it to
 * bind, which resolves the three children by ID in declaration order. It returns the binding only
 * if all three exist and otherwise throws with the name of the first missing one.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class EventPriorityPinEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionToday;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Fields are final and set once here; bind guarantees non-null values before calling it.
   */
  private EventPriorityPinEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionToday, @NonNull FrameLayout mainContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.actionToday = actionToday;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPriorityPinEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPriorityPinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout params match it, with attaching left to the flag; the
    // single-argument overload reaches this path with null and false.
    View root = inflater.inflate(LayoutIds.activity_event_priority_pin_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPriorityPinEditBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // A successful pass returns from inside the block and a break jumps past it, so the code after
    // the block runs only on failure.
    missingId: {
      id = ViewIds.action_today;
      MaterialButton actionToday = ViewBindings.findChildViewById(rootView, id);
      if (actionToday == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar is looked up last; if the first two children exist but this one is missing, id
      // equals ViewIds.toolbar in the message.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EventPriorityPinEditBinding((LinearLayout) rootView, actionToday, mainContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_daily_event_priority_pin_list layout: a ConstraintLayout root
 * holding a RecyclerView and an error TextView. The inflate overloads create the view tree and
 * hand its root to bind, which resolves both children by id. bind either returns a binding with
 * every field set or throws a NullPointerException naming the missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDailyEventPriorityPinListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textError;

  private FragmentDailyEventPriorityPinListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView textError) {
    this.rootView = rootView;
    this.list = list;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take the parent's layout
    // params while still returning the layout's own root for bind.
    View root = inflater.inflate(LayoutIds.fragment_daily_event_priority_pin_list, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyEventPriorityPinListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The list is checked before text_error, so if both are absent, the error reports list.
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this binding applies only to a view tree whose
      // top view is that type.
      return new FragmentDailyEventPriorityPinListBinding((ConstraintLayout) rootView, list,
          textError);
    }
    // After a break, id holds the lookup that failed; if only text_error is missing, the message
    // names ViewIds.text_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the update-history dialog layout, a LinearLayout root holding a RecyclerView list and a
 * title TextView. The inflate overloads build LayoutIds.dialog_event_update_history and hand the
 * root to bind. bind checks the list first and then the title, and throws with the resource name
 * of whichever is absent first.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventUpdateHistoryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView updateHistoryList;

  @NonNull
  public final TextView updateHistoryTitle;

  private EventUpdateHistoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView updateHistoryList, @NonNull TextView updateHistoryTitle) {
    this.rootView = rootView;
    this.updateHistoryList = updateHistoryList;
    this.updateHistoryTitle = updateHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventUpdateHistoryDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for the error. If both views are missing, only update_history_list is
      // reported, because the first break leaves id at that value.
      id = ViewIds.update_history_list;
      RecyclerView updateHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (updateHistoryList == null) {
        break missingId;
      }

      id = ViewIds.update_history_title;
      TextView updateHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateHistoryTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final step, so the instance is created only when
      // every lookup has passed.
      return new EventUpdateHistoryDialogBinding((LinearLayout) rootView, updateHistoryList,
          updateHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EventUpdateHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventUpdateHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource here is dialog_event_update_history; the class name does not follow the layout
    // name.
    View root = inflater.inflate(LayoutIds.dialog_event_update_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
